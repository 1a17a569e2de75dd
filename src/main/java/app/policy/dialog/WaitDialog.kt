/*
 * Builds a BaseDialog from the wait_dialog layout that neither the back key nor a touch outside
 * can cancel, with a message view looked up lazily.
 */
package app.policy.dialog

import android.content.Context
import android.widget.TextView
import com.juhaokan.djdd.R
import com.lemon.base.BaseDialog

/** A loading dialog: a spinner and a message; only its owner closes it. */
class WaitDialog {
    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {

        /**
         * Resolved on first access, after init has set the content view, so the lookup can find
         * the view.
         */
        private val messageView: TextView? by lazy { findViewById(R.id.wait_message) }

        init {
            setContentView(R.layout.wait_dialog)
            setCancelable(false)
            setCanceledOnTouchOutside(false)
        }

        fun setMessage(message: CharSequence?): Builder {
            messageView?.text = message
            return this
        }
    }
}
