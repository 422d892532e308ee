package app.messagelist;

import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.language.MessageClickListener;

import de.pelrivo.globalconnect.R;

/**
 * The reply button is wired to MessageClickListener with this holder. photoRequested and messageId
 * are set from outside and never here.
 */
public final class TextMessageViewHolder extends RecyclerView.ViewHolder {
   public static final int NONE;
   public final View rootView;
   public final MessageActionListener listener;
   public boolean photoRequested;
   public String messageId;

   static {
      NONE = 0;
   }

   public TextMessageViewHolder(View rootView, MessageActionListener listener) {
      super(rootView);
      this.rootView = rootView;
      this.listener = listener;
      ((ImageButton)rootView.findViewById(R.id.row_incoming_message_reply_button)).setOnClickListener(new MessageClickListener(4, this));
   }
}
