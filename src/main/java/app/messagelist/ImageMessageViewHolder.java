/*
 * Keeps an image row's view in rootView, where ImageDecodeCallback finds the image view and
 * progress bar it updates.
 */
package app.messagelist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ImageMessageViewHolder extends RecyclerView.ViewHolder {
   public static final int NONE;
   public final View rootView;

   static {
      NONE = 0;
   }

   public ImageMessageViewHolder(View rootView, MessageActionListener listener) {
      super(rootView);
      this.rootView = rootView;
   }
}
