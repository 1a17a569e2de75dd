/*
 * Builds a modal dialog that offers two routes, plus a close control. One route opens the in-app
 * FeedbackActivity. The other launches an app-store intent built from the host activity's package
 * name. Each route dismisses the dialog before starting its target.
 */
package app.policy.dialog

import android.content.Context
import android.view.View

import com.juhaokan.djdd.R
import com.lemon.base.BaseDialog
import com.lemon.playlet.ui.activity.FeedbackActivity

import app.base.style.DialogStyles
import app.kv.AppStoreIntents
import app.kv.ViewStyles
import lib.toast.Toaster

class FeedbackDialog{
    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {

        init {
            setContentView(R.layout.layout_feedback_dialog)
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setGravity(DialogStyles.getDefault())
            setOnClickListener(R.id.dialog_to_feedback, R.id.dialog_to_appstore, R.id.feedback_close)
            ViewStyles.applyTo(findViewById(R.id.dialog_to_feedback), findViewById(R.id.dialog_to_appstore))
        }

        override fun onClick(view: View) {
            super.onClick(view)
            when (view.id) {
                R.id.dialog_to_feedback -> {
                    dismiss()
                    startActivity(FeedbackActivity::class.java)
                }
                R.id.dialog_to_appstore -> {
                    dismiss()
                    // activity may be null here, so the package name passed in may be null too.
                    val intent = AppStoreIntents.forPackage(activity?.packageName)
                    // When no intent comes back, a toast message is shown and nothing is launched.
                    if (intent != null) {
                        startActivity(intent)
                    } else {
                        Toaster.show("未安装应用市场")
                    }
                }
                R.id.feedback_close -> dismiss()
                else -> {}
            }
        }
    }
}
