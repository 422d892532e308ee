package app.messagelist;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine step that returns the placeholder index to the callback. The new instance made in
 * create copies callback and index, so each run reports the index fixed at construction.
 * ResultKt.throwOnFailure runs on result before the callback fires.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(
   c = "de.pelrivo.globalconnect.ui.messageList.MessageListUiProvider$sendAnswerWithPhoto$1$1",
   f = "MessageListUiProvider.kt",
   l = {},
   m = "invokeSuspend"
)
public final class SendAnswerWithPhotoContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
   public final Function1<Integer, Unit> callback;
   public final int index;

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((SendAnswerWithPhotoContinuation)(Object)this.create(scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation<Unit>)(Continuation)new SendAnswerWithPhotoContinuation(this.callback, this.index, (Continuation)completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      this.callback.invoke(this.index);
      return Unit.INSTANCE;
   }

   public SendAnswerWithPhotoContinuation(Function1<? super Integer, Unit> callback, int index, Continuation<? super SendAnswerWithPhotoContinuation> completion) {
      super(2, (Continuation)completion);
      this.callback = (Function1<Integer, Unit>)callback;
      this.index = index;
   }
}

/* The expanded form of this class, kept for reference:
@v6.d_2(
   c = "de.pelrivo.globalconnect.ui.messageList.MessageListUiProvider$sendAnswerWithPhoto$1$1",
   f = "MessageListUiProvider.kt",
   l = {},
   m = "invokeSuspend"
)
public final class SendAnswerWithPhotoContinuation extends v6.g implements y6.p_2 {
   public final y6.l_2<Integer, r6.n> callback;
   public final int index;

   @Override
   public final Object d(Object scope, Object completion) {
      return ((SendAnswerWithPhotoContinuation)(Object)this.a(scope, (t6.d_2)completion)).f(r6.n.a);
   }

   @Override
   public final t6.d_2<r6.n> a(Object value, t6.d_2<?> completion) {
      return (t6.d_2<r6.n>)(t6.d_2)new SendAnswerWithPhotoContinuation(this.callback, this.index, (t6.d_2)completion);
   }

   @Override
   public final Object f(Object result) {
      n8.f_2.e0(result);
      Integer boxedIndex = this.index;
      this.callback.invoke(boxedIndex);
      return r6.n.a;
   }

   public SendAnswerWithPhotoContinuation(y6.l_2<? super Integer, r6.n> callback, int index, t6.d_2<? super SendAnswerWithPhotoContinuation> completion) {
      super(completion);
      this.callback = (y6.l_2<Integer, r6.n>)callback;
      this.index = index;
   }
}
*/
