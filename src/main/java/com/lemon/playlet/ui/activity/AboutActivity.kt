/*
 * Screen that fills two text views from DeviceInfo in initData; the version is prefixed with V, so
 * 1.2.0 shows as V1.2.0.
 */
package com.lemon.playlet.ui.activity

import android.widget.TextView
import app.ad.DeviceInfo
import com.lemon.playlet.R
import com.lemon.playlet.app.AppActivity

/** The app's name and version. */
class AboutActivity : AppActivity() {

    override fun getLayoutId(): Int = R.layout.about_activity

    override fun initView() {
    }

    override fun initData() {
        val info = DeviceInfo.getInstance()
        // The ?. skips a view the layout lacks rather than throwing.
        findViewById<TextView>(R.id.about_name)?.text = info.getAppName()
        findViewById<TextView>(R.id.about_version)?.text = "V${info.getAppVersionName()}"
    }
}
