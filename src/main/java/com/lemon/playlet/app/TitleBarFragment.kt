/*
 * Applies a fresh ImmersionBar for this fragment on every resume, but only when a subclass enables
 * it; it is off by default.
 */
package com.lemon.playlet.app

import android.view.View
import com.gyf.immersionbar.ImmersionBar

/** A page that can style the status bar itself while it is in front. */
abstract class TitleBarFragment<A : AppActivity?> : AppFragment<A>() {

    open fun isStatusBarEnabled(): Boolean = false

    /**
     * This is the fragment's view, which is null outside the view's lifetime.
     */
    fun getRootLayout(): View? = view

    override fun onResume() {
        super.onResume()
        if (isStatusBarEnabled()) {
            ImmersionBar.with(this).init()
        }
    }
}
