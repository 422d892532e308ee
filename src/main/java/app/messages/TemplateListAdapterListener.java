/*
 * Contract for being told which template position the user selected.
 */
package app.messages;

public interface TemplateListAdapterListener {
    void onTemplateSelected(int position);
}
