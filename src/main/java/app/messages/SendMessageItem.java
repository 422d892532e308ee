/*
 * Mutable record of one template row; TemplateDetailFragment picks its input widget from type.
 */
package app.messages;

/**
 * One template row: its key, its input type (1..8 = STRING, INTEGER, DECIMAL, BOOLEAN, TEXT,
 * SELECT, NONE, IMAGE) and its label in the message language.
 */
public final class SendMessageItem {
    public String key;
    public int type;
    public String label;
}
