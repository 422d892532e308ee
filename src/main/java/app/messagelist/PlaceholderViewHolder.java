package app.messagelist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps only the root view and binds nothing itself.
 */
public final class PlaceholderViewHolder extends RecyclerView.b0_2 {
   public final View rootView;

   public PlaceholderViewHolder(View rootView) {
      super(rootView);
      this.rootView = rootView;
   }
}
