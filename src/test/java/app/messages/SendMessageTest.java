package app.messages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.messagelist.MessageListFragment;
import app.messagelist.MessageListUiProvider;
import app.messagelist.MsgStand;
import app.settings.ChatLanguageSettings;
import de.pelrivo.globalconnect.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SendMessageTest extends MsgStand {

    private List<String> templateRows(SendMessageFragment screen) {
        RecyclerView rv = laidOut(screen.getView().findViewById(R.id.fragment_send_message_template_list));
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            labels.add(((TextView) rv.getChildAt(i)).getText().toString());
        }
        return labels;
    }

    private TemplateDetailFragment openTemplate(SendMessageFragment screen, int position) {
        laidOut(screen.getView().findViewById(R.id.fragment_send_message_template_list))
                .findViewHolderForAdapterPosition(position).itemView.performClick();
        return top(TemplateDetailFragment.class);
    }

    /** Sends, is back on the list, which builds its view anew, reloads and then has one row more. */
    private void sendAndReload(TemplateDetailFragment detail) {
        detail.getView().findViewById(R.id.fragment_template_detail_send_button).performClick();
        top(MessageListFragment.class);
        await(() -> !list().isReloadRequested() && list().messageAdapter.getItemCount() == 4);
    }

    @Test
    public void newMessageIsSentWithATemplateAndShowsAfterReload() throws Exception {
        MessageListFragment list = openList(seed -> { });
        // no request yet: a resume does not reload
        int requests = stub.requestLog().size();
        app.pause().resume();
        assertEquals(requests, stub.requestLog().size());

        list.getView().findViewById(R.id.fragment_send_static_message_send_button).performClick();
        SendMessageFragment screen = top(SendMessageFragment.class);
        boolean de = "de".equals(ChatLanguageSettings.languageKey);
        assertEquals(de ? List.of("Termin bestätigen", "Antwort schreiben", "Zeitfenster wählen", "Foto senden")
                : List.of("Confirm the appointment", "Write a reply", "Choose a time slot", "Send a photo"), templateRows(screen));
        assertEquals(View.GONE, screen.getView().findViewById(R.id.fragment_send_message_preview_message_textview).getVisibility());

        TemplateDetailFragment detail = openTemplate(screen, 1);
        EditText input = detail.getView().findViewById(R.id.fragment_template_detail_input);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, input.getInputType());
        input.setText("Tuesday works too");
        List<Integer> scrolls = recordScrolls();
        sendAndReload(detail);
        assertEquals(List.of(3), scrolls); // to the bottom
        assertEquals("Tuesday works too", MessageListUiProvider.getMessageItem(3).messageText);
    }

    @Test
    public void replyReferencesTheMessage() throws Exception {
        openList(seed -> { });
        View reply = row(0).findViewById(R.id.row_incoming_message_reply_button);
        reply.performClick();
        assertFalse(reply.isEnabled()); // taps are ignored for 400 ms
        SendMessageFragment screen = top(SendMessageFragment.class);
        await(reply::isEnabled);
        assertEquals(2, templateRows(screen).size());
        assertEquals("Service team", ((TextView) screen.getView().findViewById(R.id.fragment_incomming_message_name_textview)).getText().toString());
        assertTrue(((TextView) screen.getView().findViewById(R.id.fragment_send_message_preview_message_textview)).getText().toString().contains("Mon")); // Monday or Montag

        TemplateDetailFragment detail = openTemplate(screen, 1);
        Spinner options = detail.getView().findViewById(R.id.fragment_template_detail_option_spinner);
        assertEquals(View.VISIBLE, options.getVisibility());
        assertFalse(detail.getView().findViewById(R.id.fragment_template_detail_input).isShown());
        options.setSelection(1);
        List<Integer> scrolls = recordScrolls();
        sendAndReload(detail);
        assertEquals(List.of(2), scrolls); // to the replied message's rows
        // the answer is stored under msg-1: it follows msg-1's first answer
        assertTrue(MessageListUiProvider.getMessageItem(2).isAnswer);
        assertEquals("afternoon", MessageListUiProvider.getMessageItem(2).messageText);
    }
}
