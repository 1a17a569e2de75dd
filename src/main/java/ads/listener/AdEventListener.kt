/*
 * Callbacks for shown, closed, clicked and bid-result events; each has an empty default body.
 */
package ads.listener

interface AdEventListener : AdBaseListener {

    fun onAdShown(providerType: String) {}

    fun onAdClosed(providerType: String) {}

    fun onAdClicked(providerType: String) {}

    fun onAdBidResult(providerType: String, platformName: String, ritId: String, preEcpm: String) {}
}
