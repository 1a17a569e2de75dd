/*
 * Robolectric tests of WeChat login, account state, WeChat Pay orders and the password and phone
 * reset screens. They run against the test server that HttpTestSupport exposes as server, and
 * waitFor polls until a condition holds. Every test starts logged out. The order tests install a
 * package named com.tencent.mm so that WeChat appears installed, and they remove it in finally so
 * that later tests see it absent.
 */
package app.ad

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import app.kv.KvStore
import com.lemon.playlet.R
import com.lemon.playlet.http.HttpTestSupport
import com.lemon.playlet.other.Constans
import com.lemon.playlet.ui.activity.LoginActivity
import com.lemon.playlet.ui.activity.PasswordResetActivity
import com.lemon.playlet.ui.activity.PhoneResetActivity
import android.view.View
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AccountAndPayTest : HttpTestSupport() {
    private val users = UserManager.instance

    @Before
    fun loggedOut() {
        // UserManager is a shared instance, so login state would otherwise carry over between
        // tests.
        users.clearAccount()
    }

    private fun login(): LoginActivity {
        val current = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Asking to log in from a running screen must start LoginActivity; that intent then builds
        // the login screen that is actually used.
        users.gotoLogin()
        val started = shadowOf(current).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, started.component!!.className)
        val login = Robolectric.buildActivity(LoginActivity::class.java, started).setup().get()
        login.findViewById<View>(R.id.login_wechat).performClick()
        // After the button click, the broadcast carries the WeChat code the screen waits for. The
        // screen finishing marks a completed login.
        login.sendBroadcast(Intent(Constans.WX_ACCESS_TOKEN).putExtra(Constans.WX_CODE, "wx-code-1"))
        waitFor { login.isFinishing }
        return login
    }

    @Test
    fun wechatCodeBroadcastLogsInAndLoadsTheAccount() {
        login()
        assertTrue(users.isLogin())
        assertEquals(users.getUserToken(), KvStore.getInstance().getString(Constans.USER_TOKEN))
        // This is the account id the test server issues, and also the key used for server.users
        // further down.
        assertEquals("100000", KvStore.getInstance().getString(Constans.USER_ID))
        assertFalse(users.isVip())
        assertEquals(3, users.getUserVipInfo()!!.buyChatTimes)
        // updataChatNum sets the count rather than adding to it. 5 less one depleted gives 4,
        // where adding would have given 3 + 5 - 1 = 7.
        users.updataChatNum(5)
        users.depleteChatNum()
        assertEquals(4, users.getUserVipInfo()!!.buyChatTimes)

        users.clearAccount()
        assertFalse(users.isLogin())
        assertFalse(users.isVip())
    }

    @Test
    fun anEmptyCodeReportsRefusalAndKeepsTheUserLoggedOut() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.login_wechat).performClick()
        login.sendBroadcast(Intent(Constans.WX_ACCESS_TOKEN).putExtra(Constans.WX_CODE, ""))
        // The broadcast is delivered through the main looper, so the looper is drained before the
        // toast is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("用户取消或拒绝微信授权", ShadowToast.getTextOfLatestToast())
        assertFalse(users.isLogin())
    }

    @Test
    fun paidOrderMakesTheUserVip() {
        login()
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        pm.installPackage(PackageInfo().apply { packageName = "com.tencent.mm"; signatures = arrayOf(Signature("00")) })
        try {
            WXPayManager.instance.createOrder(1, 2)
            // The order request completes asynchronously. The test waits until the server records
            // it, then marks it paid on the server side.
            waitFor { server.orders.size == 1 }
            server.markPaid(server.orders[0].orderId)
            var loaded = false
            // Refreshing the account is what picks up the VIP state after payment.
            users.getAccountInfo(object : app.callback.ResultListener {
                override fun onSucceed() {
                    loaded = true
                }
            })
            waitFor { loaded }
            assertTrue(users.isVip())
        } finally {
            pm.deletePackage("com.tencent.mm")
        }
    }

    @Test
    fun resetScreensCheckTheirInputAndPostIt() {
        login()
        val user = server.users["100000"]!!
        val reset = Intent(RuntimeEnvironment.getApplication(), PasswordResetActivity::class.java)
            .putExtra("phone", "13800000000").putExtra("code", "1234")
        val password = Robolectric.buildActivity(PasswordResetActivity::class.java, reset).setup().get()
        // Five characters fail the 6 to 18 length check locally, with a toast and before any
        // request is sent.
        password.findViewById<EditText>(R.id.reset_input).setText("12345")
        password.findViewById<View>(R.id.reset_commit).performClick()
        assertEquals("密码需为6-18位", ShadowToast.getTextOfLatestToast())
        password.findViewById<EditText>(R.id.reset_input).setText("secret1")
        password.findViewById<View>(R.id.reset_commit).performClick()
        waitFor { password.isFinishing }
        // The server record gets the phone from the intent extras and the newly typed password.
        assertEquals(listOf("13800000000", "secret1"), listOf(user.phone, user.password))

        val change = Intent(RuntimeEnvironment.getApplication(), PhoneResetActivity::class.java).putExtra("code", "12")
        val phone = Robolectric.buildActivity(PhoneResetActivity::class.java, change).setup().get()
        phone.findViewById<EditText>(R.id.reset_input).setText("13900000000")
        phone.findViewById<View>(R.id.reset_commit).performClick()
        // The code "12" is refused. The screen toasts the mismatch, and the stored phone keeps its
        // old value.
        waitFor { ShadowToast.getTextOfLatestToast() == "验证码不正确" }
        assertEquals("13800000000", user.phone)
    }

    @Test
    fun orderFailureWithoutACurrentActivityToasts() {
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        pm.installPackage(PackageInfo().apply { packageName = "com.tencent.mm"; signatures = arrayOf(Signature("00")) })
        try {
            WXPayManager.instance.createOrder(1, 2) // logged out: the server refuses the order
            // Counting toasts tells the two failures apart, even though both may show the same
            // text.
            waitFor { ShadowToast.shownToastCount() == 1 }
            server.stop()
            WXPayManager.instance.createOrder(1, 2) // no server: the request fails
            waitFor { ShadowToast.shownToastCount() == 2 }
            assertEquals("创建订单失败", ShadowToast.getTextOfLatestToast())
        } finally {
            pm.deletePackage("com.tencent.mm")
        }
    }

    @Test
    fun orderWithoutWechatToastsAndSendsNothing() {
        WXPayManager.instance.createOrder(1, 2)
        assertEquals("微信未安装", ShadowToast.getTextOfLatestToast())
        // Gives any request time to reach the server before checking that none arrived.
        Thread.sleep(200)
        assertTrue(server.orders.isEmpty())
    }
}
