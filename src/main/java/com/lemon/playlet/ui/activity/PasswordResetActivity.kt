/*
 * Sets a new password from a phone number and verification code that the caller passes in as
 * extras. start hands its arguments to LogAspect inside PasswordResetBodyClosure, and
 * startAroundBody builds the intent. On a tap the screen checks the password's length and sends
 * the phone, code and password to the server. It closes only when the server reports success. It
 * shares the reset_activity layout with PhoneResetActivity and sets its own hint on the shared
 * input.
 */
package com.lemon.playlet.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import app.aop.JoinPoints
import app.aop.Log
import app.aop.LogAspect
import app.aop.closure2.PasswordResetBodyClosure
import com.hjq.http.listener.OnHttpListener
import com.lemon.playlet.R
import com.lemon.playlet.app.AppActivity
import com.lemon.playlet.http.HttpRequestManager
import com.lemon.playlet.http.api.PasswordResetApi
import com.lemon.playlet.http.model.HttpData
import lib.toast.Toaster
import org.aspectj.lang.JoinPoint

/** 重置密码：带着手机号和验证码进入，输入新密码后提交到服务端 */
class PasswordResetActivity : AppActivity() {

    companion object PasswordResetAspect {
        private const val INTENT_KEY_IN_PHONE = "phone"
        private const val INTENT_KEY_IN_CODE = "code"

        @Log
        fun start(context: Context, phone: String?, code: String?) {
            val joinPoint = JoinPoints.execution(PasswordResetAspect::class.java, "start", this, context, phone, code)
            LogAspect.aroundJoinPoint(PasswordResetBodyClosure(JoinPoints.state(this, context, phone, code, joinPoint)).linkClosureAndJoinPoint())
        }

        fun startAroundBody(aspect: PasswordResetAspect?, context: Context?, phone: String?, code: String?, joinPoint: JoinPoint?) {
            // A null context returns silently, so nothing opens.
            context ?: return
            val intent = Intent(context, PasswordResetActivity::class.java)
                .putExtra(INTENT_KEY_IN_PHONE, phone)
                .putExtra(INTENT_KEY_IN_CODE, code)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Looked up lazily on first use, after the layout has been set; it is null if the layout has
     * no reset_input.
     */
    private val passwordView: EditText? by lazy { findViewById(R.id.reset_input) }

    override fun getLayoutId(): Int = R.layout.reset_activity

    override fun initView() {
        // The hint is set in code because the same layout also serves the phone reset screen.
        passwordView?.setHint(R.string.reset_password_hint)
        setOnClickListener(R.id.reset_commit)
    }

    override fun initData() {
    }

    /**
     * The view id is not checked. Any click that arrives here submits, and the only view
     * registered in initView is reset_commit.
     */
    override fun onClick(view: View) {
        super.onClick(view)
        val password = passwordView?.text?.toString().orEmpty()
        // The bounds are inclusive: 5 characters are rejected, 6 and 18 are accepted, and 19 is
        // rejected. A null field counts as empty and is rejected.
        if (password.length !in 6..18) {
            Toaster.show(R.string.reset_password_err)
            return
        }
        // A missing phone or code extra is sent as an empty string, leaving the server to reject
        // it.
        HttpRequestManager.getInstance().resetPassword(this, intent.getStringExtra(INTENT_KEY_IN_PHONE).orEmpty(),
            intent.getStringExtra(INTENT_KEY_IN_CODE).orEmpty(), password,
            object : OnHttpListener<HttpData<PasswordResetApi.Bean>> {
                override fun onSucceed(result: HttpData<PasswordResetApi.Bean>) {
                    // A reply that reports failure shows the server's message and keeps the screen
                    // open so the user can retry.
                    if (!result.isRequestSucceed()) {
                        Toaster.show(result.message)
                        return
                    }
                    Toaster.show(R.string.reset_succ)
                    finish()
                }

                // Transport failures show a fixed message and keep the input.
                override fun onFail(e: Exception) {
                    Toaster.show(R.string.reset_fail)
                }
            })
    }
}
