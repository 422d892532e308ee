/*
 * Keeps a placeholder row's view in rootView, the only state this holder adds to
 * RecyclerView.ViewHolder.
 */
package app.messagelist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PlaceholderViewHolder extends RecyclerView.ViewHolder {
   public final View rootView;

   public PlaceholderViewHolder(View rootView) {
      super(rootView);
      this.rootView = rootView;
   }
}
