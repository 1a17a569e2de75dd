/*
 * Takes a photo or records a video with the device's camera app into a file chosen in advance,
 * then reports the outcome to a caller's listener. The companion's start packs its arguments into
 * a join point for the logging aspect, startAroundAdvice hands the same state to the permission
 * aspect, and startAroundBody creates the target file and starts this activity for result. This
 * activity fires the system capture intent at that file and rescans it into the media store on
 * success. It then returns the capture app's result code and finishes; result code -2 carries a
 * message under the error key.
 */
package com.lemon.playlet.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import androidx.core.content.FileProvider

import app.aop.JoinPoints
import app.aop.Log
import app.aop.LogAspect
import app.aop.NeedPermissions
import app.aop.PermissionsAspect
import app.aop.closure2.CameraBodyClosure
import app.aop.closure2.CameraAdviceClosure
import app.constants.AppConstants

import com.lemon.base.BaseActivity
import com.lemon.playlet.R
import com.lemon.playlet.app.AppActivity

import library.permissions.util.PermissionChecker

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import org.aspectj.lang.JoinPoint

/**
 *    desc   : 相机拍摄、录像意图
 */
class CameraActivity : AppActivity() {

    /**
     * 选择结果意图回调
     */
    interface OnCameraListener {
        /** 已选中 */
        fun onSelected(file: File)

        /** 已取消 */
        fun onCancel() {}

        /** 发生错误 */
        fun onError(details: String)
    }

    companion object CameraLauncher {

        /**
         * These extra keys are shared by the launcher and initData: the target File, the video
         * flag, and the error message sent back with result code -2.
         */
        const val INTENT_KEY_IN_FILE = "file"
        const val INTENT_KEY_IN_VIDEO = "video"
        const val INTENT_KEY_OUT_ERROR = "error"

        /**
         * 启动拍照
         */
        fun start(activity: BaseActivity, listener: OnCameraListener?) {
            start(activity, false, listener)
        }

        /**
         * 启动拍照或录像
         */
        @Log
        @NeedPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        fun start(activity: BaseActivity, video: Boolean, listener: OnCameraListener?) {
            val joinPoint = JoinPoints.execution(CameraLauncher::class.java, "start", this, activity, video, listener)
            LogAspect.aroundJoinPoint(CameraAdviceClosure(JoinPoints.state(this, activity, video, listener, joinPoint)).linkClosureAndJoinPoint())
        }

        /** Past @Log: the permission check, which runs the body once they are granted. */
        fun startAroundAdvice(launcher: CameraLauncher?, activity: BaseActivity?, video: Boolean, listener: OnCameraListener?, joinPoint: JoinPoint?) {
            PermissionsAspect.aroundJoinPoint(CameraBodyClosure(JoinPoints.state(launcher, activity, video, listener, joinPoint)).linkClosureAndJoinPoint())
        }

        /** The body of start, run once its aspects let it through. */
        fun startAroundBody(launcher: CameraLauncher?, activity: BaseActivity?, video: Boolean, listener: OnCameraListener?, joinPoint: JoinPoint?) {
            // With no activity there is nothing to launch from, so the call returns and the
            // listener is never called.
            activity ?: return
            // The path is fixed before the camera opens, so the callback can check this same file
            // afterwards.
            val file = createCameraFile(video)
            val intent = Intent(activity, CameraActivity::class.java)
            intent.putExtra(INTENT_KEY_IN_FILE, file)
            intent.putExtra(INTENT_KEY_IN_VIDEO, video)
            activity.startActivityForResult(intent) { resultCode, data ->
                listener ?: return@startActivityForResult
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        // RESULT_OK on its own is not trusted: only an existing regular file
                        // counts as a selection, and anything else is reported as a cancel.
                        if (file.isFile) {
                            listener.onSelected(file)
                        } else {
                            listener.onCancel()
                        }
                    }
                    Activity.RESULT_CANCELED -> listener.onCancel()
                    -2 -> {
                        // -2 is the code set by initData; a missing result intent or extra falls
                        // back to the generic unknown-error string.
                        val error = data?.getStringExtra(INTENT_KEY_OUT_ERROR) ?: activity.getString(R.string.common_unknown_error)
                        listener.onError(error)
                    }
                    else -> listener.onCancel()
                }
            }
        }

        /**
         * Only builds the File object and writes nothing to disk. The name is IMG_ or VID_, then a
         * yyyyMMdd_HHmmss timestamp in the default locale, then .jpg or .mp4.
         */
        private fun createCameraFile(video: Boolean): File {
            // 创建在公共的图片目录
            var directory = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera")
            // Falls back to the external storage root when DCIM/Camera is missing or not a
            // directory and cannot be created; an existing regular file with that name also makes
            // mkdirs fail.
            if ((!directory.exists() || !directory.isDirectory) && !directory.mkdirs()) {
                directory = Environment.getExternalStorageDirectory()
            }
            return File(directory,
                "${if (video) "VID" else "IMG"}_${SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(
                    Date())}${if (video) ".mp4" else ".jpg"}")
        }
    }

    override fun getLayoutId(): Int = 0

    override fun initView() {
    }

    override fun initData() {
        val intent = Intent()
        // 设置媒体类型
        if (isVideo(INTENT_KEY_IN_VIDEO)) {
            intent.action = MediaStore.ACTION_VIDEO_CAPTURE
        } else {
            intent.action = MediaStore.ACTION_IMAGE_CAPTURE
        }
        // 判断是否有匹配的应用，有的话直接打开相机
        if (intent.resolveActivity(packageManager) != null && PermissionChecker.isGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)) {
            // A missing file extra reports -2 with the image error message instead of launching
            // the camera.
            val file: File? = getSerializable(INTENT_KEY_IN_FILE)
            file ?: run {
                setResult(-2, Intent().putExtra(INTENT_KEY_OUT_ERROR, getString(R.string.camera_image_error)))
                finish()
                return
            }

            val uri: Uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val providerAuthorities = "${AppConstants.getPackageName()}.provider"
                // 临时授权
                uri = FileProvider.getUriForFile(this, providerAuthorities, file)
            } else {
                uri = Uri.fromFile(file)
            }
            // 授权
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            // 将拍取的照片保存到指定 Uri
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
            // Only a successful capture is scanned. The bare result code goes back without data,
            // and the launcher then checks the file itself.
            startActivityForResult(intent) { resultCode, _ ->
                if (resultCode == RESULT_OK) {
                    // 通知相册更新
                    MediaScannerConnection.scanFile(applicationContext, arrayOf(file.path), null, null)
                }
                setResult(resultCode)
                finish()
            }

        } else {
            // This path runs when no app handles the capture action or a permission is missing,
            // and reports -2 with the launch-failure message.
            setResult(-2, Intent().putExtra(INTENT_KEY_OUT_ERROR, getString(R.string.camera_launch_fail)))
            finish()
        }
    }

}
