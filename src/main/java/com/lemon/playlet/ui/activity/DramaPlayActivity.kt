/*
 * Plays one drama in the DP SDK's drama-detail widget, hosted in a single container. start puts
 * the drama into the intent, and initView reads it back. Only when the SDK reports a successful
 * init does initView build the widget once and swap its fragment into fl_container. The widget's
 * listener blocks no episode, fires the reward callback straight away and records the last played
 * episode index. The widget is destroyed together with the activity.
 */
package com.lemon.playlet.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.bytedance.sdk.dp.DPDrama
import com.bytedance.sdk.dp.DPSdk
import com.bytedance.sdk.dp.DPWidgetDramaDetailParams
import com.bytedance.sdk.dp.IDPDramaListener
import com.bytedance.sdk.dp.IDPWidget
import com.lemon.playlet.R
import com.lemon.playlet.app.AppActivity

class DramaPlayActivity : AppActivity() {


    companion object {

        const val KEY_DRAMA = "key_drama"

        /**
         * This value is shared by every instance and is read only when a widget is built, so a
         * change affects only widgets created afterwards. Its starting value of -1 is passed to
         * scriptTipsTopMargin unchanged.
         */
        var tipsTopMargin = -1

        @Suppress("unused", "MemberVisibilityCanBePrivate")
        fun start(context: Context, drama: DPDrama) {
            val starter = Intent(context, DramaPlayActivity::class.java)
                .putExtra(KEY_DRAMA, drama)
            // Starting an activity from a non-Activity context, such as the application, requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(starter)
        }
    }

    /**
     * Guards init so that the widget is built and its fragment added at most once per activity.
     */
    private var isInited = false
    /**
     * Holds the index of the latest played video, taken from onDPVideoPlay; it starts at 1.
     */
    private var lastIndex = 1
    private var drama: DPDrama? = null
    /**
     * Stays null until initWidget runs with a drama present; destroyed in onDestroy.
     */
    private var dpWidget: IDPWidget? = null
    override fun getLayoutId(): Int {
        return R.layout.drama_play_activity
    }

    override fun initView() {
        drama = getSerializable(KEY_DRAMA)
        // If the SDK has not initialised successfully, no widget is built here and the container
        // stays empty.
        if (DPSdk.isInitSuccess()) {
            init()
        }
    }

    override fun initData() {

    }

    private fun initWidget() {
        // Without a drama no widget is created, so init commits no fragment.
        if (drama != null) {
            dpWidget = DPSdk.factory().createDramaDetail(
                DPWidgetDramaDetailParams.obtain()
                    .drama(drama!!)
                    .bottomOffset(20)
                    .scriptTipsTopMargin(tipsTopMargin)
                    .listener(object : IDPDramaListener() {
                        override fun onDPRequestStart(map: Map<String, Any>?) {
                            super.onDPRequestStart(map)
                        }

                        override fun onDPRequestSuccess(list: MutableList<Map<String, Any>>?) {
                            super.onDPRequestSuccess(list)
                            list?.forEach {
                            }
                        }

                        override fun onDPRequestFail(code: Int, msg: String?, map: Map<String, Any>?) {
                            super.onDPRequestFail(code, msg, map)
                        }

                        override fun isNeedBlock(
                            drama: DPDrama?,
                            index: Int,
                            map: Map<String, Any>?
                        ): Boolean {
                            // Always returns false, so the SDK is never asked to block any
                            // episode.
                            return false
                        }


                        override fun onDramaSwitch(map: MutableMap<String, Any>?) {
                            super.onDramaSwitch(map)

                        }

                        override fun showAdIfNeeded(
                            drama: DPDrama?,
                            callback: Callback?,
                            map: MutableMap<String, Any>?
                        ) {
                            super.showAdIfNeeded(drama, callback, map)
                            // With a drama present, the reward callback fires immediately; this
                            // override adds no ad logic of its own.
                            if (drama == null) {
                                return
                            }
                            callback?.onDramaRewardArrived()
                        }

                        override fun onDPSeekTo(position: Int, time: Long) {
                            super.onDPSeekTo(position, time)
                        }

                        override fun onDPClose() {
                            super.onDPClose()
                        }

                        override fun onDPPageChange(position: Int, map: Map<String, Any>?) {
                            super.onDPPageChange(position, map)
                        }

                        override fun onDPVideoPlay(map: MutableMap<String, Any>?) {
                            super.onDPVideoPlay(map)
                            // A missing or non-Int index is ignored, and lastIndex keeps its
                            // previous value.
                            val index = map?.get("index") as? Int
                            index?.let {
                                lastIndex = it
                            }
                        }

                        override fun onDPVideoPause(map: MutableMap<String, Any>?) {
                            super.onDPVideoPause(map)
                        }

                        override fun onDPVideoContinue(map: MutableMap<String, Any>?) {
                            super.onDPVideoContinue(map)
                        }

                        override fun onDPVideoCompletion(map: MutableMap<String, Any>?) {
                            super.onDPVideoCompletion(map)
                        }

                        override fun onDPVideoOver(map: MutableMap<String, Any>?) {
                            super.onDPVideoOver(map)
                        }
                    }))
        }
    }

    private fun init() {
        if (isInited) return
        initWidget()
        dpWidget?.let { widget ->
            supportFragmentManager.beginTransaction().replace(R.id.fl_container, widget.fragment)
                .commit()
        }
        // This flag is set even when no widget was created, so a later call will not try again.
        isInited = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // The null check covers activities where the widget was never built.
        dpWidget?.destroy()
    }
}
