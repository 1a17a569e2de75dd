/*
 * Logs a successful load and calls the bidding listener's onAdLoaded. It then reports success with
 * adType when AdConfig supplies a report listener.
 */
package ads.callback

import ads.AdManager
import ads.listener.AdBiddingListener
import ads.util.AdLogger

class SplashRequestSuccessTask(val adId: String, val listener: AdBiddingListener, val adType: String) :
    Runnable {
    override fun run() {
        AdLogger.info("$adId: 请求成功了")
        listener.onAdLoaded(adId)
        val reportListener = AdManager.AdConfig.getReportListener()
        reportListener?.onRequestSuccess(adId, adType)

    }

}
