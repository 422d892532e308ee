/*
 * Binds the message list held statically in MessageListUiProvider to RecyclerView rows of four
 * kinds: incoming text (type 0), outgoing (1), pending photo placeholder (2) and incoming with a
 * resource (3). getItemViewType picks the type from isAnswer, resourceLink and pending.
 * onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills it,
 * rendering text as HTML and starting a resource load for resource rows. Clicks from the text and
 * image holders come back through the MessageActionListener methods and go on to the
 * MessageListListener given at construction, which also hears the date of each bound row.
 */
package app.messagelist;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.recyclerview.widget.RecyclerView;

import de.pelrivo.globalconnect.R;
import de.pelrivo.globalconnect.dto.provider.DtoResourceProvider;

public final class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements MessageActionListener {

  /**
   * Receives every forwarded click and the date of each row as it is bound.
   */
  public final MessageListListener messageListListener;
  /**
   * The constructor sets these to 3, 1 and 2; plain incoming text uses the literal 0 in both
   * getItemViewType and onCreateViewHolder, so the four types must stay distinct.
   */
  public final int imageIncomingType;
  public final int outgoingType;
  public final int answerImageType;
  /**
   * The adapter's own methods read the list through static members of MessageListUiProvider, not
   * through this reference.
   */
  public final MessageListUiProvider store;
  /**
   * Told when the photo answer shown in the placeholder row at index is stored; the stored answer
   * replaces the placeholder on the next load, so the list asks for one.
   */
  public final AnswerHandler answerHandler = index -> MessageListUiProvider.reloadRequested = true;

  public interface AnswerHandler {
    void onAnswer(int index);
  }

  /**
   * Rebinds every visible row and recomputes all view types, since no position-specific change is
   * reported.
   */
  public final void refresh() {
    notifyDataSetChanged();
  }

  @Override
  public final int getItemCount() {
    // The count comes from the static list, so every adapter instance shows the same items.
    return MessageListUiProvider.messageItems.size();
  }

  /**
   * isAnswer gives the outgoing type whatever resourceLink holds. pending is checked only for rows
   * that are not answers and have no resourceLink.
   */
  @Override
  public final int getItemViewType(int position) {
    // For example, isAnswer false, resourceLink null and pending true gives 2; isAnswer false with
    // any resourceLink gives 3.
    MessageState item = MessageListUiProvider.getMessageItem(position);

    if (item.isAnswer || item.resourceLink == null) {
      if (!item.isAnswer) {
        if (item.pending) {
          return answerImageType;
        }
        return 0;
      }
      return outgoingType;
    }
    // Incoming message with a resource to load.
    return imageIncomingType;
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    MessageState item = MessageListUiProvider.getMessageItem(position);
    // Called on every bind, including rebinds when a row scrolls back into view, so the same date
    // can be reported many times.
    messageListListener.onDateShown(item.date);
    // Pending rows only get their bitmap set; no text is bound for them.
    if (item.pending) {
      Log.i(MessageListAdapter.class.getSimpleName(), "is answer type image");
      ((ImageView) ((PlaceholderViewHolder) holder).rootView.findViewById(R.id.row_incoming_photo_image_view)).setImageBitmap(item.image);
      return;
    }
    if (item.isAnswer) {
      HeaderViewHolder header = (HeaderViewHolder) holder;
      Spanned spanned;
      // On API 24 and later, HtmlCompat is used in legacy mode; older devices use the one-argument
      // Html.fromHtml. In both cases the label view gets messageText and the second view gets
      // nickname.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        ((TextView) header.rootView.findViewById(R.id.row_outgoing_message_label_text_view)).setText(HtmlCompat.fromHtml(item.messageText, HtmlCompat.FROM_HTML_MODE_LEGACY));
        // position is reused to hold the view id of the nickname target; the adapter position is
        // not needed after the item is fetched.
        position = R.id.row_outgoing_message_text;
        spanned = HtmlCompat.fromHtml(item.nickname, HtmlCompat.FROM_HTML_MODE_LEGACY);
      } else {
        ((TextView) header.rootView.findViewById(R.id.row_outgoing_message_label_text_view)).setText(Html.fromHtml(item.messageText));
        position = R.id.row_outgoing_message_text;
        spanned = Html.fromHtml(item.nickname);
      }
      ((TextView) header.rootView.findViewById(position)).setText(spanned);
      return;
    }
    if (item.resourceLink != null) {
      ImageMessageViewHolder imageHolder = (ImageMessageViewHolder) holder;
      Spanned spanned;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        ((TextView) imageHolder.rootView.findViewById(R.id.row_incoming_message_image_label_text_view)).setText(HtmlCompat.fromHtml(item.messageText, HtmlCompat.FROM_HTML_MODE_LEGACY));
        position = R.id.row_incoming_message_image_text_view;
        spanned = HtmlCompat.fromHtml(item.nickname, HtmlCompat.FROM_HTML_MODE_LEGACY);
      } else {
        ((TextView) imageHolder.rootView.findViewById(R.id.row_incoming_message_image_label_text_view)).setText(Html.fromHtml(item.messageText));
        position = R.id.row_incoming_message_image_text_view;
        spanned = Html.fromHtml(item.nickname);
      }
      ((TextView) imageHolder.rootView.findViewById(position)).setText(spanned);
      if (item.resourceLink != null) {
        ((ProgressBar) imageHolder.rootView.findViewById(R.id.row_incoming_message_image_progress)).setVisibility(View.VISIBLE);
        // A new provider and request are made on each bind, so scrolling a row back in starts
        // another load of the same resource.
        new DtoResourceProvider().loadResource(item.resourceLink, new ImageDecodeCallback(item, imageHolder));
      }
      return;
    }
    // Only rows that are not pending, not answers and have no resourceLink reach here, which
    // matches type 0 and its TextMessageViewHolder.
    TextMessageViewHolder textHolder = (TextMessageViewHolder) holder;
    boolean photoRequested = item.photoRequested;
    // The holder gets the item's photoRequested and message id.
    textHolder.photoRequested = photoRequested;
    textHolder.messageId = item.messageId;
    Spanned spanned;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      ((TextView) textHolder.rootView.findViewById(R.id.row_incoming_message_label_text_view)).setText(HtmlCompat.fromHtml(item.messageText, HtmlCompat.FROM_HTML_MODE_LEGACY));
      position = R.id.row_incoming_message_text_view;
      spanned = HtmlCompat.fromHtml(item.nickname, HtmlCompat.FROM_HTML_MODE_LEGACY);
    } else {
      ((TextView) textHolder.rootView.findViewById(R.id.row_incoming_message_label_text_view)).setText(Html.fromHtml(item.messageText));
      position = R.id.row_incoming_message_text_view;
      spanned = Html.fromHtml(item.nickname);
    }
    ((TextView) textHolder.rootView.findViewById(position)).setText(spanned);
    // Rows that request a photo get the photo icon and the others the reply icon, so every bind
    // resets the background.
    if (photoRequested) {
      ((ImageButton) textHolder.rootView.findViewById(R.id.row_incoming_message_reply_button)).setBackgroundResource(R.drawable.ic_photo);
    }
    // Both branches are checked on every bind because holders are recycled; a row could otherwise
    // keep the previous row's icon.
    if (!photoRequested) {
      ((ImageButton) textHolder.rootView.findViewById(R.id.row_incoming_message_reply_button)).setBackgroundResource(R.drawable.ic_reply);
    }
    // The reply button is only shown for messages that can be answered.
    position = View.INVISIBLE;
    // INVISIBLE keeps the button's space.
    if (item.answerable) {
      position = View.VISIBLE;
    }
    ((ImageButton) textHolder.rootView.findViewById(R.id.row_incoming_message_reply_button)).setVisibility(position);
  }

  /**
   * The type constants are fixed here rather than passed in, so changing one means also checking
   * the literal 0 used for text rows.
   */
  public MessageListAdapter(MessageListListener messageListListener) {
    super();
    this.messageListListener = messageListListener;
    this.imageIncomingType = 3;
    this.outgoingType = 1;
    this.answerImageType = 2;
    this.store = MessageListUiProvider.instance;
  }

  @Override
  public final void onReplyClick(String messageId, int position) {
    messageListListener.onReplyClick(messageId, position);
  }

  @Override
  public final void onPhotoClick(String messageId, int position) {
    messageListListener.onPhotoClick(messageId, position);
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    // The layouts are inflated with attachToRoot false, so the RecyclerView decides when each row
    // is attached.
    if (viewType == 0) {
      View rowView = inflater.inflate(R.layout.row_incoming_message_item, parent, false);
      return new TextMessageViewHolder(rowView, this);
    }
    if (viewType == imageIncomingType) {
      View rowView = inflater.inflate(R.layout.row_incoming_message_image_item, parent, false);
      return new ImageMessageViewHolder(rowView, this);
    }
    if (viewType == outgoingType) {
      View rowView = inflater.inflate(R.layout.row_outgoing_message_item, parent, false);
      return new HeaderViewHolder(rowView);
    }
    // Any type not matched above, which in practice is 2 from getItemViewType, gets the photo
    // placeholder layout.
    View rowView = inflater.inflate(R.layout.row_outgoing_photo_item, parent, false);
    return new PlaceholderViewHolder(rowView);
  }
}
