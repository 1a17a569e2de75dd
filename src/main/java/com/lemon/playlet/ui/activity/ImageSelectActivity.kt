package com.lemon.playlet.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent

import app.aop.JoinPoints
import app.aop.Log
import app.aop.LogAspect
import app.aop.NeedPermissions
import app.aop.PermissionsAspect
import app.aop.closure2.ImageSelectBodyClosure
import app.aop.closure2.ImageSelectAdviceClosure

import com.lemon.base.BaseActivity
import com.lemon.playlet.app.AppActivity

import org.aspectj.lang.JoinPoint

/**
 *    desc   : 选择图片：交给系统的图片选择器，最多取 maxSelect 张
 */
class ImageSelectActivity : AppActivity() {

    /** 图片选择结果回调 */
    interface ImageSelectCallback {
        /** 已选中的图片（Uri 字符串） */
        fun onSelected(data: MutableList<String>)

        /** 已取消 */
        fun onCancel() {}
    }

    companion object ImageSelectAspect {

        private const val INTENT_KEY_IN_MAX_SELECT = "maxSelect"
        private const val INTENT_KEY_OUT_IMAGE_LIST = "imageList"

        @Log
        @NeedPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        fun start(activity: BaseActivity, maxSelect: Int, callback: ImageSelectCallback?) {
            // Hands the call to LogAspect through a join point and a closure; the permission step
            // and then the body below follow from there.
            val joinPoint = JoinPoints.execution(ImageSelectAspect::class.java, "start", this, activity, maxSelect, callback)
            LogAspect.aroundJoinPoint(ImageSelectAdviceClosure(JoinPoints.state(this, activity, maxSelect, callback, joinPoint)).linkClosureAndJoinPoint())
        }

        /** Past @Log: the permission check, which runs the body once it is granted. */
        fun startAroundAdvice(aspect: ImageSelectAspect?, activity: BaseActivity?, maxSelect: Int, callback: ImageSelectCallback?, joinPoint: JoinPoint?) {
            PermissionsAspect.aroundJoinPoint(ImageSelectBodyClosure(JoinPoints.state(aspect, activity, maxSelect, callback, joinPoint)).linkClosureAndJoinPoint())
        }

        /** The body of start: opens this screen; OK with images maps to onSelected, anything else to onCancel. */
        fun startAroundBody(aspect: ImageSelectAspect?, activity: BaseActivity?, maxSelect: Int, callback: ImageSelectCallback?, joinPoint: JoinPoint?) {
            activity ?: return
            val intent = Intent(activity, ImageSelectActivity::class.java).putExtra(INTENT_KEY_IN_MAX_SELECT, maxSelect)
            activity.startActivityForResult(intent) { resultCode, data ->
                callback ?: return@startActivityForResult
                val list = data?.getStringArrayListExtra(INTENT_KEY_OUT_IMAGE_LIST)
                // An OK with an empty or missing list still reports a cancel.
                if (resultCode == Activity.RESULT_OK && !list.isNullOrEmpty()) {
                    callback.onSelected(list)
                } else {
                    callback.onCancel()
                }
            }
        }

        /**
         * Opens the system picker for [mime] from a select screen and hands its result code and
         * the picked Uris (several in clipData, one in data, at most the screen's maxSelect) to
         * [deliver], then closes the screen. Without a picker app there is nothing to choose
         * from: the screen just closes and the caller hears a cancel.
         */
        internal fun pickContent(screen: BaseActivity, mime: String, deliver: (Int, ArrayList<String>) -> Unit) {
            // Defaults to 1 when the extra is missing, which asks the picker for a single item.
            val max = screen.intent.getIntExtra(INTENT_KEY_IN_MAX_SELECT, 1)
            val intent = Intent(Intent.ACTION_GET_CONTENT)
                .setType(mime)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, max > 1)
            if (intent.resolveActivity(screen.packageManager) == null) {
                // No setResult happens here, so the default RESULT_CANCELED with no data reaches
                // startAroundBody.
                screen.finish()
                return
            }
            screen.startActivityForResult(intent) { resultCode, data ->
                val uris = ArrayList<String>()
                val clip = data?.clipData
                if (clip != null) {
                    // With multiple selection the Uris come in clipData; a single pick usually
                    // comes in data only.
                    for (i in 0 until clip.itemCount) uris.add(clip.getItemAt(i).uri.toString())
                } else {
                    data?.data?.let { uris.add(it.toString()) }
                }
                // Keeps at most max Uris, with the limit never below 1: with max 3 and 5 picked, 3
                // remain; with max 0, 1 remains. A cancel yields an empty list.
                deliver(resultCode, ArrayList(uris.take(max.coerceAtLeast(1))))
                // deliver runs before finish so the screen's result is set while it is still open.
                screen.finish()
            }
        }
    }

    override fun getLayoutId(): Int = 0

    override fun initView() {
    }

    override fun initData() {
        pickContent(this, "image/*") { resultCode, uris ->
            setResult(resultCode, Intent().putStringArrayListExtra(INTENT_KEY_OUT_IMAGE_LIST, uris))
        }
    }
}
