/*
 * Drives the three policy dialogs through their builders on a Robolectric activity and records
 * listener callbacks in calls. Each test shows a dialog and finds its views on ShadowDialog's
 * latest dialog. It then clicks them and checks the started intent, the toast text or the order of
 * callbacks. A builder is shown again after a click has closed its dialog, so one builder serves
 * several rounds.
 */
package app.policy.dialog

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import app.ad.ActivityManager
import app.callback.ResultListener
import com.juhaokan.djdd.R
import com.lemon.playlet.other.Constans
import com.lemon.playlet.ui.activity.FeedbackActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    private lateinit var activity: Activity
    private val calls = mutableListOf<String>()

    @Before
    fun setUp() {
        // Done before the activity is built, so ActivityManager already holds the application when
        // the activity is created.
        ActivityManager.instance().init(RuntimeEnvironment.getApplication())
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    /**
     * Always acts on the most recently shown dialog, so it must follow the matching show().
     */
    private fun click(id: Int) = ShadowDialog.getLatestDialog().findViewById<TextView>(id).performClick()

    @Test
    fun privacyLinksOpenPagesAndButtonsReportOnce() {
        val builder = PrivacyPolicyDialog.Builder(activity).setClickListener(object : PrivacyPolicyDialog.OnButtonClickListener {
            override fun onCancelClick() { calls += "cancel" }
            override fun onOkClick() { calls += "ok" }
        })
        builder.show()
        val content = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_content)
        // The content text carries ClickableSpans in order. The first opens the user agreement URL
        // and the second the privacy URL, each passed as the url extra of the started intent.
        val links = (content.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }
        val app = shadowOf(RuntimeEnvironment.getApplication())
        links[0].onClick(content)
        assertEquals(Constans.PROTOCOL_USER_URL, app.nextStartedActivity.getStringExtra("url"))
        links[1].onClick(content)
        assertEquals(Constans.PROTOCOL_PRIVACY_URL, app.nextStartedActivity.getStringExtra("url"))
        // OK closes the dialog and fires onOkClick. Cancel, after a second show, fires
        // onCancelClick. So calls holds one entry per button, in click order.
        click(R.id.btn_ok)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        builder.show()
        click(R.id.btn_cancel)
        assertEquals(listOf("ok", "cancel"), calls)
    }

    @Test
    fun chatMessageShowsTextsAndMapsButtons() {
        // The title and content set on the builder appear in message_title and
        // chat_message_content_tv.
        val builder = ChatMessageDialog.Builder(activity).setMessageTitle("次数不足").setMessageContent("购买提问次数？")
            .setListener(object : ResultListener {
                override fun onSucceed() { calls += "ok" }
                override fun onError(error: String?) { calls += "error:$error" }
            })
        builder.show()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("次数不足", dialog.findViewById<TextView>(R.id.message_title).text.toString())
        assertEquals("购买提问次数？", dialog.findViewById<TextView>(R.id.chat_message_content_tv).text.toString())
        // Confirm maps to onSucceed and closes the dialog.
        dialog.findViewById<android.view.View>(R.id.chat_message_confirm_rl).performClick()
        assertFalse(dialog.isShowing)
        // The clicks go to the first dialog object after each builder.show(). Cancel and the close
        // icon together are expected to add a single "error:" entry, with an empty error text.
        for (id in intArrayOf(R.id.chat_message_cancel_rl, R.id.message_close)) {
            builder.show()
            dialog.findViewById<android.view.View>(id).performClick()
        }
        assertEquals(listOf("ok", "error:"), calls)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun feedbackGoesToFeedbackPageOrStore() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val builder = FeedbackDialog.Builder(activity)
        builder.show()
        // The feedback choice starts FeedbackActivity.
        click(R.id.dialog_to_feedback)
        assertEquals(FeedbackActivity::class.java.name, app.nextStartedActivity.component!!.className)
        builder.show()
        // No app resolves the market intent yet, so the store choice only shows a toast.
        click(R.id.dialog_to_appstore)
        assertEquals("未安装应用市场", ShadowToast.getTextOfLatestToast())
        val store = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}"))
        val market = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "market"; name = "Store" } }
        shadowOf(activity.packageManager).addResolveInfoForIntent(store, market)
        builder.show()
        click(R.id.dialog_to_appstore)
        assertEquals(store.data, app.nextStartedActivity.data)
    }
}
