/*
 * Runnable that reports a successful feed request. It logs it, calls the status listener's
 * onAdLoaded with the ad id, and then reports success to the global listener.
 */
package ads.callback

import ads.AdManager
import ads.listener.AdStatusListener
import ads.util.AdLogger

/**
 * Global request listener is optional; when null, only the ad's listener runs.
 */
internal class RequestSuccessFeedTask(
    private val adId: String,
    private val listener: AdStatusListener,
    private val adType: String
) : Runnable {

    override fun run() {
        AdLogger.info("$adId: 请求成功了")
        listener.onAdLoaded(adId)

        AdManager.AdConfig.getReportListener()?.onRequestSuccess(adId, adType)
    }
}
