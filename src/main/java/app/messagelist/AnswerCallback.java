package app.messagelist;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

/**
 * Ignores the upload response and launches the continuation. The callback receives the index
 * captured here, not anything taken from the response.
 */
public final class AnswerCallback extends Lambda implements Function1 {
   public final Function1<Integer, Unit> callback;
   public final int index;

   @Override
   public final Object invoke(Object response) {
      BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new SendAnswerWithPhotoContinuation(this.callback, this.index, null));
      /* The expanded form of the launch above, kept for reference:
      j0_2 scope = j0_2.n;
      i0_2 dispatchers = a0_2.a;
      LanguageConstants.launch(scope, kotlinx.coroutines.internal.h_2.a, new SendAnswerWithPhotoContinuation(this.callback, this.index, null));
      */
      return Unit.INSTANCE;
   }

   public AnswerCallback(int index, Function1<Integer, Unit> callback) {
      super(1);
      this.callback = callback;
      this.index = index;
   }
}
