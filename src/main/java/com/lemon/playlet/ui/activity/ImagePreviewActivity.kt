/*
 * Full-screen image viewer: start puts the image strings and a start index into the intent, and
 * initData builds a ViewPager whose adapter makes one ImageView per string, parsed as a Uri, with
 * a text indicator such as 3/10.
 */
package com.lemon.playlet.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import app.aop.JoinPoints
import app.aop.Log
import app.aop.LogAspect
import app.aop.closure2.ImagePreviewBodyClosure

import com.lemon.playlet.R
import com.lemon.playlet.app.AppActivity

import org.aspectj.lang.JoinPoint

/**
 *    desc   : 查看大图：左右翻页浏览图片（文件路径或 Uri）
 */
class ImagePreviewActivity : AppActivity() {

    companion object ImagePreviewAspect {

        private const val INTENT_KEY_IN_IMAGE_LIST = "imageList"
        private const val INTENT_KEY_IN_IMAGE_INDEX = "imageIndex"

        @Log
        fun start(context: Context, urls: List<String>, index: Int) {
            // Wraps the call for LogAspect instead of opening the screen itself; startAroundBody
            // holds the launch.
            val joinPoint = JoinPoints.execution(ImagePreviewAspect::class.java, "start", this, context, urls, index)
            LogAspect.aroundJoinPoint(ImagePreviewBodyClosure(JoinPoints.state(this, context, urls, index, joinPoint)).linkClosureAndJoinPoint())
        }

        /** The body of start: opens the preview on the image at [index]. */
        fun startAroundBody(aspect: ImagePreviewAspect?, context: Context?, urls: List<*>?, index: Int, joinPoint: JoinPoint?) {
            context ?: return
            val intent = Intent(context, ImagePreviewActivity::class.java)
                .putStringArrayListExtra(INTENT_KEY_IN_IMAGE_LIST, urls.orEmpty().mapTo(ArrayList()) { it.toString() })
                .putExtra(INTENT_KEY_IN_IMAGE_INDEX, index)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.image_preview_activity

    override fun initView() {
    }

    override fun initData() {
        val images = intent.getStringArrayListExtra(INTENT_KEY_IN_IMAGE_LIST).orEmpty()
        val pager = findViewById<ViewPager>(R.id.vp_image_preview_pager)
        val indicator = findViewById<TextView>(R.id.tv_image_preview_indicator)
        pager.adapter = object : PagerAdapter() {
            override fun getCount(): Int = images.size

            // Each page's key object is the ImageView itself, so identity comparison is enough.
            override fun isViewFromObject(view: View, item: Any): Boolean = view === item

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val image = ImageView(container.context)
                image.scaleType = ImageView.ScaleType.FIT_CENTER
                // A plain path parses to a Uri without a scheme, which setImageURI reads as a file
                // path; the image is decoded again whenever the pager recreates the page.
                image.setImageURI(Uri.parse(images[position]))
                container.addView(image)
                return image
            }

            override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
                container.removeView(item as View)
            }
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                indicator.text = "${position + 1}/${images.size}"
            }
        })
        // Clamps the index to the list: with 5 images, 7 becomes 4 and -1 becomes 0; with none,
        // the range is 0..0.
        val index = intent.getIntExtra(INTENT_KEY_IN_IMAGE_INDEX, 0).coerceIn(0, (images.size - 1).coerceAtLeast(0))
        pager.currentItem = index
        // Set directly because the listener is not called when the pager already sits on the start
        // page, as with index 0; an empty list shows no text.
        indicator.text = if (images.isEmpty()) "" else "${index + 1}/${images.size}"
    }
}
