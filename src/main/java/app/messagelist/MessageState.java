package app.messagelist;

import android.graphics.Bitmap;

/**
 * Display state for one row. Strings start empty rather than null, and image stays null until
 * decoded.
 */
public final class MessageState {
   public String text = "";
   public String subject = "";
   public String sender = "";
   public String date = "";
   public Bitmap image;
   public boolean sent;
   public boolean read;
   public boolean answerable;
   public boolean pending;
   public String templateKey;
}
