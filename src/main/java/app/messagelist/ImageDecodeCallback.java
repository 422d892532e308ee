package app.messagelist;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.ByteArrayInputStream;

/**
 * Stores the decoded bitmap on the item, shows it, and hides the progress bar. The image becomes
 * clickable only once data has arrived. Undecodable bytes give a null bitmap, which leaves the view
 * empty.
 */
public final class ImageDecodeCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
   public final MessageState item;
   public final ImageMessageViewHolder holder;

   @Override
   public final Object invoke(Object data) {
      Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream((byte[])data));
      MessageState item = this.item;
      item.image = bitmap;
      ImageMessageViewHolder holder = this.holder;
      ((ImageView)holder.rootView.findViewById(de.pelrivo.globalconnect.R.id.row_incoming_message_image_img_view)).setImageBitmap(item.image);
      View rootView = holder.rootView;
      ((ProgressBar)rootView.findViewById(de.pelrivo.globalconnect.R.id.row_incoming_message_image_progress)).setVisibility(View.INVISIBLE);
      ((ImageView)rootView.findViewById(de.pelrivo.globalconnect.R.id.row_incoming_message_image_img_view)).setOnClickListener(new ImageClickListener(0, holder, item));
      return kotlin.Unit.INSTANCE;
   }

   public ImageDecodeCallback(MessageState item, ImageMessageViewHolder holder) {
      super(1);
      this.item = item;
      this.holder = holder;
   }
}
