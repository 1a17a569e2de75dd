/*
 * Splash ad outcomes. onAdLoaded may come first, then exactly one of failed, closed or skipped
 * ends the attempt.
 */
package app.ads.sdk.callback

interface SplashAdCallback {
    /** The splash ad is on screen. */
    fun onAdLoaded()

    fun onAdFailed()

    fun onAdClosed()

    fun onAdSkipped()
}
