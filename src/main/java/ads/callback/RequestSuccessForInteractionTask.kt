package ads.callback

import ads.AdManager
import ads.listener.AdShowListener
import ads.util.AdLogger

internal class RequestSuccessForInteractionTask (
    private val adId: String,
    private val listener: AdShowListener,
    private val adType: String
) : Runnable {

    override fun run() {
        AdLogger.info("$adId: 请求成功了")
        listener.onAdStopped(adId)

        // adType reaches only the global listener; the per-ad callback gets adId alone.
        AdManager.AdConfig.getReportListener()?.onRequestSuccess(adId, adType)
    }
}
