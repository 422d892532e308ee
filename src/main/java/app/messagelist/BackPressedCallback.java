package app.messagelist;

/**
 * Created enabled. On handleOnBackPressed() it calls popBackStack() on the fragment's manager
 * twice, the same as the home menu item.
 */
public final class BackPressedCallback extends androidx.activity.OnBackPressedCallback {
   public final MessageListFragment fragment;

   @Override
   public final void handleOnBackPressed() {
      MessageListFragment fragment = this.fragment;
      androidx.fragment.app.FragmentManager fragmentManager = fragment.getFragmentManager();
      if (fragmentManager != null) {
         fragmentManager.popBackStack();
      }

      fragmentManager = fragment.getFragmentManager();
      if (fragmentManager != null) {
         fragmentManager.popBackStack();
      }

   }

   public BackPressedCallback(MessageListFragment fragment) {
      super(true);
      this.fragment = fragment;
   }
}
