/*
 * Moves ad events from whatever thread reports them onto Android's main thread. Each protected
 * notify method wraps its arguments in a Runnable task and posts it to a Handler bound to the main
 * Looper, so the listener is called later from the main message queue rather than inside the
 * caller. Subclasses implementing AdEventCallback call these methods. Apart from the tag, the
 * class keeps no state, so the methods can be called in any order, and tasks posted from one
 * thread run in the order they were posted. The methods are grouped by listener type, from
 * AdEventListener through AdBidResultListener.
 */
package ads.callback

import android.os.Handler
import android.os.Looper
import ads.listener.AdBidResultListener
import ads.listener.AdBiddingListener
import ads.listener.AdEventListener
import ads.listener.AdListLoadListener
import ads.listener.AdRenderListener
import ads.listener.AdShowListener
import ads.listener.AdStatusListener

/**
 * Forwards ad callbacks to their listeners on the main thread.
 */
abstract class AdListenerDispatcher : AdEventCallback {

    /**
     * Resolved at runtime from the concrete subclass, so log lines show the subclass's simple name
     * rather than AdListenerDispatcher.
     */
    protected val tag: String? = javaClass.simpleName

    /**
     * Returns as soon as the task is queued. The listener runs on a later pass of the main loop,
     * even when this is called from the main thread, so the caller must not expect the callback to
     * have fired on return.
     */
    protected fun notifyExpressAdLoaded(
        adProviderType: String,
        alias: String,
        listener: AdEventListener,
    ) {
        // A fresh Handler is built on each call, but every one targets the single main Looper
        // queue. Ordering between notifications therefore follows the order of the post calls,
        // whichever method makes them.
        Handler(Looper.getMainLooper()).post(
            RequestSuccessTask(adProviderType, listener, alias)
        )
    }

    /**
     * The task constructor here takes alias before listener, while the constructor used by
     * notifyExpressAdLoaded takes listener before alias. Since alias and adProviderType are both
     * Strings, swapping them would still compile, so argument order needs care when editing.
     */
    protected fun notifyExpressAdShown(
        adProviderType: String,
        alias: String,
        listener: AdEventListener,
    ) {
        Handler(Looper.getMainLooper()).post(
            StartRequestFeedTask(adProviderType, alias, listener)
        )
    }

    /**
     * Only the provider type and listener are forwarded; no alias reaches this task, so it cannot
     * tell which alias triggered the event.
     */
    protected fun notifyExpressAdClicked(
        adProviderType: String,
        listener: AdEventListener,
    ) {
        Handler(Looper.getMainLooper()).post(
            AdClickTask(adProviderType, listener)
        )
    }

    protected fun notifyExpressAdCached(
        adProviderType: String,
        listener: AdEventListener,
    ) {
        Handler(Looper.getMainLooper()).post(
            AdCloseTask(adProviderType, listener)
        )
    }

    /**
     * platformName, ritId and preEcpm are passed through as plain strings in that order. preEcpm
     * is not parsed or checked here, so a value such as "12.5", or any non-numeric text, reaches
     * the task unchanged.
     */
    protected fun notifyExpressAdBidWon(
        adProviderType: String,
        listener: AdEventListener,
        platformName: String,
        ritId: String,
        preEcpm: String,
    ) {
        Handler(Looper.getMainLooper()).post(
            AdExposeTask(
                adProviderType,
                listener,
                platformName,
                ritId,
                preEcpm
            )
        )
    }

    /**
     * errorCode and errorMsg may be null and are forwarded as they are. No default code or message
     * is filled in, so a failure with neither value still reaches the listener with both set to
     * null.
     */
    protected fun notifyExpressAdFailed(
        adProviderType: String,
        alias: String,
        listener: AdEventListener,
        errorCode: Int?,
        errorMsg: String?,
    ) {
        Handler(Looper.getMainLooper()).post(
            RequestFailTask(adProviderType, errorCode, errorMsg, listener, alias)
        )
    }

    /**
     * Same queuing pattern as the express methods, but for an AdStatusListener; each listener type
     * has its own family of task classes.
     */
    protected fun notifyInterstitialAdLoaded(
        adProviderType: String,
        alias: String,
        listener: AdStatusListener,
    ) {
        Handler(Looper.getMainLooper()).post(
            RequestSuccessFeedTask(adProviderType, listener, alias)
        )
    }

    protected fun notifyInterstitialAdClicked(
        adProviderType: String,
        listener: AdStatusListener,
    ) {
        Handler(Looper.getMainLooper()).post(
            VideoCacheTask(adProviderType, listener)
        )
    }

    protected fun notifyInterstitialAdReady(
        adProviderType: String,
        listener: AdStatusListener,
    ) {
        Handler(Looper.getMainLooper()).post(
            AdClickFeedTask(adProviderType, listener)
        )
    }

    protected fun notifyInterstitialAdClosed(
        adProviderType: String,
        listener: AdStatusListener,
    ) {
        Handler(Looper.getMainLooper()).post(
            AdCloseFeedTask(adProviderType, listener)
        )
    }

    protected fun notifyInterstitialAdShown(
        adProviderType: String,
        listener: AdStatusListener,
    ) {
        Handler(Looper.getMainLooper()).post(
            VideoPlayEndTask(adProviderType, listener)
        )
    }

    /**
     * Bid details are forwarded in the same platformName, ritId, preEcpm order as the other bid
     * methods, with no validation before posting.
     */
    protected fun notifyInterstitialAdBidWon(
        adProviderType: String,
        listener: AdStatusListener,
        platformName: String,
        ritId: String,
        preEcpm: String,
    ) {
        Handler(Looper.getMainLooper()).post(
            ShowWithArgsTask(
                adProviderType,
                listener,
                platformName,
                ritId,
                preEcpm
            )
        )
    }

    /**
     * Constructor order here is type, code, message, listener, alias. It matches the other failure
     * tasks, so failure methods can be edited in parallel.
     */
    protected fun notifyInterstitialAdFailed(
        adProviderType: String,
        alias: String,
        listener: AdStatusListener,
        errorCode: Int?,
        errorMsg: String?,
    ) {
        Handler(Looper.getMainLooper()).post(
            RequestFailFeedTask(adProviderType, errorCode, errorMsg, listener, alias)
        )
    }

    protected fun notifyInterstitialAdExposed(
        adProviderType: String,
        listener: AdStatusListener,
    ) {
        Handler(Looper.getMainLooper()).post(
            VideoSkipTask(adProviderType, listener)
        )
    }

    protected fun notifyInterstitialAdPreloaded(
        adProviderType: String,
        alias: String,
        listener: AdStatusListener,
    ) {
        Handler(Looper.getMainLooper()).post(
            StartRequestForAdListenerTask(adProviderType, alias, listener)
        )
    }

    /**
     * AdShowListener callbacks start here. Like the other groups, each notify call produces
     * exactly one queued task and one later callback.
     */
    protected fun notifyFullScreenAdLoaded(
        adProviderType: String,
        alias: String,
        listener: AdShowListener,
    ) {
        Handler(Looper.getMainLooper()).post(
            StartRequestForInteractionTask(adProviderType, alias, listener)
        )
    }

    protected fun notifyFullScreenAdReady(
        adProviderType: String,
        listener: AdShowListener,
    ) {
        Handler(Looper.getMainLooper()).post(
            ClickTask(adProviderType, listener)
        )
    }

    protected fun notifyFullScreenAdCached(
        adProviderType: String,
        listener: AdShowListener,
    ) {
        Handler(Looper.getMainLooper()).post(
            CloseTask(adProviderType, listener)
        )
    }

    /**
     * Bid details go to the main thread unchanged. An empty ritId or preEcpm is not rejected here.
     */
    protected fun notifyFullScreenAdBidWon(
        adProviderType: String,
        listener: AdShowListener,
        platformName: String,
        ritId: String,
        preEcpm: String,
    ) {
        Handler(Looper.getMainLooper()).post(
            ExposeTask(
                adProviderType,
                listener,
                platformName,
                ritId,
                preEcpm
            )
        )
    }

    protected fun notifyFullScreenAdFailed(
        adProviderType: String,
        alias: String,
        listener: AdShowListener,
        errorCode: Int?,
        errorMsg: String?,
    ) {
        Handler(Looper.getMainLooper()).post(
            RequestFailForInteractionTask(adProviderType, errorCode, errorMsg, listener, alias)
        )
    }

    protected fun notifyFullScreenAdSkipped(
        adProviderType: String,
        alias: String,
        listener: AdShowListener,
    ) {
        Handler(Looper.getMainLooper()).post(
            RequestSuccessForInteractionTask(adProviderType, listener, alias)
        )
    }

    /**
     * Feed loading uses AdListLoadListener. This start notification carries only provider type and
     * alias, while the list itself is delivered separately by notifyFeedAdListLoaded.
     */
    protected fun notifyFeedAdLoaded(
        adProviderType: String,
        alias: String,
        listener: AdListLoadListener,
    ) {
        Handler(Looper.getMainLooper()).post(
            StartRequestNativeTask(adProviderType, alias, listener)
        )
    }

    /**
     * adList is handed to the task without any check, so an empty list is still posted and reaches
     * the listener as a success with no items.
     */
    protected fun notifyFeedAdListLoaded(
        adProviderType: String,
        alias: String,
        listener: AdListLoadListener,
        adList: List<Any>,
    ) {
        Handler(Looper.getMainLooper()).post(
            RequestSuccessListTask(adProviderType, adList, listener, alias)
        )
    }

    protected fun notifyFeedAdFailed(
        adProviderType: String,
        alias: String,
        listener: AdListLoadListener,
        errorCode: Int?,
        errorMsg: String?,
    ) {
        Handler(Looper.getMainLooper()).post(
            RequestFailNativeTask(adProviderType, errorCode, errorMsg, listener, alias)
        )
    }

    /**
     * AdRenderListener methods fall into two kinds. Request-level events carry an alias, while
     * per-ad events carry an adObject instead.
     */
    protected fun notifyNativeAdPreloaded(
        adProviderType: String,
        alias: String,
        listener: AdRenderListener,
    ) {
        Handler(Looper.getMainLooper()).post(
            StartRequestTask(adProviderType, alias, listener)
        )
    }

    /**
     * adObject is nullable and is passed on without a null check, so the listener may receive null
     * for the ad instance.
     */
    protected fun notifyNativeAdClosed(
        adProviderType: String,
        adObject: Any?,
        listener: AdRenderListener,
    ) {
        Handler(Looper.getMainLooper()).post(
            AdShowTask(adProviderType, listener, adObject)
        )
    }

    protected fun notifyNativeAdExposed(
        adProviderType: String,
        adObject: Any?,
        listener: AdRenderListener,
    ) {
        Handler(Looper.getMainLooper()).post(
            RenderSuccessTask(adProviderType, listener, adObject)
        )
    }

    protected fun notifyNativeAdClicked(
        adProviderType: String,
        adObject: Any?,
        listener: AdRenderListener,
    ) {
        Handler(Looper.getMainLooper()).post(
            NativeClickTask(adProviderType, listener, adObject)
        )
    }

    /**
     * Like the feed list method, this posts even for an empty list, and the task receives the list
     * (its second argument) ahead of the listener and alias.
     */
    protected fun notifyNativeAdListLoaded(
        adProviderType: String,
        alias: String,
        listener: AdRenderListener,
        adList: List<Any>,
    ) {
        Handler(Looper.getMainLooper()).post(
            NativeListLoadedTask(adProviderType, adList, listener, alias)
        )
    }

    /**
     * Nullable error details are forwarded untouched, in the same order as the other failure
     * tasks.
     */
    protected fun notifyNativeAdFailed(
        adProviderType: String,
        alias: String,
        listener: AdRenderListener,
        errorCode: Int?,
        errorMsg: String?,
    ) {
        Handler(Looper.getMainLooper()).post(
            NativeFailTask(adProviderType, errorCode, errorMsg, listener, alias)
        )
    }

    protected fun notifyNativeAdRendered(
        adProviderType: String,
        adObject: Any?,
        listener: AdRenderListener,
    ) {
        Handler(Looper.getMainLooper()).post(
            NativeRenderedTask(adProviderType, listener, adObject)
        )
    }

    protected fun notifyFeedAdClicked(
        adProviderType: String,
        adObject: Any?,
        listener: AdRenderListener,
    ) {
        Handler(Looper.getMainLooper()).post(
            FeedClickTask(adProviderType, listener, adObject)
        )
    }

    /**
     * AdBiddingListener methods follow. Load and preload calls carry an alias, while the click,
     * close, skip and show style events carry only the provider type.
     */
    protected fun notifyDrawAdLoaded(
        adProviderType: String,
        alias: String,
        listener: AdBiddingListener,
    ) {
        Handler(Looper.getMainLooper()).post(
            SplashRequestSuccessTask(adProviderType, listener, alias)
        )
    }

    protected fun notifyDrawAdFailed(
        adProviderType: String,
        alias: String,
        listener: AdBiddingListener,
        errorCode: Int?,
        errorMsg: String?,
    ) {
        Handler(Looper.getMainLooper()).post(
            SplashFailTask(adProviderType, errorCode, errorMsg, listener, alias)
        )
    }

    protected fun notifyDrawAdCached(
        adProviderType: String,
        listener: AdBiddingListener,
    ) {
        Handler(Looper.getMainLooper()).post(
            SplashCloseTask(adProviderType, listener)
        )
    }

    protected fun notifyDrawAdClicked(
        adProviderType: String,
        listener: AdBiddingListener,
    ) {
        Handler(Looper.getMainLooper()).post(
            SplashClickTask(adProviderType, listener)
        )
    }

    protected fun notifyDrawAdSkipped(
        adProviderType: String,
        listener: AdBiddingListener,
    ) {
        Handler(Looper.getMainLooper()).post(
            ShowTask(adProviderType, listener)
        )
    }

    protected fun notifyDrawAdShown(
        adProviderType: String,
        listener: AdBiddingListener,
    ) {
        Handler(Looper.getMainLooper()).post(
            PlayCompleteTask(adProviderType, listener)
        )
    }

    /**
     * The win and loss methods take identical parameters and differ only in the task they queue,
     * so a call sent to the wrong one would still compile.
     */
    protected fun notifyDrawAdBidWon(
        adProviderType: String,
        listener: AdBiddingListener,
        platformName: String,
        ritId: String,
        preEcpm: String,
    ) {
        Handler(Looper.getMainLooper()).post(
            SplashExposeTask(
                adProviderType,
                listener,
                platformName,
                ritId,
                preEcpm
            )
        )
    }

    /**
     * Loss details are forwarded the same way as win details, in the order platformName, ritId,
     * preEcpm.
     */
    protected fun notifyDrawAdBidLost(
        adProviderType: String,
        listener: AdBiddingListener,
        platformName: String,
        ritId: String,
        preEcpm: String,
    ) {
        Handler(Looper.getMainLooper()).post(
            RewardVerifyTask(
                adProviderType,
                listener,
                platformName,
                ritId,
                preEcpm
            )
        )
    }

    protected fun notifyDrawAdPreloaded(
        adProviderType: String,
        alias: String,
        listener: AdBiddingListener,
    ) {
        Handler(Looper.getMainLooper()).post(
            SplashStartRequestTask(adProviderType, alias, listener)
        )
    }

    protected fun notifyDrawAdReady(
        adProviderType: String,
        listener: AdBiddingListener,
    ) {
        Handler(Looper.getMainLooper()).post(
            SplashReadyTask(adProviderType, listener)
        )
    }

    /**
     * AdBidResultListener methods close the class. Each posts a single task built from the
     * provider type, listener and, where present, alias or bid details.
     */
    protected fun notifySplashAdShown(
        adProviderType: String,
        listener: AdBidResultListener,
    ) {
        Handler(Looper.getMainLooper()).post(
            FeedCloseTask(adProviderType, listener)
        )
    }

    protected fun notifySplashAdCached(
        adProviderType: String,
        listener: AdBidResultListener,
    ) {
        Handler(Looper.getMainLooper()).post(
            DisappearTask(adProviderType, listener)
        )
    }

    /**
     * The three bid strings are queued as they are. Any formatting of preEcpm is left to the task
     * or listener.
     */
    protected fun notifySplashAdBidWon(
        adProviderType: String,
        listener: AdBidResultListener,
        platformName: String,
        ritId: String,
        preEcpm: String,
    ) {
        Handler(Looper.getMainLooper()).post(
            ExposeForExpressTask(
                adProviderType,
                listener,
                platformName,
                ritId,
                preEcpm
            )
        )
    }

    protected fun notifySplashAdDismissed(
        adProviderType: String,
        alias: String,
        listener: AdBidResultListener,
    ) {
        Handler(Looper.getMainLooper()).post(
            StartRequestForExpressTask(adProviderType, alias, listener)
        )
    }

    /**
     * A null errorCode or errorMsg is delivered as null, with no substitution before posting.
     */
    protected fun notifySplashAdFailed(
        adProviderType: String,
        alias: String,
        listener: AdBidResultListener,
        errorCode: Int?,
        errorMsg: String?,
    ) {
        Handler(Looper.getMainLooper()).post(
            RequestFailForExpressTask(adProviderType, errorCode, errorMsg, listener, alias)
        )
    }

    protected fun notifySplashAdLoaded(
        adProviderType: String,
        listener: AdBidResultListener,
    ) {
        Handler(Looper.getMainLooper()).post(
            ClickForExpressTask(adProviderType, listener)
        )
    }

    /**
     * Although the callback is reached through the main queue, the alias is fixed when the task is
     * built, so the listener sees the value from the moment of the call.
     */
    protected fun notifySplashAdClicked(
        adProviderType: String,
        alias: String,
        listener: AdBidResultListener,
    ) {
        Handler(Looper.getMainLooper()).post(
            RequestSuccessForExpressTask(adProviderType, listener, alias)
        )
    }
}
