/*
 * Replaces the account's phone number, using a verification code that the caller passes in as an
 * extra. start hands its arguments to LogAspect inside PhoneResetBodyClosure, and startAroundBody
 * builds the intent. On a tap the screen checks the length of the new number, sends the code and
 * number to the server, and closes only on a reported success. It reuses the reset_activity layout
 * with its own hint.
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
import app.aop.closure2.PhoneResetBodyClosure
import com.hjq.http.listener.OnHttpListener
import com.lemon.playlet.R
import com.lemon.playlet.app.AppActivity
import com.lemon.playlet.http.HttpRequestManager
import com.lemon.playlet.http.api.PhoneResetApi
import com.lemon.playlet.http.model.HttpData
import lib.toast.Toaster
import org.aspectj.lang.JoinPoint

/** 更换手机号：带着验证码进入，输入新手机号后提交到服务端 */
class PhoneResetActivity : AppActivity() {

    companion object PhoneResetAspect {
        private const val INTENT_KEY_IN_CODE = "code"

        @Log
        fun start(context: Context, code: String?) {
            val joinPoint = JoinPoints.execution(PhoneResetAspect::class.java, "start", this, context, code)
            LogAspect.aroundJoinPoint(PhoneResetBodyClosure(JoinPoints.state(this, context, code, joinPoint)).linkClosureAndJoinPoint())
        }

        fun startAroundBody(aspect: PhoneResetAspect?, context: Context?, code: String?, joinPoint: JoinPoint?) {
            // A null context returns without opening anything.
            context ?: return
            // A null code is still put as the extra, and the screen later reads it back as an
            // empty string.
            val intent = Intent(context, PhoneResetActivity::class.java).putExtra(INTENT_KEY_IN_CODE, code)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Looked up lazily once the layout exists; null if the layout lacks reset_input.
     */
    private val phoneView: EditText? by lazy { findViewById(R.id.reset_input) }

    override fun getLayoutId(): Int = R.layout.reset_activity

    override fun initView() {
        phoneView?.setHint(R.string.reset_phone_hint)
        setOnClickListener(R.id.reset_commit)
    }

    override fun initData() {
    }

    /**
     * Every click that arrives here is treated as a submit. Only reset_commit is registered as a
     * listener.
     */
    override fun onClick(view: View) {
        super.onClick(view)
        val phone = phoneView?.text?.toString().orEmpty()
        // Only the length is checked: any 11 characters pass, letters included, while 10 or 12 are
        // rejected.
        if (phone.length != 11) {
            Toaster.show(R.string.reset_phone_err)
            return
        }
        // The server receives the code from the intent and the new number, and nothing else.
        HttpRequestManager.getInstance().resetPhone(this, intent.getStringExtra(INTENT_KEY_IN_CODE).orEmpty(), phone,
            object : OnHttpListener<HttpData<PhoneResetApi.Bean>> {
                override fun onSucceed(result: HttpData<PhoneResetApi.Bean>) {
                    // A reply reporting failure shows the server's message and leaves the screen
                    // open.
                    if (!result.isRequestSucceed()) {
                        Toaster.show(result.message)
                        return
                    }
                    Toaster.show(R.string.reset_succ)
                    finish()
                }

                // Transport failures show the fixed reset_fail message.
                override fun onFail(e: Exception) {
                    Toaster.show(R.string.reset_fail)
                }
            })
    }
}
