/*
 * Contract for being told the list position of a tapped template.
 */
package app.messages;

public interface SendMessageAdapterListener {
    void onTemplateClick(int position);
}
