/*
 * Signs the user in with WeChat. A tap on the WeChat button asks UserManager for an auth code,
 * login sends it to the server, and a good reply stores the token and user id before the account
 * info is fetched. Only when that fetch succeeds does the screen close, first opening the class
 * passed under KEY_TARGET if there is one. Callers enter through start or startWithTarget. Each
 * hands its arguments, with a join point naming the method, to LogAspect inside a closure. The
 * screen itself is opened by startWithTargetAroundBody, which startAroundBody calls with a null
 * target.
 */
package com.lemon.playlet.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import app.ad.UserManager
import app.aop.JoinPoints
import app.aop.Log
import app.aop.LogAspect
import app.aop.closure2.LoginBodyClosure
import app.aop.closure2.LoginWithTargetBodyClosure
import app.callback.OnBindCallback
import app.callback.ResultListener
import com.hjq.http.listener.OnHttpListener
import com.lemon.playlet.R
import com.lemon.playlet.app.AppActivity
import com.lemon.playlet.http.HttpRequestManager
import com.lemon.playlet.http.api.UserLoginApi
import com.lemon.playlet.http.model.HttpData
import lib.toast.Toaster
import org.aspectj.lang.JoinPoint

/**
 * 微信登录：拿到授权码后向服务端登录，保存 token 与用户 id，拉取账户信息后关闭（有目标页则打开）
 */
class LoginActivity : AppActivity() {

    override fun getLayoutId(): Int {
        return R.layout.login_activity
    }

    override fun initView() {
        setOnClickListener(R.id.login_wechat)
    }

    override fun initData() {
    }

    override fun onClick(view: View) {
        super.onClick(view)
        if (view.id == R.id.login_wechat) {
            UserManager.instance.wechatAuthLogin(object : OnBindCallback {
                override fun onSuccess(code: String?) {
                    // A null auth code becomes an empty string and is still sent to the server.
                    login(code.orEmpty())
                }

                override fun onFailed(code: Int, msg: String) {
                    Toaster.show(msg)
                }
            })
        }
    }

    private fun login(code: String) {
        HttpRequestManager.getInstance().userLogin(this, code, "wechat", object : OnHttpListener<HttpData<UserLoginApi.Bean>> {
            override fun onSucceed(result: HttpData<UserLoginApi.Bean>) {
                // A reply that arrives but reports failure shows the server's message and stores
                // nothing.
                if (!result.isRequestSucceed()) {
                    Toaster.show(result.message)
                    return
                }
                // Token and id are saved before the account request, so they stay stored even if
                // that request fails and the screen remains open.
                UserManager.instance.setUserToken(result.data.token)
                UserManager.instance.setUserId(result.data.userId)
                UserManager.instance.getAccountInfo(object : ResultListener {
                    override fun onSucceed() {
                        // The extra is written only by startWithTargetAroundBody; without it the
                        // cast yields null and the screen just closes.
                        val target = intent.getSerializableExtra(KEY_TARGET) as Class<*>?
                        if (target != null) {
                            startActivity(Intent(this@LoginActivity, target))
                        }
                        // Runs with or without a target, so the login screen never stays behind
                        // the opened page.
                        finish()
                    }

                    override fun onError(error: String?) {
                        Toaster.show(error)
                    }
                })
            }

            override fun onFail(e: Exception) {
                // Any transport failure shows the same generic message; the exception itself is
                // not shown.
                Toaster.show(R.string.login_fail)
            }
        })
    }

    companion object LoginAspect {
        private const val KEY_TARGET = "target"

        @Log
        fun start(context: Context) {
            val joinPoint = JoinPoints.execution(LoginAspect::class.java, "start", this, context)
            LogAspect.aroundJoinPoint(LoginBodyClosure(JoinPoints.state(this, context, joinPoint)).linkClosureAndJoinPoint())
        }

        /** Opens the target page once the login has finished. */
        @Log
        fun startWithTarget(context: Context, target: Class<out Activity>) {
            val joinPoint = JoinPoints.execution(LoginAspect::class.java, "startWithTarget", this, context, target)
            LogAspect.aroundJoinPoint(LoginWithTargetBodyClosure(JoinPoints.state(this, context, target, joinPoint)).linkClosureAndJoinPoint())
        }

        fun startAroundBody(aspect: LoginAspect?, context: Context?, joinPoint: JoinPoint?) {
            startWithTargetAroundBody(aspect, context, null, joinPoint)
        }

        /**
         * Shared body of both entry points; a null target means plain login.
         */
        fun startWithTargetAroundBody(aspect: LoginAspect?, context: Context?, target: Class<*>?, joinPoint: JoinPoint?) {
            val intent = Intent(context, LoginActivity::class.java)
            if (target != null) {
                // A Class is Serializable, so it can travel as an extra and be read back with
                // getSerializableExtra.
                intent.putExtra(KEY_TARGET, target)
            }
            if (context !is Activity) {
                // Android needs FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
                // that is not an activity, such as the application.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // Unlike the guard in the reset screens, a null context fails here with a
            // NullPointerException.
            context!!.startActivity(intent)
        }
    }
}
