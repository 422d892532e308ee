/*
 * Insertion-ordered map; putting an existing case id again replaces its key but keeps its place.
 */
package app.settings;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Language keys chosen in the case language list, by case id.
 */
public final class ChatLanguageStore {

    public final Map<String, String> languageKeysByCaseId = new LinkedHashMap<>();
}
