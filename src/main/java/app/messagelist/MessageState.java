/*
 * Holds one row's display state as mutable fields with setters. ImageDecodeCallback writes the
 * decoded bitmap into image and passes the item on to the image's click listener.
 */
package app.messagelist;

import android.graphics.Bitmap;

public final class MessageState {
   /**
    * The four text fields start as an empty string, while image and resourceLink start as null
    * until a setter runs.
    */
   public String messageId = "";
   public String nickname = "";
   public String messageText = "";
   public String date = "";
   /**
    * Null until a decode finishes, and it stays null when the received bytes cannot be decoded.
    */
   public Bitmap image;
   public boolean answerable;
   public boolean photoRequested;
   public boolean isAnswer;
   public boolean pending;
   public String resourceLink;

   public final String getMessageId() { return this.messageId; }
   public final void setMessageId(String messageId) { this.messageId = messageId; }
   public final void setNickname(String nickname) { this.nickname = nickname; }
   public final void setMessageText(String messageText) { this.messageText = messageText; }
   public final void setDate(String date) { this.date = date; }
   public final void setImage(Bitmap image) { this.image = image; }
   public final void setAnswerable(boolean answerable) { this.answerable = answerable; }
   public final void setPhotoRequested(boolean photoRequested) { this.photoRequested = photoRequested; }
   public final void setIsAnswer(boolean isAnswer) { this.isAnswer = isAnswer; }
   public final void setPending(boolean pending) { this.pending = pending; }
   public final void setResourceLink(String resourceLink) { this.resourceLink = resourceLink; }
}
