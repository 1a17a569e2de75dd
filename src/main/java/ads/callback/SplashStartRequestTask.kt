/*
 * Runnable that marks the start of a splash request. It logs the ad id and type, calls the bidding
 * listener's onAdRequested, and then reports the start to the global report listener.
 */
package ads.callback

import ads.AdManager
import ads.listener.AdBiddingListener
import ads.util.AdLogger

internal class SplashStartRequestTask (
    private val adId: String,
    private val adType: String,
    private val listener: AdBiddingListener
) : Runnable {

    override fun run() {
        AdLogger.info("$adId,$adType: 开始请求")
        listener.onAdRequested(adId)

        // The per-ad listener is told first; the global listener, if set, second.
        AdManager.AdConfig.getReportListener()?.onRequestStart(adId, adType)
    }
}
