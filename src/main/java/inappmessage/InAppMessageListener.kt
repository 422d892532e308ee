/*
 * Callback interface for the listeners InAppMessageDispatcher holds.
 */
package inappmessage

/**
 * Told about every received push with the case and message ids it carries (null when absent).
 */
interface InAppMessageListener {
    fun onInAppMessageUpdate(caseId: String?, messageId: String?)
}
