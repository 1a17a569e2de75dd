/*
 * Load, ready, exposure, skip and bid-result callbacks; each method has an empty default, so
 * implementers override only what they need.
 */
package ads.listener

interface AdStatusListener : AdBaseListener {

    fun onAdLoadStart(providerType: String) {}

    fun onAdLoadFailed(providerType: String) {}

    fun onAdReady(providerType: String) {}

    fun onAdExposed(providerType: String) {}

    fun onAdSkipped(providerType: String) {}

    fun onAdBidResult(providerType: String, platformName: String, ritId: String, preEcpm: String) {}
}
