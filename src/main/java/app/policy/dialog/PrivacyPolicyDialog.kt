/*
 * Builds a privacy-consent dialog that cannot be cancelled, with two clickable links in its body
 * text and two buttons that report the user's choice. The Builder sets the layout first, then
 * looks up its views lazily, styles the buttons and fills the body with a SpanUtils chain. The two
 * links hand off to the AdHelper singleton. A caller attaches an OnButtonClickListener with
 * setClickListener and calls show. Tapping either button dismisses the dialog and then calls
 * onCancelClick or onOkClick.
 */
package app.policy.dialog

import android.content.Context
import android.view.View
import android.widget.TextView
import app.base.action.AnimAction
import app.log.AppLog
import lib.core.common.helper.AdHelper
import app.kv.ViewStyles
import com.juhaokan.djdd.R
import com.lemon.base.BaseDialog
import com.lemon.playlet.utils.SpanUtils

class PrivacyPolicyDialog {

    interface OnButtonClickListener {
        fun onCancelClick()
        fun onOkClick()
    }

    class Builder(context: Context) : BaseDialog.Builder<Builder>(context) {

        /**
         * These lookups run on first access, which happens in init after setContentView. Each lazy
         * then keeps returning that same instance, so the reference checks in onClick match.
         */
        private val contentView by lazy { findViewById<TextView?>(R.id.tv_content)}
        private val cancelView by lazy { findViewById<TextView?>(R.id.btn_cancel)}
        private val confirmView by lazy { findViewById<TextView?>(R.id.btn_ok)}

        /**
         * When this is null, the buttons only dismiss the dialog.
         */
        private var listener: OnButtonClickListener? = null

        init {
            // This must come before any use of the lazy views below. Otherwise findViewById would
            // search before the layout exists.
            setContentView(R.layout.layout_privacy_policy_dialog)

            // The back key and outside taps are turned off, so the dialog is closed through the
            // buttons handled in onClick.
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setAnimStyle(AnimAction.defaultStyle)
            // This registers both buttons with the builder, whose onClick override below tells
            // them apart.
            setOnClickListener(cancelView, confirmView)
            ViewStyles.applyTo(cancelView, confirmView)

            // Greeting with clickable agreement and policy links, then the numbered policy items
            SpanUtils.with(contentView, context)
                .appendLine("亲爱的用户，感谢你使用本软件。")
                .append("我们依据最新的监管要求制定了《")
                .append("用户协议").setClickSpan(getColor(R.color.common_protocol_text_color), true) { view ->
                    onUserAgreementClick(view)
                }
                .append("》与《")
                .append("隐私政策").setClickSpan(getColor(R.color.common_protocol_text_color), true) { view ->
                    onPrivacyPolicyClick(view)
                }
                .append("》，请您仔细阅读：").appendLine()
                .appendLine("1. 你在使用我们产品或服务时,将会提供与具体功能相关的个人信息(可能涉及地理位置、读取通讯录、运动记录等),如您不希望开启相关功能,可停止使用对应服务,我们将不会开启与用户使用的服务无关的功能。当我们要将信息用于本策略未载明的其它用途时,会事先征求您的同意。")
                .appendLine("2. 我们可能会申请位置权限，用于向你推荐可能感兴趣的信息，仅通过ip地址确定城市\\区县等信息，不会手机精确位置信息。")
                .appendLine("3. 当我们要将基于特定目的收集而来的信息用于其他目的时,会事先征求您的同意。您在注册软件账户或使用服务的过程中,向我们提供的相关个人信息,例如真实姓名、手机号码、电子邮件、 IP 地址、国际移动用户识别码（IMSI）、MAC地址(下称\"个人信息\")等,我们将采取必要措施保护您的个人信息的安全。")
                .appendLine("4. 我们会每天只收集一次手机的应用安装列表，获取本公司其他产品的包名，目的是方便验证您是否完成您在本应用的每日福利任务，便于您更快捷完成自己的任务，使您有更好的体验")
                .appendLine("5. 我们会收集手机的MAC地址，MAC地址是网络通信的唯一标识，为了保护您的相关权益，方便我们更好地为您服务。")
                .appendLine("6. 在获得您的允许后，我们可能在静默状态下或后台运行时获取您的手机MAC地址，国际移动用户识别码（IMSI）以及位置信息，用以给您推荐合适的内容；我们集成的部分广告SDK也会在获得您的同意后，在静默状态下或后台运行时获取您的手机MAC地址及位置信息，用以向您推荐合适的广告内容。")
                .appendLine("7. 上述权限以及存储空间、GPS等敏感权限均不会默认或强制开启收集信息。")
                .create()
        }

        /**
         * The span's click lambda calls this. The agreement page itself is opened by AdHelper.
         */
        private fun onUserAgreementClick(view: View) {
            AdHelper.getInstance().openUserAgreement()
        }

        private fun onPrivacyPolicyClick(view: View) {
            AdHelper.getInstance().openPrivacyPolicy()
        }

        /**
         * The log entry is written only after the base show call returns.
         */
        override fun show() {
            super.show()
            AppLog.log("PrivacyPolicyDialog show")
        }

        /**
         * This returns the same builder so calls can be chained before show.
         */
        fun setClickListener(listener: OnButtonClickListener?): Builder {
            this.listener = listener
            return this
        }

        /**
         * The dialog is dismissed before the listener runs, so the callback sees it already
         * closed. Clicks from any other view are ignored.
         */
        override fun onClick(view: View) {
            if (view === cancelView) {
                dismiss()
                listener?.onCancelClick()
            } else if (view === confirmView) {
                dismiss()
                listener?.onOkClick()
            }
        }
    }

}
