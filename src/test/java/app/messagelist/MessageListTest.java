/*
 * Opens case-1001's message list through MsgStand and checks the rows shown, the image viewer
 * dialog, the language menu item and its route to settings. It also checks that collecting
 * messages again adds no duplicates and that back and home remove the list. After the backend is
 * closed, a load must show the no-internet dialog and leave the adapter empty. Expected texts
 * depend on whether ChatLanguageSettings.languageKey ended up de, since the shown translation
 * follows that key.
 */
package app.messagelist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import app.settings.ChatLanguageSettings;
import de.pelrivo.globalconnect.R;
import de.pelrivo.globalconnect.dto.domain.DtoMessage;
import java.util.ArrayList;
import java.util.Arrays;
import n6.SettingsFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MessageListTest extends MsgStand {

    /**
     * Reads a TextView's text by id under any root, including a dialog's decor view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsTheCaseMessagesWithTheirAnswers() throws Exception {
        MessageListFragment list = openList(seed -> { });
        MessageListAdapter adapter = list.messageAdapter;
        // msg-1 (incoming text), its answer (outgoing), msg-2 (incoming image)
        assertEquals(3, adapter.getItemCount());
        // Types are compared as one list, so a mismatch reports all three rows at once.
        assertEquals(Arrays.asList(0, 1, 3), Arrays.asList(adapter.getItemViewType(0), adapter.getItemViewType(1), adapter.getItemViewType(2)));
        // The case load settles the language asynchronously, so both translations are accepted and
        // the key decides which one is expected.
        boolean de = "de".equals(ChatLanguageSettings.languageKey);
        assertEquals(de ? "Können wir am Montag vorbeikommen?" : "Can we come by on Monday?", text(row(0), R.id.row_incoming_message_label_text_view));
        assertEquals("Service team", text(row(0), R.id.row_incoming_message_text_view));
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.row_incoming_message_reply_button).getVisibility());
        assertEquals(de ? "Ja, am Vormittag." : "Yes, in the morning.", text(row(1), R.id.row_outgoing_message_label_text_view));
        // the header shows the date of a bound row
        String header = text(list.getView(), R.id.fragment_message_list_date_textview);
        // The pattern fixes month and year and allows any two-digit day, in day.month.year form.
        assertTrue(header, header.matches("\\d\\d\\.06\\.2024"));

        // the image row loads its picture from the link, then a tap shows it large until closed
        View imageRow = row(2);
        ImageView image = imageRow.findViewById(R.id.row_incoming_message_image_img_view);
        // The picture is fetched asynchronously, so the test waits for a drawable before checking
        // that the progress view was hidden.
        await(() -> image.getDrawable() != null);
        assertEquals(View.INVISIBLE, imageRow.findViewById(R.id.row_incoming_message_image_progress).getVisibility());
        image.performClick();
        // ShadowDialog records the most recently shown dialog, which is how the enlarged image is
        // found.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(((ImageView) dialog.findViewById(R.id.dialog_image_view)).getDrawable());
        dialog.findViewById(R.id.dialog_image_close_button).performClick();
        assertFalse(dialog.isShowing());

        // the language item carries the message language; settings opens
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        // The toolbar menu is filled after the list opens, so the language item is awaited.
        await(() -> menu.findItem(R.id.menu_language_settings) != null);
        assertEquals(ChatLanguageSettings.languageKey, menu.findItem(R.id.menu_language_settings).getTitle().toString());
        // Calling onOptionsItemSelected directly bypasses the toolbar, and top waits until
        // SettingsFragment is last in the manager.
        list.onOptionsItemSelected(new RoboMenuItem(R.id.menu_action_settings));
        top(SettingsFragment.class);

        // collecting the messages again adds no row twice, a photo placeholder included
        DtoMessage photo = new DtoMessage(null, new ArrayList<>(), "", null, new ArrayList<>(), null, new ArrayList<>(), null, null, null);
        // Only the answer bytes and the id are set on this message; every other constructor
        // argument is empty or null.
        photo.setAnswerResourceData(new byte[]{1});
        photo.setId("pending-3");
        MessageListUiProvider.allMessages.add(photo);
        // Two full passes over allMessages, placeholder included, must leave one row per message:
        // the three seeded rows plus the photo make four.
        for (int i = 0; i < 2; i++) {
            for (DtoMessage message : MessageListUiProvider.allMessages) {
                MessageListUiProvider.collectMessage(message, false);
            }
        }
        assertEquals(4, adapter.getItemCount());
    }

    @Test
    public void backLeavesTheList() throws Exception {
        openList(seed -> { });
        activity.getOnBackPressedDispatcher().onBackPressed();
        // Leaving goes through the fragment manager asynchronously, so the test waits for list to
        // return null.
        await(() -> list() == null);
    }

    @Test
    public void homeLeavesTheList() throws Exception {
        openList(seed -> { }).onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        await(() -> list() == null);
    }

    @Test
    public void failedLoadShowsTheDialog() throws Exception {
        MessageListFragment list = openList(seed -> { });
        // Closing the stub makes the next request fail, which drives the error path.
        stub.close();
        list.loadMessages();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The dialog text is read through android.R.id.message and compared with the localized
        // resource rather than a literal.
        assertEquals(activity.getString(R.string.common_alert_no_internet_message),
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
        // The failed load leaves the adapter empty rather than keeping the rows shown before it.
        assertEquals(0, list.messageAdapter.getItemCount());
    }
}
