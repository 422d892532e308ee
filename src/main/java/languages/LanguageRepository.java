/*
 * Builds the app, chat and case language lists into three shared static lists that are cleared and
 * refilled on every load, so a list returned earlier changes under its holder when the same load
 * runs again. fill marks a row selected only when its code equals the chosen language exactly, and
 * when nothing matches no row is selected.
 */
package languages;

import android.content.Context;
import android.content.res.Resources;

import app.chat.language.CaseLanguageRepository;
import app.locale.LocaleHelper;
import app.settings.ChatLanguageSettings;

import de.pelrivo.globalconnect.R;
import de.pelrivo.globalconnect.dto.domain.DtoCase;

import java.util.ArrayList;
import java.util.List;

import y1.LanguageConstants;

/**
 * The three language lists. Each load refills its list, marks the chosen language and returns the
 * list the adapter shows.
 */
public final class LanguageRepository {

    public static final LanguageRepository instance = new LanguageRepository();

    public static final List<LanguageItem> appLanguages = new ArrayList<>();

    public static final List<LanguageItem> chatLanguages = new ArrayList<>();

    public static final List<LanguageItem> caseLanguages = new ArrayList<>();

    /** The app languages; the one of the app's texts is selected. */
    public static List<LanguageItem> loadAppLanguages() {
        fill(appLanguages, LanguageConstants.languages, LocaleHelper.getCurrentLocale());
        return appLanguages;
    }

    /** Row 0 is the automatic choice, labelled in the app language; the other rows are the languages. */
    public static List<LanguageItem> loadChatLanguages(Context context) {
        String chatLanguage = LocaleHelper.chatLanguage;
        fill(chatLanguages, LanguageConstants.languages, chatLanguage);
        Resources resources = LocaleHelper.getLocalizedResources(context, LocaleHelper.getCurrentLocale());
        // Inserted at index 0 after fill, which shifts the languages down by one; with
        // chatLanguage "de" the rows read automatic (false), en, de (true), de-DE. Row 0 is
        // selected only when chatLanguage is exactly "Automatic", and its label is null if no
        // localized resources come back.
        chatLanguages.add(0, new LanguageItem(resources != null ? resources.getString(R.string.language_chat_language_cell_title) : null, "Automatic".equals(chatLanguage)));
        return chatLanguages;
    }

    /** The languages the current case offers; the message language is selected. */
    public static List<LanguageItem> loadCaseLanguages() {
        DtoCase currentCase = CaseLanguageRepository.currentCase;
        // No current case, or a case without a language list, yields an empty list rather than
        // null.
        List<String> languages = currentCase != null ? currentCase.getAvailableLanguages() : null;
        fill(caseLanguages, languages != null ? languages : new ArrayList<>(), ChatLanguageSettings.languageKey);
        return caseLanguages;
    }

    private static void fill(List<LanguageItem> items, List<String> languages, String selected) {
        items.clear();
        for (String language : languages) {
            // A null selected value matches no row.
            items.add(new LanguageItem(language, language.equals(selected)));
        }
    }
}
