/*
 * Result of starting the ad SDK: either success, or an error code with a message that may be null.
 */
package app.ads.sdk.callback

interface SdkInitCallback {
    fun onSuccess()

    fun onError(code: Int, message: String?)
}
