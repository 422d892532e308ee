package app.messagelist;

/**
 * Created enabled. On a() it calls Z on the fragment's manager twice, the same as the home menu
 * item.
 */
public final class BackPressedCallback extends androidx.activity.b_2 {
   public final MessageListFragment fragment;

   @Override
   public final void a() {
      MessageListFragment fragment = this.fragment;
      androidx.fragment.app.m_2 fragmentManager = fragment.D;
      if (fragmentManager != null) {
         fragmentManager.Z();
      }

      fragmentManager = fragment.D;
      if (fragmentManager != null) {
         fragmentManager.Z();
      }

   }

   public BackPressedCallback(MessageListFragment fragment) {
      super(true);
      this.fragment = fragment;
   }
}
