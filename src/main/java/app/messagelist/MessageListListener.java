package app.messagelist;

/**
 * The adapter forwards row clicks here and reports the date of each row it binds.
 */
public interface MessageListListener {

  void onItemClick(String messageId, int position);

  void onItemLongClick(String messageId, int position);

  void onPositionChanged(int position);

  void onTextSelected(String text);
}
