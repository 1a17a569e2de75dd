package ads.callback

import ads.AdManager
import ads.listener.AdEventListener
import ads.util.AdLogger

class RequestSuccessTask(val adId: String, val listener: AdEventListener, val info: String) :
    Runnable {
    override fun run() {
        AdLogger.info("$adId: 请求成功了")
        listener.onAdLoaded(adId)
        val reportListener = AdManager.AdConfig.getReportListener()
        // Unlike the other success paths, the report listener receives info; reporting is skipped
        // when none is set.
        reportListener?.onRequestSuccess(adId, info)

    }

}
