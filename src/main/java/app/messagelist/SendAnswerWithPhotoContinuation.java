package app.messagelist;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine step that returns the placeholder index to the callback. The new instance made in create
 * copies callback and index, so each run reports the index fixed at construction. throwOnFailure runs
 * on result before the callback fires.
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
      Integer boxedIndex = this.index;
      this.callback.invoke(boxedIndex);
      return Unit.INSTANCE;
   }

   public SendAnswerWithPhotoContinuation(Function1<? super Integer, Unit> callback, int index, Continuation<? super SendAnswerWithPhotoContinuation> completion) {
      super(2, (Continuation)completion);
      this.callback = (Function1<Integer, Unit>)callback;
      this.index = index;
   }
}
