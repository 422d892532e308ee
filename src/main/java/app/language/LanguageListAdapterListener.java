package app.language;

/**
 * Row tap callbacks; the int indexes the list the adapter shows.
 */
public interface LanguageListAdapterListener {
    void onLanguageSelected(int i);

    void onChatLanguageSelected(int i);
}
