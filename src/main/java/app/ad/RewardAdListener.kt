/*
 * Bridges the ad SDK's rewarded-video events to the app: every event is logged, and a wait dialog
 * is shown from the start of a request until an ad loads or every provider fails. Only close,
 * all-providers-failed and reward verification reach the callback, and each is skipped when the
 * callback is null.
 */
package app.ad

import android.app.Activity
import app.callback.RewardAdCallback
import app.policy.dialog.WaitDialog
import com.atom.yzad.core.listener.RewardListener
import app.log.AppLog

/**
 * Logs the rewarded video ad events, shows a wait dialog while the ad is requested
 * and reports close, failure and reward to the callback.
 */
class RewardAdListener : RewardListener {

    private val callback: RewardAdCallback?
    private val activity: Activity
    /**
     * Stays null until the first request starts, so a dismiss from a load or failure before that
     * does nothing.
     */
    private var waitDialog: WaitDialog.Builder? = null

    constructor(callback: RewardAdCallback?, activity: Activity) {
        this.callback = callback
        this.activity = activity
    }


    override fun onAdClicked(providerType: String) {
        AppLog.log("激励视频广告 点击了 ：%s", providerType)
    }

    override fun onAdLoaded(providerType: String) {
        // The dialog is dismissed on load rather than on show, so it covers only the request
        // phase.
        waitDialog?.dismiss()
        AppLog.log("激励视频广告 请求到了 ：%s", providerType)
    }

    override fun onAdClose(providerType: String) {
        AppLog.log("激励视频广告 关闭了 ：%s", providerType)
        callback?.onClose()
    }

    override fun onAdExpose(providerType: String, platformName: String, ritId: String, preEcpm: String) {
        AppLog.log("激励视频广告 曝光了 providerType : $providerType" + ",PlatformName :$platformName" + ",RitId :$ritId" + ",preEcpm :$preEcpm")
    }

    override fun onAdVideoCached(providerType: String) {
        AppLog.log("激励视频广告 视频已缓存 ：%s", providerType)

    }

    override fun onAdVideoComplete(providerType: String) {
        AppLog.log("激励视频广告 视频播放完了 ：%s", providerType)
    }

    override fun onAdShow(providerType: String) {
        AppLog.log("激励视频广告 展示了 ：%s", providerType)
    }

    override fun onAdStartRequest(providerType: String) {
        AppLog.log("激励视频广告 开始请求 ：%s", providerType)
        // One builder is created and reused for later requests, so repeated requests show the same
        // dialog instead of stacking new ones.
        if (waitDialog == null) {
            waitDialog = WaitDialog.Builder(activity)
        }
        waitDialog?.show()
    }

    override fun onAdFailedAll(failedMsg: String?) {
        AppLog.log("激励视频广告 全部请求失败 ：%s", failedMsg)
        waitDialog?.dismiss()
        // every provider failed: report error code 212 to the caller
        callback?.onError(212, "视频未准备好,请稍后再试")

    }

    /**
     * A single provider failing is only logged, and the dialog stays up until a load or
     * onAdFailedAll.
     */
    override fun onAdFailed(providerType: String, failedMsg: String?) {
        AppLog.log("激励视频广告 加载失败 ：" + providerType + failedMsg)
    }

    override fun onAdRewardVerify(providerType: String, platformName: String, ritId: String, preEcpm: String) {
        AppLog.log("激励视频广告 激励验证成功 ：" + providerType + ",PlatformName :" + platformName + ",RitId :" + ritId + ",preEcpm :" + preEcpm)

        // The reward is reported on verification, apart from video completion and close, so a
        // caller may receive both onReward and onClose.
        callback?.onReward()
    }
}
