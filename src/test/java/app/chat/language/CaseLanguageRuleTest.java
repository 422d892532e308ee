/*
 * Checks how loading a case picks ChatLanguageSettings.languageKey from three inputs: the key
 * persisted for that case, the chat language chosen in LocaleHelper, and what the seeded backend
 * offers for the case. Each check goes through pick, which resets the shared static state, runs
 * loadCase and waits until its callback reports a status code. Teardown restores the static
 * language state so later tests start clean.
 */
package app.chat.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.cases.Stand;
import app.locale.LocaleHelper;
import app.settings.ChatLanguageSettings;
import java.util.Map;
import kotlin.Unit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubs.backend.BackendStub;

/** case-1001 offers de and en with default de; case-1002 offers en and de with default en. */
@RunWith(RobolectricTestRunner.class)
public class CaseLanguageRuleTest {
    private BackendStub stub;
    /**
     * Slot 0 holds the item and slot 1 the status code from the last loadCase callback; null in
     * slot 1 means no answer yet.
     */
    private final Object[] result = new Object[2];

    @Before
    public void setUp() throws Exception {
        stub = Stand.start();
    }

    @After
    public void tearDown() {
        stub.close();
        LocaleHelper.chatLanguage = LocaleHelper.defaultChatLanguage;
        ChatLanguageSettings.languageStore.getValue().languageKeysByCaseId.clear();
    }

    private String pick(String caseId, String persisted, String chosen) throws Exception {
        CaseLanguageRepository.caseId = caseId;
        Map<String, String> store = ChatLanguageSettings.languageStore.getValue().languageKeysByCaseId;
        // Clearing first means only this case's persisted key, if one is given, is seen, whatever
        // earlier calls left behind.
        store.clear();
        if (persisted != null) {
            store.put(caseId, persisted);
        }
        LocaleHelper.chatLanguage = chosen;
        // A marker value shows whether the load overwrote the key: a failed load, as for
        // case-9999, leaves "previous" in place.
        ChatLanguageSettings.languageKey = "previous";
        // Must be reset before each load, or await would succeed at once on the previous call's
        // status.
        result[1] = null;
        CaseLanguageRepository.instance.loadCase((item, code) -> {
            result[0] = item;
            result[1] = code;
            return Unit.INSTANCE;
        });
        Stand.await(() -> result[1] != null);
        return ChatLanguageSettings.languageKey;
    }

    @Test
    public void persistedKeyWinsWhenTheCaseOffersIt() throws Exception {
        assertEquals("en", pick("case-1001", "en", "de"));
        // The persisted en beats both an explicit de and Automatic, because case-1001 offers en.
        assertEquals("en", pick("case-1001", "en", "Automatic"));
    }

    @Test
    public void automaticTakesTheCaseDefault() throws Exception {
        // fr is persisted but not offered by case-1001, so Automatic falls back to that case's
        // default, de.
        assertEquals("de", pick("case-1001", "fr", "Automatic"));
        assertEquals("en", pick("case-1002", null, "Automatic"));
    }

    @Test
    public void selectedLanguageIfOfferedElseDefault() throws Exception {
        assertEquals("en", pick("case-1001", null, "en"));
        assertEquals("de", pick("case-1002", null, "de"));
        // Neither fr nor a null choice is offered, so both fall back to case-1001's default, de.
        assertEquals("de", pick("case-1001", null, "fr"));
        assertEquals("de", pick("case-1001", null, null));
    }

    @Test
    public void loadReportsItemAndStatus() throws Exception {
        pick("case-2001", null, "Automatic");
        CaseDetailUiItem item = (CaseDetailUiItem) result[0];
        assertEquals(200, result[1]);
        assertEquals("Window replacement", item.title);
        assertEquals("REF-2001", item.text);
        assertEquals(false, item.accepted);
        // An unknown case answers 404, leaves the key at the marker value and clears currentCase.
        assertEquals("previous", pick("case-9999", null, "en"));
        assertEquals(404, result[1]);
        assertNull(result[0]);
        assertNull(CaseLanguageRepository.currentCase);
    }
}
