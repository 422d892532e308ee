package app.messagelist;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.format.DateFormat;
import android.util.Log;

import androidx.fragment.app.Fragment;

import de.pelrivo.globalconnect.dto.domain.DtoMessage;
import de.pelrivo.globalconnect.dto.domain.DtoTemplate;
import de.pelrivo.globalconnect.dto.domain.DtoTextBlock;
import de.pelrivo.globalconnect.dto.domain.ParameterType;
import de.pelrivo.globalconnect.dto.provider.DtoMessageProvider;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import app.settings.ChatLanguageSettings;
import kotlin.jvm.internal.Intrinsics;

/**
 * Static shared state: messageItems persists across calls until loadMessages clears it, so
 * repeated collection appends only entries not seen before.
 */
public final class MessageListUiProvider {
    public static final MessageListUiProvider INSTANCE = new MessageListUiProvider();
    public static final MessageListUiProvider instance = INSTANCE;
    public static final ArrayList messageItems = new ArrayList();
    public static int pendingIndex;
    public static String pendingLink;
    public static String selectedMessageId;
    public static Bitmap placeholderBitmap;
    public static byte[] pendingBytes;
    public static String pendingMd5;
    public static final DtoMessageProvider messageProvider = new DtoMessageProvider();
    public static List<DtoMessage> allMessages = new ArrayList<>();
    public static String templateKey;
    public static boolean reloadRequested;

    public static Fragment getFragment() {
        return new MessageListFragment();
    }

    public static void formatTimestamp(Long timestamp, MessageState state) {
        if (timestamp != null) {
            Calendar calendar = Calendar.getInstance(Locale.GERMANY);
            calendar.setTimeInMillis(timestamp.longValue());
            // Date format: "dd.MM.yyyy"
            state.setDate(DateFormat.format("dd.MM.yyyy", calendar).toString());
        }
    }

    // Finds a message by its ID in `allMessages`.
    // If no such message is found, `null` is returned.
    public static DtoMessage findMessageById(String msgId) {
        // Linear scan; if ids repeat, the first match wins.
        for (DtoMessage m : allMessages) {
            if (Intrinsics.areEqual(m.getId(), msgId)) {
                return m;
            }
        }
        return null;
    }

    // Sammelt alle Nachrichten rekursiv ein
    public static void collectMessage(DtoMessage dtoItem, boolean isAnswer) {
        MessageState message = new MessageState();

        if (dtoItem.getResourceLink() != null) {
            // Save the media resource link
            message.setResourceLink(dtoItem.getResourceLink().getLink());
            // This image is replaced by placeholderBitmap when answer resource data is present.
            if (dtoItem.getResourceData() != null) {
                message.setImage(BitmapFactory.decodeByteArray(dtoItem.getResourceData(), 0, dtoItem.getResourceData().length));
            }
        }

        if (dtoItem.getAnswerResourceData() != null) {
            // Answer resource data is present: mark as pending and use the shared bitmap
            message.setPending(true);
            // Only the id is set here, so the id check below can match these entries by
            // their id.
            message.setMessageId(dtoItem.getId());
            message.setImage(placeholderBitmap);
        } else {
            for (DtoTemplate template : dtoItem.getMessageTemplates()) {
                if (template.getParameterType() == ParameterType.IMAGE) {
                    message.setPhotoRequested(true);
                }
            }
            // Set the id of the message
            message.setMessageId(dtoItem.getId());
            // Get the message depending on the user's language selection
            List<DtoTextBlock> textBlockList = dtoItem.getTextBlocks();
            String languageKey = ChatLanguageSettings.languageKey;

            // Empty fallback when no block matches the language; the loop does not stop, so the
            // last matching block wins.
            DtoTextBlock textBlock = new DtoTextBlock("", "");
            for (DtoTextBlock item : textBlockList) {
                if (Intrinsics.areEqual(item.getLanguage(), languageKey)) {
                    textBlock = item;
                }
            }
            message.setMessageText(textBlock.getValue());

            message.setIsAnswer(isAnswer);
            message.setNickname(dtoItem.getNickname() != null ? dtoItem.getNickname() : "Teilnehmer");

            if (dtoItem.getAnswerable() != null) {
                message.setAnswerable(dtoItem.getAnswerable());
            }
            formatTimestamp(dtoItem.getTimestamp(), message);
        }

        // Prevent duplicated messages
        boolean alreadyExist = false;

        if (!messageItems.isEmpty())
        {
            Iterator iterator = messageItems.iterator();

            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }

                Object item = iterator.next();

                // The message id serves as the duplicate key.
                if (Intrinsics.areEqual(((MessageState)item).getMessageId(), dtoItem.getId()))
                {
                    alreadyExist = true;
                    break;
                }

            } while (true);
        }

        if (!alreadyExist)
        {
            // The first entry for an id is kept; later copies are dropped.
            messageItems.add(message);
        }

        // Sammle auch alle Antworten ein
        for (DtoMessage answer : dtoItem.getAnswers()) {
            collectMessage(answer, true);
        }
    }

    public static MessageState getMessageItem(int position) {
        MessageState item = new MessageState();
        // Only negative positions are guarded; a position at or past the size makes ArrayList.get
        // throw.
        if (position >= 0) {
            item = (MessageState) messageItems.get(position);
        } else {
            // A negative position yields an empty MessageState, not null.
            Log.e("MessageListUiProvider", "Index is < 0");
        }
        return item;
    }
}
