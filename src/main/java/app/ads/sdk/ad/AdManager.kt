/*
 * Starts the ad SDK and shows a splash ad over the activity in front. init registers the ELNOTO
 * provider, installs the url image loader and initialises GMMediationAdSdk, reporting success
 * through SdkInitCallback. showSplashAd builds an overlay and loads the splash ad into it through
 * AdDispatcher. It tears the overlay down exactly once, on whichever comes first of skip, timeout
 * or total failure. The single instance lives in the companion object.
 */
package app.ads.sdk.ad

import ad.core.sdk.base.registry.provider.AdProviderRegistry
import ad.dispatch.AdDispatcher
import ads.listener.AdEventListener
import ads.util.AdLogger
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.ad.ActivityManager
import app.ad.AdTypes
import app.ads.sdk.callback.SdkInitCallback
import app.ads.sdk.callback.SplashAdCallback
import app.elnoto.ElnotoAdProvider
import app.elnoto.ElnotoProviderFactory
import app.elnoto.ElnotoProviderSelector
import com.bytedance.msdk.api.v2.GMMediationAdSdk
import com.lemon.playlet.R
import java.net.URL
import kotlin.concurrent.thread

/** Starts the ad SDK, registers the app's ad providers and shows the splash ad. */
class AdManager private constructor() {

    fun init(callback: SdkInitCallback) {
        // The provider is registered before SDK initialisation starts, so it is in the registry
        // whether or not initialisation succeeds.
        AdProviderRegistry.register(
            AdTypes.AD_PROVIDER_TYPE_ELNOTO,
            ElnotoAdProvider(ElnotoProviderSelector(), ElnotoProviderFactory())
        )
        // This sets the loader on ad.manager.AdManager's config, which is a different object from
        // this class.
        ad.manager.AdManager.AdConfig.setImageLoader(UrlImageLoader)
        // This reads ActivityManager's app, so ActivityManager.init must have run first, or the
        // lateinit read throws.
        GMMediationAdSdk.initialize(ActivityManager.instance().app, object : GMMediationAdSdk.InitCallback {
            override fun onInitSuccess() {
                callback.onSuccess()
            }
        })
    }

    /**
     * True once GMMediationAdSdk reports that its initialisation succeeded.
     */
    fun isReady(): Boolean = GMMediationAdSdk.isInitSuccess()

    fun checkStatus() {
        AdLogger.d("ad sdk ready: ${isReady()}")
    }

    /**
     * Covers the activity in front with the splash ad and a skip button. The ad stays
     * SPLASH_MILLIS once shown; skipping, closing or failing removes the cover.
     */
    fun showSplashAd(callback: SplashAdCallback) {
        // With no activity in front, the splash fails at once and no views are built.
        val activity = ActivityManager.instance().currentActivity ?: return callback.onAdFailed()
        // The overlay is added last to the activity's content root, so it lies above the views
        // already there.
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        val splash = FrameLayout(activity)
        // The white background hides the activity until the ad fills container.
        splash.setBackgroundColor(Color.WHITE)
        val container = FrameLayout(activity)
        splash.addView(container, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val skip = TextView(activity)
        skip.setText(R.string.ad_skip)
        skip.setPadding(32, 32, 32, 32)
        // Skip sits in the top end corner. It is added after container, so it draws over the ad.
        splash.addView(skip, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        content.addView(splash, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        // done makes end run once: the overlay is removed, the provider released and one outcome
        // reported, whichever path arrives first.
        var done = false
        fun end(report: () -> Unit) {
            if (done) return
            done = true
            content.removeView(splash)
            // The provider is released before reporting, so the caller's handler runs after the
            // release.
            AdDispatcher.releaseProvider()
            report()
        }
        // Skip ends the splash even before any ad has arrived.
        skip.setOnClickListener { end(callback::onAdSkipped) }
        AdDispatcher.loadAdSimple(activity, AdTypes.AD_SPLASH, container, object : AdEventListener {
            override fun onAdBidResult(providerType: String, platformName: String, ritId: String, preEcpm: String) {
                // A bid result after skip or failure is ignored, so there is no late onAdLoaded
                // and no extra timer.
                if (done) return
                callback.onAdLoaded()
                // The 5000 ms timer starts when the ad arrives, not when the overlay appears. If
                // skip ends the splash at 2000 ms, the timer's end call at 5000 ms finds done set
                // and does nothing.
                splash.postDelayed({ end(callback::onAdClosed) }, SPLASH_MILLIS)
            }

            override fun onAdFailedAll(failedMsg: String?) {
                // Only onAdFailedAll ends the splash. Single-provider failures, which
                // AdBaseListener marks as not final, are not overridden here.
                end(callback::onAdFailed)
            }
        })
    }

    /** Reads a picture's url off the main thread and sets it on the view; an unreadable url leaves the view as it is. */
    private object UrlImageLoader : ad.manager.AdManager.ImageLoader {
        override fun loadImage(context: Context, imageView: ImageView, url: String) {
            // A new thread per call keeps the blocking network read off the caller's thread.
            thread {
                val bytes = try { URL(url).readBytes() } catch (e: Exception) { return@thread }
                // decodeByteArray gives null for bytes that are not a picture, which also leaves
                // the view unchanged.
                val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size) ?: return@thread
                // Views may only be changed on the main thread, so the bitmap is posted to its
                // looper.
                Handler(Looper.getMainLooper()).post { imageView.setImageBitmap(bitmap) }
            }
        }
    }

    companion object {
        private const val SPLASH_MILLIS = 5000L

        /**
         * The only instance, since the constructor is private.
         */
        val instance = AdManager()
    }
}
