package ads.callback

import ads.listener.AdRenderListener
import ads.util.AdLogger

/**
 *
 * 广告展示
 */
class AdShowTask(val adId: String, val listener: AdRenderListener, val data: Any?) : Runnable {
    override fun run() {
        AdLogger.info("$adId: 展示了")
        // data may be null and is forwarded unchanged to onAdShown.
        listener.onAdShown(adId, data)
    }

}
