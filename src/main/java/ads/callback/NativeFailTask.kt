/*
 * Runnable that reports a failed native request. It logs the code and message, tells the render
 * listener, then tells the global report listener if one is set.
 */
package ads.callback

import ads.AdManager
import ads.listener.AdRenderListener
import ads.util.AdLogger

internal class NativeFailTask(
    private val adId: String,
    private val errorCode: Int?,
    private val msg: String?,
    private val listener: AdRenderListener,
    private val adType: String
) : Runnable {
    override fun run() {
        AdLogger.error("$adId: 请求失败了：$errorCode $msg")
        // msg is a String?, so this resolves to AdBaseListener's onAdFailed(String, String?), not
        // to the Any? overload that AdRenderListener adds.
        listener.onAdFailed(adId, msg)
        AdManager.AdConfig.getReportListener()?.onRequestFailed(adId, adType, msg)
    }
}
