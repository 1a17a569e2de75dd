/*
 * Runnable that reports a native request's success. It logs how many ads came back, hands the list
 * to the render listener, then reports success globally if a listener is set.
 */
package ads.callback

import ads.AdManager
import ads.listener.AdRenderListener
import ads.util.AdLogger

internal class NativeListLoadedTask(
    private val adId: String,
    private val adList: List<Any>,
    private val listener: AdRenderListener,
    private val adType: String
) : Runnable {
    override fun run() {
        // An empty list still goes down this success path, logged as 0 ads.
        AdLogger.info("$adId: 请求成功了, 请求到${adList.size}个广告")
        listener.onAdListLoaded(adId, adList)
        AdManager.AdConfig.getReportListener()?.onRequestSuccess(adId, adType)
    }
}
