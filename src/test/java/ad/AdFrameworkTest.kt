/*
 * Robolectric tests that drive the ad stack end to end: provider dispatch and fallback through
 * AdDispatcher and AdLoader, native ad rendering, splash timing and the reward listener's dialog.
 * setUp prepares ActivityManager and AdManager, drains the main looper, and then builds a fresh
 * activity and an empty FrameLayout for each test to render into. Callbacks land in the shared
 * events list in the order they arrive, and most assertions compare that list exactly. Native ads
 * come from GMUnifiedNativeAd.supply, and the tests expect one supplied ad to satisfy one load,
 * after which a load finds nothing.
 */
package ad

import ad.core.sdk.base.registry.provider.AdProviderRegistry
import ad.dispatch.AdDispatcher
import ad.dispatch.AdLoader
import ads.AdManager.AdConfig
import ads.AdManager.ReportListener
import ads.callback.AdListenerDispatcher
import ads.listener.AdBaseListener
import ads.listener.AdBidResultListener
import ads.listener.AdEventListener
import ads.listener.AdStatusListener
import ads.listener.NativeAdListener
import android.app.Activity
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.ad.ActivityManager
import app.ad.RewardAdListener
import app.ads.sdk.ad.AdManager
import app.ads.sdk.callback.SdkInitCallback
import app.ads.sdk.callback.SplashAdCallback
import app.callback.RewardAdCallback
import app.elnoto.ElnotoProviderSelector
import com.atom.elnoto.R
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd
import com.bytedance.msdk.api.v2.ad.nativeAd.GMUnifiedNativeAd
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AdFrameworkTest {
    private lateinit var activity: Activity
    private lateinit var container: FrameLayout
    /**
     * JUnit makes a new instance for each test, so each test starts with an empty list. Tests that
     * run several rounds clear it themselves.
     */
    private val events = ArrayList<String>()
    /**
     * Only failure callbacks are recorded. A successful load leaves events unchanged, so tests
     * check success through the container or the load counts.
     */
    private val listener = object : AdEventListener, AdBidResultListener {
        override fun onAdFailed(providerType: String, failedMsg: String?) {
            events += "failed $providerType"
        }

        override fun onAdFailedAll(failedMsg: String?) {
            events += "all"
        }
    }

    /** Fills the container, or fails at once; keeps the listener it was given. */
    private class FakeProvider(private val fills: Boolean) : AdListenerDispatcher() {
        var loads = 0
        /**
         * Held so that a test can fire a failure after the request has already ended.
         */
        var listener: AdBaseListener? = null

        override fun load(activity: Activity, adProviderType: String, alias: String, container: ViewGroup, listener: AdBaseListener) {
            loads++
            this.listener = listener
            // Both outcomes happen synchronously inside load, before it returns.
            if (fills) container.addView(View(activity)) else listener.onAdFailed(adProviderType, null)
        }

        override fun release() {}
    }

    @Before
    fun setUp() {
        ActivityManager.instance().init(RuntimeEnvironment.getApplication())
        AdManager.instance.init(object : SdkInitCallback {
            override fun onSuccess() {}
            override fun onError(code: Int, message: String?) {}
        })
        // Drains work queued during initialisation so that it cannot run in the middle of a test.
        idle()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        container = FrameLayout(activity)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun text(id: Int) = container.findViewById<TextView>(id).text.toString()

    /**
     * Both entry points take the same arguments, which lets one test body cover each of them. The
     * maps are LinkedHashMaps, so providers keep their insertion order; every value used here is
     * 1.
     */
    private fun load(loader: Boolean, map: LinkedHashMap<String, Int>) =
        if (loader) AdLoader.loadAdWithRatio(activity, "feed", map, container, listener)
        else AdDispatcher.loadAd(activity, "feed", map, container, listener)

    @Test
    fun dispatchersSkipUnregisteredRetryWithoutFailedAndFailOnce() {
        // Fresh providers are registered on each pass, so the load counts start at zero for each
        // entry point.
        for (loader in listOf(false, true)) {
            val bad = FakeProvider(false)
            val good = FakeProvider(true)
            AdProviderRegistry.register("bad", bad)
            AdProviderRegistry.register("good", good)
            events.clear()
            // "missing" has no registered provider and is expected to be skipped. good must load
            // exactly once, bad may be tried at most once before it, and no total failure may be
            // reported.
            load(loader, linkedMapOf("bad" to 1, "missing" to 1, "good" to 1))
            assertEquals(1, good.loads)
            assertTrue(bad.loads <= 1)
            assertFalse("all" in events)

            events.clear()
            // Captured before the second request, which is expected to try bad exactly once more.
            val badLoads = bad.loads
            load(loader, linkedMapOf("bad" to 1, "missing" to 1))
            // The retry runs (and ends the request) before the failure is passed on.
            assertEquals(listOf("all", "failed bad"), events)
            // A late failure on the listener of a finished request must neither start another load
            // nor add events. The counts therefore stay at one extra load and two events.
            bad.listener!!.onAdFailed("bad", "late")
            assertEquals(badLoads + 1, bad.loads)
            assertEquals(2, events.size)
        }
    }

    @Test
    fun interstitialLoadReachesItsListenerAsLoaded() {
        object : AdListenerDispatcher() {
            override fun load(activity: Activity, adProviderType: String, alias: String, container: ViewGroup, listener: AdBaseListener) =
                notifyInterstitialAdLoaded(adProviderType, alias, object : AdStatusListener {
                    override fun onAdLoaded(providerType: String) { events += "loaded $providerType" }
                    override fun onAdLoadFailed(providerType: String) { events += "failed $providerType" }
                })

            override fun release() {}
        }.load(activity, "elnoto", "feed", container, listener)
        // Drains the main looper first, so a notification delivered there is counted.
        idle()
        assertEquals(listOf("loaded elnoto"), events)
    }

    @Test
    fun elnotoAdLoadsThroughAdDispatcherAndNoAdIsTotalFailure() {
        val reports = ArrayList<String>()
        // Request reports go to a listener set on AdConfig, which outlives the test, so it is
        // cleared again further down.
        AdConfig.setReportListener(object : ReportListener {
            override fun onRequestStart(adId: String, adType: String) { reports += "start $adId $adType" }
            override fun onRequestSuccess(adId: String, adType: String) { reports += "success $adId $adType" }
            override fun onRequestFailed(adId: String, adType: String, msg: String?) { reports += "failed $adId $msg" }
        })
        GMUnifiedNativeAd.supply(GMNativeAd().apply { title = "Ad title"; adImageMode = 2 })
        AdDispatcher.loadAdSimple(activity, "feed", container, listener)
        assertTrue(reports.isEmpty()) // posted to the main thread, not run in place
        idle()
        // The supplied title ends up in the list-item layout that is rendered into the container.
        assertEquals("Ad title", text(R.id.tv_listitem_ad_title))
        assertEquals(listOf("start elnoto feed", "success elnoto feed"), reports)

        reports.clear()
        container.removeAllViews()
        // Nothing was supplied this time, so this load finds no ad. events receive the total
        // failure before the per-provider one, and the report carries the no-ad message for the
        // feed slot.
        AdDispatcher.loadAdSimple(activity, "feed", container, listener)
        idle()
        assertEquals(listOf("all", "failed elnoto"), events)
        assertEquals(listOf("start elnoto feed", "failed elnoto no ad for feed"), reports)
        AdConfig.setReportListener(null)

        // An express ad renders as a single TextView holding its title, instead of the list-item
        // layout.
        GMUnifiedNativeAd.supply(GMNativeAd().apply { title = "Express"; isExpressAd = true })
        AdDispatcher.loadAdSimple(activity, "feed", container, listener)
        idle()
        assertEquals("Express", (container.getChildAt(0) as TextView).text.toString())
    }

    @Test
    fun nativeAdOfEachImageModeFillsTheContainerAndDislikeEmptiesIt() {
        // The native renderer is taken directly from the selector, bypassing dispatch.
        val renderer = ElnotoProviderSelector().findProvider("elnoto")!!
        // image mode to interaction type and the button text it gives (null: button hidden)
        val cases = listOf(Triple(2, 2, "查看详情"), Triple(3, 4, "立即下载"), Triple(4, 5, "立即拨打"), Triple(5, 1, null))
        val png = File.createTempFile("adimage", ".png")
        // A real 4x4 PNG on disk gives the image loader a file that it can decode.
        png.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Every case renders into the same container, and views are found by id. The checks
        // therefore rely on each showNative replacing the previous ad's views.
        for ((mode, interaction, button) in cases) {
            val ad = GMNativeAd().apply {
                title = "T$mode"
                description = "D$mode"
                adImageMode = mode
                interactionType = interaction
                imageList = listOf("a", "b", "c")
                imageUrl = png.toURI().toString()
                nativeAdAppInfo = GMNativeAd.AppInfo().apply { appName = "App" }
            }
            renderer.showNative(activity, "elnoto", ad, container, object : NativeAdListener {
                override fun onAdClick(providerType: String) { events += "click $providerType" }
            })
            container.findViewById<View>(R.id.tv_listitem_ad_title).performClick()
            // removeAt consumes the click, so the next case starts with an empty events list.
            assertEquals("click elnoto", events.removeAt(0))
            assertEquals("T$mode", text(R.id.tv_listitem_ad_title))
            assertEquals("D$mode", text(R.id.tv_listitem_ad_desc))
            val creative = container.findViewById<Button>(R.id.btn_listitem_creative)
            // A hidden button maps to null so it compares with the table; only mode 5 expects no
            // button.
            assertEquals(button, if (creative.visibility == View.VISIBLE) creative.text.toString() else null)
            assertEquals("应用名称：App", text(R.id.app_name))
            // Only image mode 3 is expected to have the extra image view.
            assertEquals(mode == 3, container.findViewById<View>(R.id.iv_listitem_image1) != null)
        }
        // the last ad's picture, read from its file: url by the app's own image loader
        val image = container.findViewById<ImageView>(R.id.iv_listitem_image)
        // Waits up to five seconds of wall-clock time, sleeping 10 ms and draining the looper on
        // each round. The assert that follows fails if no drawable arrived.
        val end = System.currentTimeMillis() + 5000
        while (image.drawable == null && System.currentTimeMillis() < end) { Thread.sleep(10); idle() }
        assertTrue(image.drawable != null)
        container.findViewById<View>(R.id.iv_listitem_dislike).performClick()
        // The dislike view opens an alert dialog, and picking its first item is expected to remove
        // the ad from the container.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        assertEquals(0, container.childCount)
    }

    @Test
    fun splashAdFailsWithoutAdAndClosesAfterShowing() {
        val calls = ArrayList<String>()
        val callback = object : SplashAdCallback {
            override fun onAdLoaded() { calls += "loaded" }
            override fun onAdFailed() { calls += "failed" }
            override fun onAdClosed() { calls += "closed" }
            override fun onAdSkipped() { calls += "skipped" }
        }
        // With no ad supplied, the first splash fails; after an ad is supplied, the second one
        // loads.
        AdManager.instance.showSplashAd(callback)
        idle()
        GMUnifiedNativeAd.supply(GMNativeAd().apply { title = "Splash"; adImageMode = 2 })
        AdManager.instance.showSplashAd(callback)
        idle()
        assertEquals(listOf("failed", "loaded"), calls)
        // Advancing the looper clock by five seconds lets the shown splash close by itself, so it
        // reports closed rather than skipped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(listOf("failed", "loaded", "closed"), calls)
    }

    @Test
    fun rewardListenerWaitsWhileRequestedAndReportsRewardCloseAndTotalFailure() {
        val calls = ArrayList<String>()
        val reward = RewardAdListener(object : RewardAdCallback {
            override fun onReward() { calls += "reward" }
            override fun onClose() { calls += "close" }
            override fun onError(code: Int, msg: String) { calls += "error $code" }
        }, activity)
        // Starting a request shows a waiting dialog, which is taken here so its state can be
        // checked.
        reward.onAdStartRequest("elnoto")
        val dialog = ShadowDialog.getLatestDialog()
        // One provider failing keeps the dialog open. Only the failure of all providers closes it
        // and reports error code 212.
        reward.onAdFailed("elnoto", "no ad")
        assertTrue(dialog.isShowing)
        reward.onAdFailedAll("no ad")
        assertFalse(dialog.isShowing)
        // A new request reopens the same dialog object, and a load closes it.
        reward.onAdStartRequest("elnoto")
        assertTrue(dialog.isShowing)
        reward.onAdLoaded("elnoto")
        assertFalse(dialog.isShowing)
        // Reward verification and close are passed straight through, after the earlier error.
        reward.onAdRewardVerify("elnoto", "p", "r", "1")
        reward.onAdClose("elnoto")
        assertEquals(listOf("error 212", "reward", "close"), calls)
    }
}
