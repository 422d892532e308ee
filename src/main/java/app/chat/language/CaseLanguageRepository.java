/*
 * Loads the case named by the shared static caseId, chooses the chat language key for it, and
 * hands the caller a UI summary plus the web service status code; it can also send an accept
 * status for that same case. Both operations read caseId, so it must be assigned before either is
 * called. Results come back through the providers' callbacks, not as return values. Loading also
 * has side effects: it replaces currentCase and may rewrite ChatLanguageSettings.languageKey.
 */
package app.chat.language;

import android.util.Log;

import de.pelrivo.globalconnect.dto.domain.DtoCase;
import de.pelrivo.globalconnect.dto.domain.DtoCaseAcceptStatus;
import de.pelrivo.globalconnect.dto.provider.DtoCaseAcceptStatusProvider;
import de.pelrivo.globalconnect.dto.provider.DtoCaseProvider;
import de.pelrivo.globalconnect.dto.provider.DtoProviderRequest;
import de.pelrivo.globalconnect.webservice.WsDtoResponse;
import de.pelrivo.globalconnect.webservice.WsResponse;

import java.util.List;

import app.locale.LocaleHelper;
import app.settings.ChatLanguageSettings;
import app.settings.ChatLanguageStore;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CaseLanguageRepository {

    /**
     * Single shared instance, needed because loadCase is an instance method while every piece of
     * state here is static.
     */
    public static final CaseLanguageRepository instance = new CaseLanguageRepository();
    public static final DtoCaseProvider caseProvider = new DtoCaseProvider();
    public static final DtoCaseAcceptStatusProvider caseAcceptStatusProvider = new DtoCaseAcceptStatusProvider();
    /**
     * Starts empty; whatever a caller last assigned is the case both the update and the fetch
     * target.
     */
    public static String caseId = "";
    /**
     * Set by each loadCase response, and reset to null when the response carries no DtoCase.
     */
    public static DtoCase currentCase;

    /**
     * Wraps caseId and the given status in a request and sends it through the accept-status
     * provider. The callback runs with no arguments once the provider answers, and the response
     * content is not inspected.
     */
    public static void updateAcceptStatus(String caseStatus, final Function0<Unit> callback) {
        Intrinsics.checkNotNullParameter(caseStatus, "caseStatus");

        DtoCaseAcceptStatus dtoCaseAcceptStatus = new DtoCaseAcceptStatus(caseId, caseStatus);
        DtoProviderRequest<DtoCaseAcceptStatus> request = new DtoProviderRequest<>(dtoCaseAcceptStatus);
        final class AcceptStatusCallback extends Lambda implements Function1 {
            AcceptStatusCallback() {
                super(1);
            }

            @Override
            public final Object invoke(Object response) {
                Intrinsics.checkNotNullParameter((WsDtoResponse) response, "it");
                callback.invoke();
                return Unit.INSTANCE;
            }
        }
        // caseId is passed both as the target and inside the payload, so both take the value it
        // holds at call time.
        caseAcceptStatusProvider.update(caseId, request, new AcceptStatusCallback());
    }

    /**
     * Fetches the current case, updates the chosen chat language, then calls back with the summary
     * item (or null) and the response status code.
     */
    public final void loadCase(final Function2<? super CaseDetailUiItem, ? super Integer, Unit> callback) {
        final class LoadCallback extends Lambda implements Function1 {
            LoadCallback() {
                super(1);
            }

            @Override
            public final Object invoke(Object result) {
                WsDtoResponse dtoResponse = (WsDtoResponse) result;
                Intrinsics.checkNotNullParameter(dtoResponse, "dtoResponse");

                Object dto = dtoResponse.getDto();
                // A dto of any other type, or none, counts as "no case": currentCase is cleared
                // and no language list is available.
                DtoCase dtoCase = dto instanceof DtoCase ? (DtoCase) dto : null;
                CaseLanguageRepository.currentCase = dtoCase;
                List<String> availableLanguages = null;
                if (dtoCase != null) {
                    availableLanguages = dtoCase.getAvailableLanguages();
                }

                Log.d(CaseLanguageRepository.class.getSimpleName(), "Available Message languages: " + availableLanguages);

                // Look up the language key persisted for the current case
                String forCaseId = CaseLanguageRepository.caseId;
                Intrinsics.checkNotNullParameter(forCaseId, "forCaseId");
                ChatLanguageStore chatLanguageStore = ChatLanguageSettings.languageStore.getValue();
                // Null when no key was ever stored for this case id.
                String persistedChatLanguage = chatLanguageStore.languageKeysByCaseId.get(forCaseId);
                Log.i(ChatLanguageStore.class.getSimpleName(), "Restoring persisted language key '" + persistedChatLanguage + "' for case ID '" + forCaseId + "'");

                String selectedChatLanguage = LocaleHelper.chatLanguage;
                String defaultLanguage;

                // Priority: a persisted key the case offers; then, when the user chose
                // "Automatic", the case default; then the selected language if the case offers it;
                // otherwise the case default. Example: persisted "de", available [en, fr],
                // selected "fr" gives "fr" through the third branch. When a default is needed but
                // missing, languageKey keeps its previous value.
                if (persistedChatLanguage != null && availableLanguages != null && availableLanguages.contains(persistedChatLanguage)) {
                    Log.i(CaseLanguageRepository.class.getSimpleName(), "Persisted case language " + persistedChatLanguage + " is available for case.");
                    ChatLanguageSettings.languageKey = persistedChatLanguage;
                } else if (Intrinsics.areEqual(selectedChatLanguage, "Automatic")) {
                    DtoCase loadedCase = CaseLanguageRepository.currentCase;
                    if (loadedCase != null && (defaultLanguage = loadedCase.getDefaultLanguage()) != null) {
                        ChatLanguageSettings.languageKey = defaultLanguage;
                        Log.i(CaseLanguageRepository.class.getSimpleName(), "Chat language key is Automatic. Defined default language " + defaultLanguage + " was set!");
                    }
                } else if (selectedChatLanguage != null && availableLanguages != null && availableLanguages.contains(selectedChatLanguage)) {
                    Log.i(CaseLanguageRepository.class.getSimpleName(), "Selected chat language: " + selectedChatLanguage + " is available for Message");
                    ChatLanguageSettings.languageKey = selectedChatLanguage;
                } else {
                    DtoCase loadedCase = CaseLanguageRepository.currentCase;
                    if (loadedCase != null && (defaultLanguage = loadedCase.getDefaultLanguage()) != null) {
                        ChatLanguageSettings.languageKey = defaultLanguage;
                        Log.i(CaseLanguageRepository.class.getSimpleName(), "Selected chat language is NOT available for Message. Defined default language " + defaultLanguage + " was set!");
                    }
                }

                // The summary is built only when a case was loaded; otherwise the callback
                // receives null for the item.
                DtoCase loadedCase = CaseLanguageRepository.currentCase;
                CaseDetailUiItem caseDetailUiItem = null;
                if (loadedCase != null) {
                    CaseDetailUiItem item = new CaseDetailUiItem(0);
                    item.id = loadedCase.getId();
                    item.title = loadedCase.getTitle();
                    item.text = loadedCase.getReference();
                    item.accepted = loadedCase.getAccepted();
                    caseDetailUiItem = item;
                }
                WsResponse response = dtoResponse.getResponse();

                Integer statusCode = null;
                if (response != null) {
                    statusCode = response.getStatusCode();
                }

                // Throws NullPointerException when the response or its status code is missing, so
                // in that case the callback never runs.
                Intrinsics.checkNotNull(statusCode);
                callback.invoke(caseDetailUiItem, statusCode);
                return Unit.INSTANCE;
            }
        }
        // The outcome is processed in LoadCallback once the provider delivers the response for
        // caseId.
        caseProvider.fetchById(caseId, new LoadCallback());
    }
}
