/*
 * Drives MainActivity against BackendStub through the case list, the detail, swipe, accept and
 * decline flows, checking screen texts, action bar state, dialogs and the stub's request log.
 * setUp starts the stub through Stand, builds the activity and waits for the two accepted cases;
 * tearDown closes the stub. The helpers lay out the RecyclerView before reading rows, pick the
 * last fragment of a type, and wait through await, because loads finish on later main-looper
 * turns.
 */
package app.cases;

import static app.cases.Stand.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.chat.language.CaseDetailFragment;
import app.chat.language.CaseLanguageRepository;
import app.dispatch.SwipeRefreshHandler;
import com.google.android.material.tabs.TabLayout;
import de.pelrivo.globalconnect.R;
import de.pelrivo.globalconnect.ui.MainActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import stubs.backend.BackendStub;

@RunWith(RobolectricTestRunner.class)
public class CaseScreensTest {
    private BackendStub stub;
    private MainActivity activity;
    private CaseListFragment list;

    @Before
    public void setUp() throws Exception {
        stub = Stand.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = (CaseListFragment) find(CaseListFragment.class);
        // The accepted tab lists two cases, so setup returns only once the first load has
        // rendered.
        await(() -> titles().size() == 2);
    }

    @After
    public void tearDown() {
        stub.close();
    }

    private Fragment find(Class<?> type) {
        Fragment found = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Keeps overwriting, so the last matching fragment in getFragments order wins, and
            // null means there is none.
            found = type.isInstance(f) ? f : found;
        }
        return found;
    }

    private RecyclerView rows() {
        // A RecyclerView creates children only during a layout pass, so every call measures and
        // lays it out at 1080 by 1920 to see the latest adapter data.
        RecyclerView rv = list.getView().findViewById(R.id.fragment_segmented_case_recycler_view);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private List<String> titles() {
        List<String> titles = new ArrayList<>();
        RecyclerView rv = rows();
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            // Each entry has the form title/reference, such as Heating check/REF-1002, which is
            // what the assertions compare.
            titles.add(text(row, R.id.row_case_title_textview) + "/" + text(row, R.id.row_case_reference_textview));
        }
        return titles;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void selectTab(int position) throws Exception {
        ((TabLayout) list.getView().findViewById(R.id.fragment_segmented_case_tab_layout)).getTabAt(position).select();
        // Waits for a title that only the chosen tab shows: Heating check for position 0, and
        // Window replacement for any other position.
        await(() -> titles().toString().contains(position == 0 ? "Heating check" : "Window replacement"));
    }

    private void refresh() throws Exception {
        SwipeRefreshLayout spinner = list.getView().findViewById(R.id.fragment_segmented_case_swipe_refresh_layout);
        // Set by hand because onRefresh is called directly rather than through a swipe; the wait
        // ends once the load clears the spinner, whether it succeeded or failed.
        spinner.setRefreshing(true);
        new SwipeRefreshHandler(list, list.getView()).onRefresh();
        await(() -> !spinner.isRefreshing());
    }

    private String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog has been shown; otherwise the message text of the latest dialog.
        return dialog == null ? null : text(dialog.getWindow().getDecorView(), android.R.id.message);
    }

    private CaseDetailFragment openRegistered() throws Exception {
        // Tab 1 holds the registered cases, and its first row is Window replacement, case-2001.
        selectTab(1);
        rows().findViewHolderForAdapterPosition(0).itemView.performClick();
        await(() -> find(CaseDetailFragment.class) != null);
        CaseDetailFragment detail = (CaseDetailFragment) find(CaseDetailFragment.class);
        await(() -> text(detail.getView(), R.id.fragment_case_info_textview).equals("Window replacement"));
        return detail;
    }

    private CaseDetailFragment openDetail(String caseId) {
        // Set before the fragment is created, because the detail and the assertions on caseId rely
        // on this static.
        CaseLanguageRepository.caseId = caseId;
        CaseDetailFragment detail = new CaseDetailFragment();
        activity.getSupportFragmentManager().beginTransaction().addToBackStack(null).add(R.id.main_fragment_container, detail, null).commit();
        // Idling runs the queued commit and lifecycle callbacks; the detail's load may still be in
        // flight, so callers await its results.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return detail;
    }

    @Test
    public void tabsShowAcceptedAndRegisteredCasesAndRefreshReloads() throws Exception {
        assertEquals(List.of("Water damage Lindenweg 5/REF-1001", "Heating check/REF-1002"), titles());
        assertEquals("Cases", activity.getSupportActionBar().getTitle());
        // Zero masked bits means the list screen shows no up arrow, while the detail screen
        // expects the bit set.
        assertEquals(0, activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
        selectTab(1);
        assertEquals(List.of("Window replacement/REF-2001", "Roof inspection/REF-2002"), titles());
        // The log size before refreshing is the index of the first request the refresh makes, so
        // get(requests) is the reload itself.
        int requests = stub.requestLog().size();
        refresh();
        assertTrue(stub.requestLog().get(requests).contains("GET /v1/cases?filtered=registered -> 200"));
    }

    @Test
    public void failedLoadShowsNoInternetDialog() throws Exception {
        // With the stub closed the reload cannot connect, which the app reports with the
        // no-internet dialog.
        stub.close();
        refresh();
        assertEquals("No internet connection. Please try again later.", dialogMessage());
    }

    @Test
    public void swipeDeclinesCaseAndReloadDropsIt() throws Exception {
        selectTab(1);
        // Calls the swipe callback directly with LEFT on row 0, Window replacement, instead of
        // simulating a gesture.
        new CaseSwipeCallback(list, activity).onSwiped(rows().findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        await(() -> stub.requestLog().toString().contains("POST /v1/cases/case-2001 -> 200"));
        refresh();
        // Only Roof inspection remains, so the reload no longer returns the declined case.
        assertEquals(List.of("Roof inspection/REF-2002"), titles());
    }

    @Test
    public void tapOnAcceptedCaseOpensMessagesAndOnRegisteredTheDetail() throws Exception {
        // Position 1 in the accepted tab is Heating check, case-1002, which opens the message list
        // rather than a detail.
        rows().findViewHolderForAdapterPosition(1).itemView.performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("MESSAGE_LIST_FRAGMENT") != null);
        assertEquals("case-1002", CaseLanguageRepository.caseId);
        // Pops the message list at once so that openRegistered switches tabs on the list screen.
        activity.getSupportFragmentManager().popBackStackImmediate();
        CaseDetailFragment detail = openRegistered();
        assertEquals("case-2001", CaseLanguageRepository.caseId);
        assertEquals("REF-2001", text(detail.getView(), R.id.fragment_case_details_textview));
        assertEquals("Case details", activity.getSupportActionBar().getTitle());
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
    }

    @Test
    public void acceptPostsAcceptAndOpensMessages() throws Exception {
        CaseDetailFragment detail = openRegistered();
        // A registered case offers Accept and Decline, while an accepted one shows Messages on the
        // accept button, as the next test checks.
        assertEquals("Accept", text(detail.getView(), R.id.fragment_case_accept_button));
        assertEquals("Decline", text(detail.getView(), R.id.fragment_case_decline_button));
        detail.getView().findViewById(R.id.fragment_case_accept_button).performClick();
        await(() -> activity.getSupportFragmentManager().findFragmentByTag("MESSAGE_LIST_FRAGMENT") != null);
        assertTrue(stub.requestLog().toString().contains("POST /v1/cases/case-2001 -> 200"));
        // selectTab(0) waits for Heating check, which the accepted tab always lists, and the
        // accepted case must now be there too.
        selectTab(0);
        assertTrue(titles().contains("Window replacement/REF-2001"));
    }

    @Test
    public void acceptedCaseButtonOpensMessagesWithoutPosting() throws Exception {
        CaseDetailFragment detail = openDetail("case-1001");
        // Waiting for Messages makes sure the case has loaded before the click.
        await(() -> text(detail.getView(), R.id.fragment_case_accept_button).equals("Messages"));
        detail.getView().findViewById(R.id.fragment_case_accept_button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("MESSAGE_LIST_FRAGMENT") != null);
        assertTrue(!stub.requestLog().toString().contains("POST /v1/cases/"));
    }

    @Test
    public void declinePostsDeclineAndGoesBack() throws Exception {
        CaseDetailFragment detail = openRegistered();
        detail.getView().findViewById(R.id.fragment_case_decline_button).performClick();
        // The wait covers both the decline request and the navigation back from the detail.
        await(() -> find(CaseDetailFragment.class) == null);
        assertTrue(stub.requestLog().toString().contains("POST /v1/cases/case-2001 -> 200"));
    }

    @Test
    public void unknownCaseShowsCouldNotFetchAndOtherFailureNoInternet() throws Exception {
        openDetail("case-9999");
        // An id the stub does not know gives the could-not-fetch message, unlike the connection
        // failure below.
        await(() -> "The data could not be fetched.".equals(dialogMessage()));
        // After the failed fetch a second CaseListFragment appears, and the newest one must load
        // two rows.
        await(() -> activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof CaseListFragment).count() == 2);
        await(() -> ((CaseListFragment) find(CaseListFragment.class)).adapter.getItemCount() == 2);
        stub.close();
        openDetail("case-1001");
        await(() -> "No internet connection. Please try again later.".equals(dialogMessage()));
    }

    @Test
    public void menuOpensSettingsAndHomeGoesBack() throws Exception {
        CaseDetailFragment detail = openDetail("case-1001");
        // Home goes straight to the detail's options handler, which must remove the detail.
        detail.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(find(CaseDetailFragment.class));
        shadowOf(activity).clickMenuItem(R.id.menu_action_settings);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(find(n6.SettingsFragment.class) != null);
    }

    @Test
    public void fabAsksForCameraOrOpensScanner() throws Exception {
        View fab = list.getView().findViewById(R.id.fab_barcode);
        fab.performClick();
        // Without the permission the first click only requests CAMERA; the scanner opens after the
        // grant and a second click.
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        fab.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(find(qrcode.QrCodeScannerFragment.class) != null);
    }
}
