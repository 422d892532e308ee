/*
 * Drives MainActivity against a BackendStub to check the settings screen and the language lists it
 * opens. The app language list persists SystemLanguageKey and relocalizes screens. The message
 * language list persists ChatLanguageKey and clears per-case choices. A LanguageListFragment built
 * with (false, false) stores a choice for the current case that the next case load uses. Helpers
 * find views in the fragment last in the manager, click them and then advance the main looper, so
 * each assertion sees the settled UI. Tests that change Build.VERSION.SDK_INT rely on teardown to
 * restore it.
 */
package app.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.language.CaseLanguageRepository;
import app.locale.LocaleHelper;
import app.settings.ChatLanguageSettings;

import de.pelrivo.globalconnect.R;
import de.pelrivo.globalconnect.ui.MainActivity;
import de.pelrivo.globalconnect.webservice.WsManager;

import device.DeviceHelperProvider;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import kotlin.Unit;

import n6.SettingsFragment;
import n6.WebPageFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import p6.CertificateFallbackWebViewClient;

import stubs.backend.BackendStub;

/** The language lists and the settings screen, reached from the case list's settings item. */
@RunWith(RobolectricTestRunner.class)
public class LanguageSettingsTest {

    private BackendStub stub;
    private MainActivity activity;
    /**
     * Captured at construction so tearDown can restore the SDK level that some tests overwrite
     * through reflection.
     */
    private final int sdk = Build.VERSION.SDK_INT;

    @Before
    public void setUp() throws Exception {
        stub = BackendStub.start(0, Paths.get("stubs/backend/sample-seed.json"));
        WsManager.setBaseUrl(stub.baseUrl());
        // This static language state survives between tests in one JVM, so it is cleared to start
        // with no per-case choice and no chat language key.
        ChatLanguageSettings.languageStore.getValue().languageKeysByCaseId.clear();
        ChatLanguageSettings.languageKey = null;
        // setup drives the activity through its creation lifecycle, and the idle after it lets
        // work posted during startup run.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    @After
    public void tearDown() {
        // SDK_INT is a static field, so it is restored even after a failed test to keep it from
        // leaking into later tests.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        stub.close();
    }

    @Test
    public void settingsShowLabelsLanguagesAndDeviceId() {
        openSettings();
        assertEquals("Language", text(R.id.fragment_settings_language_textview));
        // With nothing stored, the app language reads en and the chat language reads Automatic.
        assertEquals("en", text(R.id.fragment_settings_selected_language_textview));
        assertEquals("Automatic", text(R.id.fragment_settings_selected_chat_language_textview));
        String id = DeviceHelperProvider.getDeviceHelper().getDeviceId();
        // A non-empty id keeps the equality check below from passing trivially against an empty
        // label.
        assertFalse(id.isEmpty());
        assertEquals(id, text(R.id.fragment_settings_deviceId_textview));
    }

    @Test
    public void deviceIdIsCopiedWithToast() {
        openSettings();
        // The click runs with SDK_INT set to 32, and the assertions below expect both the
        // clipboard entry and the app's toast at that level.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 32);
        click(R.id.fragment_settings_deviceId_background_layout);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(DeviceHelperProvider.getDeviceHelper().getDeviceId(), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Device ID copied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void demoDataRowCreatesDemoDataWithToast() {
        openSettings();
        // Level 33 is set before the click, and the result is checked through the stub's request
        // log as well as the toast.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 33);
        click(R.id.fragment_settings_command_textview);
        // Waits until the stub logs a /cmd request answered with 201, since the request and its
        // toast finish asynchronously.
        waitFor(() -> stub.requestLog().stream().anyMatch(l -> l.contains("/cmd") && l.contains("-> 201")));
        assertEquals("Demo data was created", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appLanguageChoicePersistsAndLocalizesScreens() {
        openSettings();
        click(R.id.fragment_settings_language_background_layout);
        assertEquals("Language", activity.getSupportActionBar().getTitle());
        // Clicking the whole row, not its checkbox, is enough to choose the app language.
        clickRow("de", R.id.fragment_language_item);
        assertEquals("de", prefs().getString("SystemLanguageKey", null));
        assertTrue(rowChecked("de"));
        // Going home pops back to settings, which must then show German labels and title, so the
        // choice reached the screen shown after returning.
        home();
        assertTrue(top() instanceof SettingsFragment);
        assertEquals("Sprache", text(R.id.fragment_settings_language_textview));
        assertEquals("Einstellungen", activity.getSupportActionBar().getTitle());
    }

    @Test
    public void chatLanguageChoicePersistsAndClearsCaseChoices() {
        // A per-case choice is seeded so the test can show that choosing a message language
        // empties the map.
        ChatLanguageSettings.languageStore.getValue().languageKeysByCaseId.put("case-1001", "en");
        openSettings();
        click(R.id.fragment_settings_chat_language_background_layout);
        assertEquals("Message language", activity.getSupportActionBar().getTitle());
        assertTrue(rowChecked("Automatic"));
        // Here the checkbox is clicked rather than the row, covering the second way to choose.
        clickRow("de", R.id.fragment_language_item_check_box);
        assertEquals("de", prefs().getString("ChatLanguageKey", null));
        assertEquals("de", ChatLanguageSettings.languageKey);
        assertTrue(ChatLanguageSettings.languageStore.getValue().languageKeysByCaseId.isEmpty());
        // Choosing Automatic is stored as the literal string Automatic, not as a removed key.
        clickRow("Automatic", R.id.fragment_language_item);
        assertEquals("Automatic", prefs().getString("ChatLanguageKey", null));
    }

    @Test
    public void caseLanguageChoiceIsUsedByTheNextCaseLoad() {
        // case-1001 answers with default de, so the first load sets the key to de and the list
        // then shows de checked.
        CaseLanguageRepository.caseId = "case-1001";
        loadCase();
        assertEquals("de", ChatLanguageSettings.languageKey);
        // With both flags false the list edits the choice stored under
        // CaseLanguageRepository.caseId, as the map assertion below shows.
        activity.getSupportFragmentManager().beginTransaction().addToBackStack(null)
                .add(R.id.main_fragment_container, new LanguageListFragment(false, false), null).commit();
        idle();
        assertTrue(rowChecked("de"));
        clickRow("en", R.id.fragment_language_item);
        Map<String, String> byCase = ChatLanguageSettings.languageStore.getValue().languageKeysByCaseId;
        assertEquals("en", byCase.get("case-1001"));
        // Clearing the global key before reloading means the en read afterwards comes from this
        // load, not from the list click.
        ChatLanguageSettings.languageKey = null;
        loadCase();
        assertEquals("en", ChatLanguageSettings.languageKey);
    }

    @Test
    public void webPagesOpenTheirAddressesAndHomePops() {
        openSettings();
        // rows and pages are parallel arrays; index i pairs a settings row with the page path it
        // must load.
        int[] rows = {R.id.fragment_settings_data_protection_textview, R.id.fragment_settings_imprint_textview, R.id.fragment_settings_eula_textview};
        String[] pages = {"privacy", "imprint", "eula"};
        for (int i = 0; i < rows.length; i++) {
            click(rows[i]);
            assertTrue(top() instanceof WebPageFragment);
            WebView webView = top().requireView().findViewById(R.id.fragment_web_page_webview);
            assertEquals("https://backend.example/" + pages[i], shadowOf(webView).getLastLoadedUrl());
            assertTrue(shadowOf(webView).getWebViewClient() instanceof CertificateFallbackWebViewClient);
            // Home pops each page so the next row is clicked on the settings screen again.
            home();
            assertTrue(top() instanceof SettingsFragment);
        }
    }

    @Test
    public void localizedResourcesFollowTheLanguage() {
        assertEquals("Sprache", LocaleHelper.getLocalizedResources(activity, "de").getString(R.string.language_language_navigation_title));
        // fr, a language with no German-style translation here, yields the English title, and a
        // null context yields null rather than an exception.
        assertEquals("Language", LocaleHelper.getLocalizedResources(activity, "fr").getString(R.string.language_language_navigation_title));
        assertNull(LocaleHelper.getLocalizedResources(null, "de"));
    }

    @Test
    public void settingsResetALanguageOutsideTheListToEnglish() {
        // Starts from a locale outside the language list with de as chat language. After opening
        // settings the locale reads en and the chat label reads en.
        LocaleHelper.setCurrentLocale("de-DE");
        LocaleHelper.chatLanguage = "de";
        openSettings();
        assertEquals("en", LocaleHelper.getCurrentLocale());
        assertEquals("en", text(R.id.fragment_settings_selected_chat_language_textview));
    }

    private void loadCase() {
        boolean[] done = {false};
        // Only completion is awaited; the item and status are ignored.
        CaseLanguageRepository.instance.loadCase((item, status) -> {
            done[0] = true;
            return Unit.INSTANCE;
        });
        waitFor(() -> done[0]);
    }

    private void openSettings() {
        shadowOf(activity).clickMenuItem(R.id.menu_action_settings);
        idle();
        assertTrue(top() instanceof SettingsFragment);
    }

    private void home() {
        shadowOf(activity).clickMenuItem(android.R.id.home);
        idle();
    }

    /**
     * Takes the fragment most recently added to the manager as the one on screen; get fails if the
     * list is empty.
     */
    private Fragment top() {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.get(fragments.size() - 1);
    }

    private String text(int id) {
        return ((TextView) top().requireView().findViewById(id)).getText().toString();
    }

    /**
     * Idling after every click lets fragment transactions and posted UI updates settle before the
     * next lookup.
     */
    private void click(int id) {
        top().requireView().findViewById(id).performClick();
        idle();
    }

    /**
     * Matches rows by label among the RecyclerView's attached children, so only rows that are laid
     * out can match; an absent label fails the test.
     */
    private View row(String language) {
        RecyclerView list = top().requireView().findViewById(R.id.fragment_language_list_recyclerview);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (language.equals(((TextView) row.findViewById(R.id.fragment_language_item_textview)).getText().toString())) {
                return row;
            }
        }
        throw new AssertionError("no row " + language);
    }

    private boolean rowChecked(String language) {
        return ((android.widget.CheckBox) row(language).findViewById(R.id.fragment_language_item_check_box)).isChecked();
    }

    private void clickRow(String language, int viewId) {
        // Uses the row itself when its id is the requested one, as for fragment_language_item,
        // else the child with that id, such as the checkbox.
        View row = row(language);
        (row.getId() == viewId ? row : row.findViewById(viewId)).performClick();
        idle();
    }

    private android.content.SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE; the name must match the file the language screens write
        // SystemLanguageKey and ChatLanguageKey to.
        return activity.getSharedPreferences("LanguageSharedPreferences", 0);
    }

    private static void idle() {
        // Advances the main looper's clock by 100 ms and runs what falls due, including posts
        // delayed by up to that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void waitFor(BooleanSupplier condition) {
        // Up to 100 rounds with a 50 ms sleep each, about five seconds, give background work such
        // as network calls time to finish.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Turns an interrupt into a test failure, since callers of this helper declare no
                // checked exceptions.
                throw new AssertionError(e);
            }
        }
        assertTrue(condition.getAsBoolean());
    }
}
