package app.messagelist;

/**
 * The adapter forwards reply and photo button clicks here and reports the date of each row it
 * binds.
 */
public interface MessageListListener {

  void onReplyClick(String messageId, int position);

  void onPhotoClick(String messageId, int position);

  void onPositionChanged(int position);

  void onDateShown(String date);
}
