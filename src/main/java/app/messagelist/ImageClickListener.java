/*
 * Each tap builds and shows a new full-screen, title-less dialog on the row's context, holding the
 * message's bitmap. Its close button gets a MessageClickListener of kind 3 that holds that dialog.
 */
package app.messagelist;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import app.chat.language.MessageClickListener;

import de.pelrivo.globalconnect.R;

/**
 * Shows the row's decoded picture large in a full-screen dialog; its close button dismisses it
 * (MessageClickListener type 3).
 */
public final class ImageClickListener implements View.OnClickListener {
    public final int type;
    public final ImageMessageViewHolder holder;
    public final MessageState item;

    public ImageClickListener(int type, ImageMessageViewHolder holder, MessageState item) {
        this.type = type;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Dialog nagDialog = new Dialog(holder.rootView.getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // The content view must be set before the lookups below, which search this layout; a null
        // bitmap on the item leaves the image view empty.
        nagDialog.setContentView(R.layout.dialog_image);
        ((ImageView) nagDialog.findViewById(R.id.dialog_image_view)).setImageBitmap(item.image);
        nagDialog.findViewById(R.id.dialog_image_close_button).setOnClickListener(new MessageClickListener(3, nagDialog));
        nagDialog.show();
    }
}
