/*
 * Web page screen opened through the companion's start or startWithTitle, which pass the url and
 * an optional title as intent extras; initView sets the title and a WebViewClient, initData loads
 * the url, and back walks the page history before closing.
 */
package com.lemon.playlet.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import app.aop.JoinPoints
import app.aop.Log
import app.aop.LogAspect
import app.aop.closure2.BrowserBodyClosure
import app.aop.closure2.BrowserWithTitleBodyClosure
import com.lemon.playlet.R
import com.lemon.playlet.app.AppActivity
import org.aspectj.lang.JoinPoint

/** Shows a web page (the protocol pages ship under assets/web). */
class BrowserActivity : AppActivity() {

    companion object BrowserLauncher {
        private const val INTENT_KEY_IN_URL = "url"
        private const val INTENT_KEY_IN_TITLE = "title"

        /**
         * start and startWithTitle do not open the screen themselves: they wrap their arguments in
         * a join point and a closure and hand them to LogAspect.aroundJoinPoint; the launch logic
         * lives in the AroundBody methods below.
         */
        @Log
        fun start(context: Context, url: String?) {
            val joinPoint = JoinPoints.execution(BrowserLauncher::class.java, "start", this, context, url)
            LogAspect.aroundJoinPoint(BrowserBodyClosure(JoinPoints.state(this, context, url, joinPoint)).linkClosureAndJoinPoint())
        }

        @Log
        fun startWithTitle(context: Context, url: String?, title: String?) {
            val joinPoint = JoinPoints.execution(BrowserLauncher::class.java, "startWithTitle", this, context, url, title)
            LogAspect.aroundJoinPoint(BrowserWithTitleBodyClosure(JoinPoints.state(this, context, url, title, joinPoint)).linkClosureAndJoinPoint())
        }

        /**
         * Body of start: a null context does nothing, otherwise it goes through startWithTitle
         * with a null title, so the page's own title is used once it loads.
         */
        fun startAroundBody(launcher: BrowserLauncher?, context: Context?, url: String?, joinPoint: JoinPoint?) {
            context ?: return
            startWithTitle(context, url, null)
        }

        fun startWithTitleAroundBody(launcher: BrowserLauncher?, context: Context?, url: String?, title: String?, joinPoint: JoinPoint?) {
            context ?: return
            val intent = Intent(context, BrowserActivity::class.java)
                .putExtra(INTENT_KEY_IN_URL, url)
                .putExtra(INTENT_KEY_IN_TITLE, title)
            // Starting an activity from a non-Activity context, such as an application or service
            // context, needs FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Lazy lookups cached after the first access; they stay null if the layout lacks the id, which
     * is why every use goes through ?.
     */
    private val titleView: TextView? by lazy { findViewById(R.id.browser_title) }
    private val webView: WebView? by lazy { findViewById(R.id.browser_web) }

    override fun getLayoutId(): Int = R.layout.browser_activity

    override fun initView() {
        titleView?.text = intent.getStringExtra(INTENT_KEY_IN_TITLE)
        webView?.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String?) {
                // Without a given title the page's own title is shown.
                if (intent.getStringExtra(INTENT_KEY_IN_TITLE) == null) {
                    titleView?.text = view.title
                }
            }
        }
    }

    override fun initData() {
        // No url extra means nothing is loaded and the page stays blank.
        intent.getStringExtra(INTENT_KEY_IN_URL)?.let { webView?.loadUrl(it) }
    }

    override fun onBackPressed() {
        // Back steps through the WebView's history first; only at the first page does the activity
        // close.
        if (webView?.canGoBack() == true) {
            webView?.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        webView?.destroy()
        super.onDestroy()
    }
}
