/*
 * Crop flow in two hops: the companion's start, behind @Log and a storage permission check, opens
 * this screen with a File and a crop ratio; the screen hands the image to an app answering
 * com.android.camera.action.CROP, writes the result to a new file and finishes with a result code
 * that the caller's callback turns into success, error or cancel. Data travels only as intent
 * extras: the source File and ratios in, the output File or an error text out.
 */
package com.lemon.playlet.ui.activity

import android.Manifest
import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.graphics.Bitmap
import android.os.Environment
import android.provider.MediaStore

import androidx.core.content.FileProvider

import app.aop.JoinPoints
import app.aop.Log
import app.aop.LogAspect
import app.aop.NeedPermissions
import app.aop.PermissionsAspect
import app.aop.closure2.ImageCropBodyClosure
import app.aop.closure2.ImageCropAdviceClosure
import app.constants.AppConstants

import com.lemon.base.BaseActivity
import com.lemon.playlet.R
import com.lemon.playlet.app.AppActivity

import org.aspectj.lang.JoinPoint

import java.io.File

/**
 *    desc   : 裁剪图片：交给系统的裁剪意图
 */
class ImageCropActivity : AppActivity() {

    /** 裁剪结果回调 */
    interface ImageCropCallback {
        /** 裁剪后的图片 */
        fun onSucceed(file: File)

        /** 已取消 */
        fun onCancel() {}

        /** 发生错误 */
        fun onError(details: String) {}
    }

    companion object ImageCropAspect {

        private const val INTENT_KEY_IN_SOURCE_IMAGE = "imagePath"
        private const val INTENT_KEY_IN_CROP_RATIO_X = "cropRatioX"
        private const val INTENT_KEY_IN_CROP_RATIO_Y = "cropRatioY"
        private const val INTENT_KEY_OUT_FILE = "file"
        private const val INTENT_KEY_OUT_ERROR = "error"

        @Log
        @NeedPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        fun start(activity: BaseActivity, file: File, cropRatioX: Int, cropRatioY: Int, callback: ImageCropCallback?) {
            // Wraps the call in a join point and a closure for LogAspect instead of opening the
            // screen; the permission step and then startAroundBody follow from there.
            val joinPoint = JoinPoints.execution(ImageCropAspect::class.java, "start", this, activity, file, cropRatioX, cropRatioY, callback)
            LogAspect.aroundJoinPoint(ImageCropAdviceClosure(JoinPoints.state(this, activity, file, cropRatioX, cropRatioY, callback, joinPoint)).linkClosureAndJoinPoint())
        }

        /** Past @Log: the permission check, which runs the body once they are granted. */
        fun startAroundAdvice(aspect: ImageCropAspect?, activity: BaseActivity?, file: File?, cropRatioX: Int, cropRatioY: Int, callback: ImageCropCallback?, joinPoint: JoinPoint?) {
            PermissionsAspect.aroundJoinPoint(ImageCropBodyClosure(JoinPoints.state(aspect, activity, file, cropRatioX, cropRatioY, callback, joinPoint)).linkClosureAndJoinPoint())
        }

        /**
         * The body of start: opens this screen. OK with a cropped file maps to onSucceed, -2 to
         * onError with the error extra (or a generic text), any other code to onCancel.
         */
        @Suppress("DEPRECATION")
        fun startAroundBody(aspect: ImageCropAspect?, activity: BaseActivity?, file: File?, cropRatioX: Int, cropRatioY: Int, callback: ImageCropCallback?, joinPoint: JoinPoint?) {
            activity ?: return
            val intent = Intent(activity, ImageCropActivity::class.java)
                .putExtra(INTENT_KEY_IN_SOURCE_IMAGE, file)
                .putExtra(INTENT_KEY_IN_CROP_RATIO_X, cropRatioX)
                .putExtra(INTENT_KEY_IN_CROP_RATIO_Y, cropRatioY)
            activity.startActivityForResult(intent) { resultCode, data ->
                callback ?: return@startActivityForResult
                // Cast to File? so a missing extra or missing data gives null, which keeps an OK
                // result from counting as success.
                val cropped = data?.getSerializableExtra(INTENT_KEY_OUT_FILE) as File?
                when {
                    resultCode == Activity.RESULT_OK && cropped != null -> callback.onSucceed(cropped)
                    // -2 is the code initData sets when there is no source image or no crop app;
                    // the error text it puts in the extra is passed on.
                    resultCode == -2 -> callback.onError(data?.getStringExtra(INTENT_KEY_OUT_ERROR) ?: activity.getString(R.string.common_unknown_error))
                    else -> callback.onCancel()
                }
            }
        }
    }

    /**
     * Returns 0 as the layout id; this screen shows nothing of its own and only relays between the
     * caller and the crop app.
     */
    override fun getLayoutId(): Int = 0

    override fun initView() {
    }

    override fun initData() {
        val source: File? = getSerializable(INTENT_KEY_IN_SOURCE_IMAGE)
        // The authority must match a FileProvider declared with this package name plus .provider,
        // or getUriForFile throws.
        val authority = "${AppConstants.getPackageName()}.provider"
        val crop = Intent("com.android.camera.action.CROP")
        // The data is set only for an existing regular file, so a missing path or a directory
        // leaves crop.data null and leads to the -2 branch.
        source?.takeIf { it.isFile }?.let { crop.setDataAndType(FileProvider.getUriForFile(this, authority, it), "image/*") }
        // Without a source image or a crop app there is nothing to do: the caller is told with code -2.
        if (crop.data == null || crop.resolveActivity(packageManager) == null) {
            setResult(-2, Intent().putExtra(INTENT_KEY_OUT_ERROR, getString(R.string.image_crop_error_not_support)))
            finish()
            return
        }
        // App-specific pictures directory, falling back to internal files when external storage is
        // unavailable; the millisecond name, CROP_<millis>.jpg, makes each crop a new file.
        val output = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: filesDir, "CROP_${System.currentTimeMillis()}.jpg")
        val outputUri = FileProvider.getUriForFile(this, authority, output)
        // aspectX and aspectY are 0 when the ratio extras are missing; return-data false asks for
        // the image in the output Uri rather than as a bitmap in the reply.
        crop.putExtra("crop", "true")
            .putExtra("aspectX", intent.getIntExtra(INTENT_KEY_IN_CROP_RATIO_X, 0))
            .putExtra("aspectY", intent.getIntExtra(INTENT_KEY_IN_CROP_RATIO_Y, 0))
            .putExtra("return-data", false)
            .putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
            .putExtra(MediaStore.EXTRA_OUTPUT, outputUri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        // The grant flags cover the data and the clip, so the output Uri rides in the clip.
        crop.clipData = ClipData.newRawUri(null, outputUri)
        // OK counts only when the crop app wrote the file; other codes are forwarded unchanged.
        startActivityForResult(crop) { resultCode, _ ->
            if (resultCode == RESULT_OK && output.isFile) {
                setResult(RESULT_OK, Intent().putExtra(INTENT_KEY_OUT_FILE, output))
            } else {
                // E.g. the crop app returns OK but writes nothing: the caller receives
                // RESULT_CANCELED and its callback runs onCancel.
                setResult(if (resultCode == RESULT_OK) RESULT_CANCELED else resultCode)
            }
            // Finishing in every branch closes this screen so control goes back to the caller with
            // the result just set.
            finish()
        }
    }
}
