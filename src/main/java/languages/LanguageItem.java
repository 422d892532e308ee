/*
 * Mutable row model; LanguageRepository creates one per entry and sets selected by comparing the
 * entry with the chosen language.
 */
package languages;

/**
 * One row of a language list: the language (or the label of the automatic choice) and whether it
 * is the chosen one.
 */
public final class LanguageItem {

    public String language;

    public boolean selected;

    public LanguageItem(String language, boolean selected) {
        this.language = language;
        this.selected = selected;
    }
}
