/*
 * A single-method interface, so Kotlin lambdas convert to it directly.
 */
package handler

/**
 * Runs a block somewhere other than the calling worker thread.
 */
fun interface CallbackHandler {
    fun post(block: () -> Unit)
}
