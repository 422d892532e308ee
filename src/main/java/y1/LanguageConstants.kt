/*
 * JvmField exposes the list to Java as a plain static field.
 */
package y1

object LanguageConstants {

    /** The languages the app's texts and the chat can be shown in. */
    @JvmField val languages: List<String> = listOf("en", "de", "de-DE")
}
