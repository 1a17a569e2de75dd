/*
 * Gives dialogs their default gravity, which is centred.
 */
package app.base.style

import android.view.Gravity

/** Placement of dialogs on screen. */
class DialogStyles {
    companion object {
        fun getDefault(): Int = Gravity.CENTER
    }
}
