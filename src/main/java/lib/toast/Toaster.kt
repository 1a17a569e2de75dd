/*
 * Shows short toasts through the application that ActivityManager holds. Null or empty text shows
 * nothing, and the resource overload resolves its text before that check runs.
 */
package lib.toast

import android.widget.Toast
import androidx.annotation.StringRes
import app.ad.ActivityManager

/** Short toasts on the application context. */
object Toaster {
    fun show(text: CharSequence?) {
        if (text.isNullOrEmpty()) return
        Toast.makeText(ActivityManager.instance().app, text, Toast.LENGTH_SHORT).show()
    }

    fun show(@StringRes id: Int) {
        show(ActivityManager.instance().app.getText(id))
    }
}
