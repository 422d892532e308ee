/*
 * Callbacks that receive the adapter position of the tapped row.
 */
package app.language;

public interface LanguageListAdapterListener {
    void onLanguageSelected(int index);

    void onChatLanguageSelected(int index);
}
