/*
 * Native ad listener that adds show and eCPM callbacks. The eCPM figures arrive as strings.
 */
package ads.listener

/**
 * Show, eCPM and click events of a rendered native ad (onAdClick comes from AdBaseListener).
 */
interface NativeAdListener : AdBaseListener {

    fun onAdShow(adProviderType: String) {}

    fun onAdShowEcpm(adProviderType: String, platformName: String, ritId: String, preEcpm: String) {}
}
