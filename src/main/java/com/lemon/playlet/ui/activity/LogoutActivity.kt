/*
 * Shows the account-deletion protocol page, and a tap on confirm clears the account through
 * UserManager, shows a notice and closes the screen.
 */
package com.lemon.playlet.ui.activity

import android.view.View
import android.webkit.WebView
import app.ad.UserManager
import com.lemon.playlet.R
import com.lemon.playlet.app.AppActivity
import com.lemon.playlet.other.Constans
import lib.toast.Toaster

/** Account deletion: the logout protocol, then a confirm that clears the account. */
class LogoutActivity : AppActivity() {

    override fun getLayoutId(): Int = R.layout.logout_activity

    override fun initView() {
        setOnClickListener(R.id.logout_confirm)
    }

    override fun initData() {
        // If the layout has no WebView, nothing is loaded and no error is raised.
        findViewById<WebView>(R.id.logout_web)?.loadUrl(Constans.PROTOCOL_LOGOUT_URL)
    }

    override fun onClick(view: View) {
        if (view.id == R.id.logout_confirm) {
            // Clearing comes first, so the account is already gone when the notice appears; no
            // second confirmation is asked.
            UserManager.instance.clearAccount()
            Toaster.show("账号已注销")
            finish()
        }
    }
}
