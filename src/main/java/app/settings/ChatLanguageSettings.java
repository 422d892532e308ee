/*
 * Static holder: languageKey is null until assigned, and languageStore builds its
 * ChatLanguageStore once, on first access, under the synchronized default of lazy.
 */
package app.settings;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The message language of the current case, and the languages chosen per case.
 */
public final class ChatLanguageSettings {

    public static String languageKey;

    public static final Lazy<ChatLanguageStore> languageStore = LazyKt.lazy(ChatLanguageStore::new);

    private ChatLanguageSettings() {
    }
}
