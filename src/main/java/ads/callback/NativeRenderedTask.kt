/*
 * Logs that the ad with this id rendered, then hands the id and ad object to the listener.
 */
package ads.callback

import ads.listener.AdRenderListener
import ads.util.AdLogger

internal class NativeRenderedTask(
    private val adId: String,
    private val listener: AdRenderListener,
    private val adObject: Any?
) : Runnable {
    override fun run() {
        AdLogger.info("$adId: 渲染成功")
        listener.onRenderSuccess(adId, adObject)
    }
}
