/*
 * Builds a modal dialog with confirm, cancel and close controls that stays open on back-press and
 * outside taps. Title and body text are kept in builder fields and copied into the views only when
 * show() runs, so the setters must be called before show. onClick reports confirm to the optional
 * listener as onSucceed and cancel as onError with an empty string, then dismisses. Close
 * dismisses without notifying the listener.
 */
package app.policy.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import com.juhaokan.djdd.R
import com.lemon.base.BaseDialog

import app.base.style.DialogStyles
import app.callback.ResultListener
import app.kv.ViewStyles

class ChatMessageDialog{
    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {

        private var title: String? = null
        private var content: String? = null
        private var listener: ResultListener? = null

        /**
         * Lazy, so the view is looked up on first use in show(), after init has already set the
         * content view.
         */
        private val titleView: TextView? by lazy { findViewById(R.id.message_title) }

        private val contentView: TextView? by lazy { findViewById(R.id.chat_message_content_tv) }

        init {
            setContentView(R.layout.layout_chat_message_dialog)
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setGravity(DialogStyles.getDefault())
            setOnClickListener(R.id.chat_message_confirm_rl, R.id.chat_message_cancel_rl, R.id.message_close)
            ViewStyles.applyTo(findViewById(R.id.chat_message_confirm_rl), findViewById(R.id.chat_message_cancel_rl))
        }

        /**
         * super.show() runs before the text is copied in. A null or empty title or content leaves
         * the layout's own text in place.
         */
        override fun show() {
            super.show()
            if (!TextUtils.isEmpty(title)) {
                titleView?.text=title
            }
            if (!TextUtils.isEmpty(content)) {
                contentView?.text=content
            }
        }

        fun setMessageContent(content: String?): Builder {
            this.content = content
            return this
        }

        fun setMessageTitle(title: String?): Builder {
            this.title = title
            return this
        }

        fun setListener(listener: ResultListener): Builder {
            this.listener = listener
            return this
        }

        /**
         * If setListener was never called, listener is null, so confirm and cancel only dismiss
         * the dialog.
         */
        override fun onClick(view: View) {
            super.onClick(view)
            when (view.id) {
                R.id.chat_message_cancel_rl -> {
                    listener?.onError("")
                    dismiss()
                }
                R.id.chat_message_confirm_rl -> {
                    listener?.onSucceed()
                    dismiss()
                }
                R.id.message_close -> dismiss()
                else -> {}
            }
        }
    }
}
