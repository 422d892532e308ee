package app.messagelist;

/**
 * Click and long-click callbacks for a message row, keyed by message id.
 */
public interface MessageActionListener {
    void onItemClick(String messageId, int index);

    void onItemLongClick(String messageId, int index);
}
