package app.base.action

import com.lemon.playlet.R

/** Window animations of dialogs. */
object AnimAction {
    /** Fades in and out. */
    val defaultStyle: Int = R.style.DialogAnimStyle
}
