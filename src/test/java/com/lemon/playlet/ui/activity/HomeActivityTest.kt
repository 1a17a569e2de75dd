/*
 * Tests the start and main screens against BackendServer: splash to home, the home tabs, the mine
 * menu, and logout. Home pages are fragments found by the tags page1 to page3 in HomeActivity's
 * fragment manager. The test clicks a tab before looking up its page.
 */
package com.lemon.playlet.ui.activity

import android.content.Intent
import app.ad.UserManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lemon.playlet.R
import com.lemon.playlet.http.HttpTestSupport
import com.lemon.playlet.other.Constans
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest : HttpTestSupport() {
    /**
     * The launcher's MAIN intent, given to SplashActivity in both splash cases.
     */
    private val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)

    @Test
    fun splashReachesHomeAndLauncherRelaunchCloses() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launcher).setup().get()
        assertEquals("用微小的时间，演绎大片的情感", splash.findViewById<TextView>(R.id.iv_splash_name).text.toString())
        // The splash closes itself after starting HomeActivity.
        waitFor { splash.isFinishing }
        assertEquals(HomeActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        // A second splash that is not the task root is already finishing when setup returns.
        val copy = Robolectric.buildActivity(SplashActivity::class.java, launcher)
        shadowOf(copy.get()).setIsTaskRoot(false)
        assertTrue(copy.setup().get().isFinishing)
    }

    @Test
    fun pagesAndMineMenu() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val pages = home.supportFragmentManager
        home.findViewById<View>(R.id.home_tab_task).performClick()
        // page2's price list fills with the two entries the server returns.
        val prices = pages.findFragmentByTag("page2")!!.requireView().findViewById<RecyclerView>(R.id.task_recharge_recyclerview)
        waitFor { prices.adapter!!.itemCount == 2 }
        home.findViewById<View>(R.id.home_tab_mine).performClick()
        val mine = pages.findFragmentByTag("page3")!!.requireView()
        // Clicks a menu entry and returns the activity it started, or null if it started none.
        fun open(id: Int): Intent? {
            mine.findViewById<View>(id).performClick()
            return shadowOf(home).nextStartedActivity
        }
        // The collect entry starts no activity. It switches home to page1, which then lists two
        // collected dramas from the server.
        assertEquals(null, open(R.id.mine_collect_sb))
        assertTrue(pages.findFragmentByTag("page1")!!.isVisible)
        assertFalse(pages.findFragmentByTag("page3")!!.isVisible)
        val collected = pages.findFragmentByTag("page1")!!.requireView().findViewById<RecyclerView>(R.id.drama_list)
        waitFor { collected.adapter!!.itemCount == 2 }
        // Feedback opens the feedback dialog with its choices instead of an activity.
        open(R.id.mine_feedback_sb)
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_to_feedback).isShown)
        assertEquals(AboutActivity::class.java.name, open(R.id.mine_about_sb)!!.component!!.className)
        assertEquals(LogoutActivity::class.java.name, open(R.id.mine_logout_account_sb)!!.component!!.className)
        assertEquals(PaymentActivity::class.java.name, open(R.id.mine_vip_open_rl)!!.component!!.className)
        // Privacy and protocol each open a page with the matching URL in the url extra.
        assertEquals(Constans.PROTOCOL_PRIVACY_URL, open(R.id.mine_privacy_sb)!!.getStringExtra("url"))
        assertEquals(Constans.PROTOCOL_USER_URL, open(R.id.mine_protocol_sb)!!.getStringExtra("url"))
    }

    @Test
    fun logoutConfirmClearsTheAccount() {
        // A token is set so that there is an account for logout to clear.
        UserManager.instance.setUserToken("token-1")
        val logout = Robolectric.buildActivity(LogoutActivity::class.java).setup().get()
        logout.findViewById<View>(R.id.logout_confirm).performClick()
        assertFalse(UserManager.instance.isLogin())
        assertTrue(logout.isFinishing)
    }
}
