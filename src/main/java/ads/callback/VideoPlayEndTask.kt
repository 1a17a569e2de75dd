/*
 * Logs that video playback for adId finished, then calls the listener's onAdVideoComplete with
 * that id.
 */
package ads.callback

import ads.listener.AdStatusListener
import ads.util.AdLogger

class VideoPlayEndTask(val adId: String, val listener: AdStatusListener) : Runnable {
    override fun run() {
        AdLogger.info("$adId: 视频播放完成了")
        listener.onAdVideoComplete(adId)
    }

}
