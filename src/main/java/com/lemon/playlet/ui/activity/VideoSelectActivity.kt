/*
 * Picks videos and returns them to a callback. start is marked @Log and @NeedPermissions for
 * storage. It passes its arguments to LogAspect in VideoSelectAdviceClosure, and startAroundAdvice
 * passes them on to PermissionsAspect in VideoSelectBodyClosure. startAroundBody launches this
 * screen for a result and maps that result to the callback. The screen itself has no content:
 * initData asks ImageSelectActivity.pickContent for videos and turns the picked strings into
 * VideoBean items under INTENT_KEY_OUT_VIDEO_LIST.
 */
package com.lemon.playlet.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent

import app.aop.JoinPoints
import app.aop.Log
import app.aop.LogAspect
import app.aop.NeedPermissions
import app.aop.PermissionsAspect
import app.aop.closure2.VideoSelectBodyClosure
import app.aop.closure2.VideoSelectAdviceClosure

import com.lemon.base.BaseActivity
import com.lemon.playlet.app.AppActivity

import org.aspectj.lang.JoinPoint

import java.io.Serializable

/**
 *    desc   : 选择视频：交给系统的视频选择器，最多取 maxSelect 个
 */
class VideoSelectActivity : AppActivity() {

    /** 一个选中的视频 */
    class VideoBean(val videoPath: String) : Serializable

    /** 视频选择结果回调 */
    interface OnVideoSelectListener {
        /** 已选中的视频 */
        fun onSelected(data: MutableList<VideoBean>)

        /** 已取消 */
        fun onCancel() {}
    }

    companion object VideoSelectAspect {

        /**
         * Each key must be the same on the writing side and the reading side of the intent, since
         * both sides live in this class.
         */
        private const val INTENT_KEY_IN_MAX_SELECT = "maxSelect"
        private const val INTENT_KEY_OUT_VIDEO_LIST = "videoList"

        @Log
        @NeedPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        fun start(activity: BaseActivity, maxSelect: Int, callback: OnVideoSelectListener?) {
            val joinPoint = JoinPoints.execution(VideoSelectAspect::class.java, "start", this, activity, maxSelect, callback)
            LogAspect.aroundJoinPoint(VideoSelectAdviceClosure(JoinPoints.state(this, activity, maxSelect, callback, joinPoint)).linkClosureAndJoinPoint())
        }

        /** Past @Log: the permission check, which runs the body once it is granted. */
        fun startAroundAdvice(aspect: VideoSelectAspect?, activity: BaseActivity?, maxSelect: Int, callback: OnVideoSelectListener?, joinPoint: JoinPoint?) {
            PermissionsAspect.aroundJoinPoint(VideoSelectBodyClosure(JoinPoints.state(aspect, activity, maxSelect, callback, joinPoint)).linkClosureAndJoinPoint())
        }

        /** The body of start: opens this screen; OK with videos maps to onSelected, anything else to onCancel. */
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        fun startAroundBody(aspect: VideoSelectAspect?, activity: BaseActivity?, maxSelect: Int, callback: OnVideoSelectListener?, joinPoint: JoinPoint?) {
            // With no activity there is nothing to launch from, so the call is dropped.
            activity ?: return
            val intent = Intent(activity, VideoSelectActivity::class.java).putExtra(INTENT_KEY_IN_MAX_SELECT, maxSelect)
            activity.startActivityForResult(intent) { resultCode, data ->
                callback ?: return@startActivityForResult
                // A result with no data or no list extra gives null here, which leads to onCancel.
                val list = data?.getSerializableExtra(INTENT_KEY_OUT_VIDEO_LIST) as ArrayList<VideoBean>?
                if (resultCode == Activity.RESULT_OK && !list.isNullOrEmpty()) {
                    callback.onSelected(list)
                } else {
                    callback.onCancel()
                }
            }
        }
    }

    /**
     * There is no layout: the screen does its work in initData through the picker.
     */
    override fun getLayoutId(): Int = 0

    override fun initView() {
    }

    override fun initData() {
        // The result code is passed through unchanged. mapTo(ArrayList()) produces a Serializable
        // ArrayList, which is the exact type the caller casts the extra back to.
        ImageSelectActivity.pickContent(this, "video/*") { resultCode, uris ->
            setResult(resultCode, Intent().putExtra(INTENT_KEY_OUT_VIDEO_LIST, uris.mapTo(ArrayList()) { VideoBean(it) }))
        }
    }
}
