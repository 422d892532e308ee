package app.messagelist;

import k9.a0_2;
import k9.i0_2;
import k9.j0_2;

import app.common.LanguageConstants;

/**
 * Ignores the upload response and launches the continuation. The callback receives the index
 * captured here, not anything taken from the response.
 */
public final class AnswerCallback extends z6.i_2 implements y6.l_2 {
   public final y6.l_2<Integer, r6.n> callback;
   public final int index;

   @Override
   public final Object invoke(Object response) {
      j0_2 scope = j0_2.n;
      i0_2 dispatchers = a0_2.a;
      LanguageConstants.launch(scope, kotlinx.coroutines.internal.h_2.a, new SendAnswerWithPhotoContinuation(this.callback, this.index, null));
      return r6.n.a;
   }

   public AnswerCallback(int index, y6.l_2<Integer, r6.n> callback) {
      super(1);
      this.callback = callback;
      this.index = index;
   }
}
