/*
 * Exercises FeedbackActivity's input checks and its submission against BackendServer. The server's
 * feedbacks list shows whether anything was actually sent.
 */
package com.lemon.playlet.ui.activity

import android.widget.EditText
import android.widget.TextView
import com.lemon.playlet.R
import com.lemon.playlet.http.HttpTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest : HttpTestSupport() {
    /**
     * JUnit sets these fields when it builds the test instance, before startServer runs. So the
     * activity is set up while no server is running yet.
     */
    private val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
    private val content = activity.findViewById<EditText>(R.id.feedback_content_ed)
    private val contact = activity.findViewById<EditText>(R.id.feedback_contact_details_edit)

    private fun submit() = activity.findViewById<android.view.View>(R.id.feedback_submit).performClick()

    @Test
    fun lengthAndContactRules() {
        // Fourteen characters is one short of the minimum of 15, so submit only shows a toast.
        content.setText("a".repeat(14))
        submit()
        assertEquals("最小请输入15个字符!", ShadowToast.getTextOfLatestToast())
        // Content is capped at 300 characters. An appended 301st character is dropped, the counter
        // reads 300/300 and the limit toast appears.
        content.setText("a".repeat(300))
        content.setSelection(300)
        content.text.append("b")
        assertEquals("a".repeat(300), content.text.toString())
        assertEquals("300/300", activity.findViewById<TextView>(R.id.feedback_content_num_tv).text.toString())
        assertEquals(activity.getString(R.string.feedback_input_num_err), ShadowToast.getTextOfLatestToast())
        // A five-digit contact is refused, and none of these attempts reached the server.
        contact.setText("12345")
        submit()
        assertEquals(activity.getString(R.string.feedback_contact_err), ShadowToast.getTextOfLatestToast())
        assertTrue(server.feedbacks.isEmpty())
    }

    @Test
    fun submitSuccessClosesAndFailureStays() {
        content.setText("播放时偶尔会卡顿，希望优化一下。")
        contact.setText("13800138000")
        // With the server stopped, the request fails: a toast appears and the page stays open.
        // After a restart, a second submit succeeds, closes the page and sends the contact exactly
        // once.
        server.stop()
        submit()
        waitFor { ShadowToast.shownToastCount() > 0 }
        assertFalse(activity.isFinishing)
        startServer()
        submit()
        waitFor { activity.isFinishing }
        assertEquals(activity.getString(R.string.submit_succ), ShadowToast.getTextOfLatestToast())
        assertEquals("13800138000", server.feedbacks.single()["phoneNum"].asString)
    }
}
