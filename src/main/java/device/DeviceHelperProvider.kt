/*
 * Process-wide mutable slot that Java reaches through static accessors.
 */
package device

/**
 * Holds the device helper the app installed; null until then.
 */
object DeviceHelperProvider {
    @JvmStatic
    var deviceHelper: DeviceHelper? = null
}
