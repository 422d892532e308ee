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

   public final String getText() { return this.text; }
   public final void setText(String text) { this.text = text; }
   public final void setSubject(String subject) { this.subject = subject; }
   public final void setSender(String sender) { this.sender = sender; }
   public final void setDate(String date) { this.date = date; }
   public final void setImage(Bitmap image) { this.image = image; }
   public final void setSent(boolean sent) { this.sent = sent; }
   public final void setRead(boolean read) { this.read = read; }
   public final void setAnswerable(boolean answerable) { this.answerable = answerable; }
   public final void setPending(boolean pending) { this.pending = pending; }
   public final void setTemplateKey(String templateKey) { this.templateKey = templateKey; }
}
