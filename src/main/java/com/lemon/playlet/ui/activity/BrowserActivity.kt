package com.lemon.playlet.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.lemon.playlet.R
import com.lemon.playlet.app.AppActivity

/** Shows a web page (the protocol pages ship under assets/web). */
class BrowserActivity : AppActivity() {

    companion object BrowserLauncher {
        private const val INTENT_KEY_IN_URL = "url"
        private const val INTENT_KEY_IN_TITLE = "title"

        fun start(context: Context, url: String?) {
            startWithTitle(context, url, null)
        }

        fun startWithTitle(context: Context, url: String?, title: String?) {
            val intent = Intent(context, BrowserActivity::class.java)
                .putExtra(INTENT_KEY_IN_URL, url)
                .putExtra(INTENT_KEY_IN_TITLE, title)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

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
        intent.getStringExtra(INTENT_KEY_IN_URL)?.let { webView?.loadUrl(it) }
    }

    override fun onBackPressed() {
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
