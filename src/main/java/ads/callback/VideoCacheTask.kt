/*
 * Logs that the video for adId is cached, then calls the listener's onAdVideoCached with that id.
 */
package ads.callback

import ads.listener.AdStatusListener
import ads.util.AdLogger

class VideoCacheTask(val adId: String, val listener: AdStatusListener) : Runnable {
    override fun run() {
        AdLogger.info("$adId: 视频已缓存")
        listener.onAdVideoCached(adId)
    }

}
