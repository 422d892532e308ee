/*
 * Keeps a row's inflated view in rootView, so binding code can look up its child views.
 */
package app.messagelist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class HeaderViewHolder extends RecyclerView.ViewHolder {
   public final View rootView;

   public HeaderViewHolder(View rootView) {
      super(rootView);
      this.rootView = rootView;
   }
}
