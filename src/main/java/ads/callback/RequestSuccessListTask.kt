/*
 * Logs how many ads were returned and passes the whole list to onAdListLoaded. It then reports
 * success with adType if a report listener is set. An empty list is still reported as a success.
 */
package ads.callback

import ads.AdManager
import ads.listener.AdListLoadListener
import ads.util.AdLogger

class RequestSuccessListTask(
    val adId: String,
    val adList: List<Any>,
    val listener: AdListLoadListener,
    val adType: String
) :
    Runnable {
    override fun run() {
        AdLogger.info("$adId: 请求成功了, 请求到${adList.size}个广告")
        listener.onAdListLoaded(adId, adList)
        val reportListener = AdManager.AdConfig.getReportListener()
        reportListener?.onRequestSuccess(adId, adType)

    }

}
