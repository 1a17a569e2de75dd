/*
 * Puts a ripple foreground on each given view and skips null entries.
 */
package app.kv

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.RippleDrawable
import android.view.View

/** The press effect of the app's buttons. */
object ViewStyles {
    /** Each view shows a ripple over itself while pressed. */
    fun applyTo(vararg views: View?) {
        for (view in views) {
            // Alpha 0x33 is about 20% black. The black mask keeps the ripple inside the view's
            // bounds, and every view gets its own drawable.
            view?.foreground = RippleDrawable(ColorStateList.valueOf(0x33000000), null, ColorDrawable(Color.BLACK))
        }
    }
}
