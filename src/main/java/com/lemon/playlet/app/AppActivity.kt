/*
 * Extends BaseActivity's setup so the ImmersionBar style is applied after initView and initData.
 * It also adds helpers that read intent extras and send view clicks to this activity's onClick.
 * Subclasses set the dialog field, and hideDialog dismisses it only while it is showing.
 */
package com.lemon.playlet.app

import android.view.View
import com.gyf.immersionbar.ImmersionBar
import com.lemon.base.BaseActivity
import com.lemon.base.BaseDialog
import java.io.Serializable

/** The app's screen base: status bar, click registration, intent extras and the wait dialog. */
abstract class AppActivity : BaseActivity(), View.OnClickListener {

    /** The wait dialog this screen shows while it works, if any. */
    protected var dialog: BaseDialog? = null

    override fun initActivity() {
        super.initActivity()
        // Subclasses change the bar style by overriding createStatusBarConfig; init applies
        // whatever that returns.
        createStatusBarConfig().init()
    }

    /** The status bar and navigation bar style of this screen. */
    open fun createStatusBarConfig(): ImmersionBar {
        return ImmersionBar.with(this)
    }

    fun hideDialog() {
        dialog?.takeIf { it.isShowing }?.dismiss()
    }

    /** The Boolean extra under [key], false when absent. */
    fun isVideo(key: String): Boolean {
        return intent.getBooleanExtra(key, false)
    }

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    fun <S : Serializable> getSerializable(key: String): S? {
        // The cast is unchecked, so a value of another type only fails where it is used as S.
        return intent.getSerializableExtra(key) as S?
    }

    /** Sends clicks of the views with these ids to [onClick]. */
    fun setOnClickListener(vararg ids: Int) {
        for (id in ids) {
            findViewById<View>(id)?.setOnClickListener(this)
        }
    }

    override fun onClick(view: View) {
    }
}
