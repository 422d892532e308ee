package app.messagelist;

/**
 * Reply and photo button callbacks for a message row, keyed by message id.
 */
public interface MessageActionListener {
    void onReplyClick(String messageId, int index);

    void onPhotoClick(String messageId, int index);
}
