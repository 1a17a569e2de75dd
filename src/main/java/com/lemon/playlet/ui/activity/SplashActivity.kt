/*
 * Shows the splash screen, starts the ad SDK, and then moves on to HomeActivity. initData starts
 * the SDK, and both its success and error callbacks reach checkPandaSDK. That method polls the
 * SDK's readiness on a background coroutine for at most 5 seconds. It then opens HomeActivity on
 * the main thread and finishes, whatever the outcome.
 */
package com.lemon.playlet.ui.activity

import android.content.Intent
import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.lifecycleScope
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.lemon.playlet.R
import com.lemon.playlet.app.AppActivity
import com.ruffian.library.widget.RTextView
import app.ads.sdk.ad.AdManager
import app.ads.sdk.callback.SdkInitCallback
import app.ads.sdk.callback.SplashAdCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class SplashActivity : AppActivity() {

    private val splashName: RTextView? by lazy {
        findViewById(R.id.iv_splash_name)
    }

    private val progressBar: ProgressBar? by lazy {
        findViewById(R.id.splash_progress)
    }


    /**
     * 检测SDK初始化状态，超时5秒后强制进入主界面
     */
    private fun checkPandaSDK() {
        // lifecycleScope cancels this coroutine when the activity is destroyed, so navigation
        // never fires after that.
        lifecycleScope.launch(Dispatchers.IO) {
            // The block returns null on timeout and true on readiness, but the result is
            // discarded. Each round checks isReady, waits 500 ms, then calls checkStatus, so if
            // readiness appears at 1.2 s the loop sees it at about 1.5 s.
            withTimeoutOrNull(5000) {
                // 轮询SDK初始化状态
                while (!AdManager.instance.isReady()) {
                    delay(500) // 每500ms检测一次
                    AdManager.instance.checkStatus()
                }
                true
            }
            
            // startActivity and finish touch the UI, so they run on Main, not IO.
            withContext(Dispatchers.Main) {
                // 无论成功失败或超时，都进入主界面
                startActivity(HomeActivity::class.java)
                finish()
            }
        }
    }

    private fun nextPage() {
        checkPandaSDK()
    }

    /**
     * 显示开屏广告
     */
    private fun showSplashAd() {
        AdManager.instance.showSplashAd(object : SplashAdCallback {
            override fun onAdLoaded() {
                hideDialog()
                progressBar?.visibility = View.GONE
            }

            override fun onAdFailed() {
                startActivity(HomeActivity::class.java)
                finish()
            }

            override fun onAdClosed() {
                startActivity(HomeActivity::class.java)
                finish()
            }

            override fun onAdSkipped() {
                startActivity(HomeActivity::class.java)
                finish()
            }
        })
    }

    override fun initActivity() {
        // Finishes a second splash created when the launcher icon is tapped while the app's task
        // already has other activities, so the user returns to the existing screens instead.
        if (!isTaskRoot) {
            if (intent != null) {
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN == intent.action) {
                    finish()
                    return
                }
            }
        }
        super.initActivity()
    }

    override fun initData() {
        // Both callbacks go on to the same polling step, so an init error never leaves the user
        // stuck here.
        AdManager.instance.init(object : SdkInitCallback {
            override fun onSuccess() {
                nextPage()
            }

            override fun onError(code: Int, message: String?) {
                nextPage()
            }
        })
    }

    override fun initView() {
        splashName?.text = "用微小的时间，演绎大片的情感"
    }

    override fun createStatusBarConfig(): ImmersionBar {
        return super.createStatusBarConfig()
            .hideBar(BarHide.FLAG_HIDE_BAR) // 隐藏状态栏和导航栏
    }

    override fun getLayoutId(): Int {
        return R.layout.splash_activity
    }
    
    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Back is ignored, so the splash can only be left by the navigation above.
     */
    override fun onBackPressed() {
        // 屏蔽返回键
    }
}
