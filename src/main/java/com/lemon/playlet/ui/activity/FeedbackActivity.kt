/*
 * Collects feedback text and an optional contact, checks their lengths and posts them through
 * HttpRequestManager while a wait dialog is shown. A text watcher on the content field keeps
 * contentText, the character counter and isCanSubmit in step as the user types. The submit click
 * reads only isCanSubmit, then submitFeedback checks the contact, shows the dialog, sends the
 * request and finishes the screen once the server reports success.
 */
package com.lemon.playlet.ui.activity

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView

import com.lemon.base.BaseDialog
import com.lemon.playlet.R
import com.lemon.playlet.app.AppActivity
import com.lemon.playlet.http.HttpRequestManager
import com.lemon.playlet.http.api.SubmitFeedbackApi
import com.lemon.playlet.http.model.HttpData
import com.ruffian.library.widget.RRelativeLayout

import com.hjq.http.listener.OnHttpListener
import lib.toast.Toaster
import app.policy.dialog.WaitDialog
import app.kv.ViewStyles

class FeedbackActivity : AppActivity() {
    /**
     * Each view is looked up on first access, so these fields only resolve once the layout from
     * getLayoutId is in place.
     */
    private val content_ed: EditText? by lazy { findViewById<EditText>(R.id.feedback_content_ed) }
    private val contact_ed: EditText? by lazy { findViewById<EditText>(R.id.feedback_contact_details_edit) }
    private val content_num_tv: TextView? by lazy { findViewById<TextView>(R.id.feedback_content_num_tv) }
    private val submit: RRelativeLayout? by lazy { findViewById<RRelativeLayout>(R.id.feedback_submit) }
    private val content_total_max = 300
    private val content_total_min = 15
    /**
     * Starts false, so tapping submit before typing anything shows the minimum-length toast; only
     * afterTextChanged changes it.
     */
    private var isCanSubmit = false
    private var contentText: CharSequence? = null

    private var mWaitDialog: BaseDialog? = null

    protected fun needShowAd(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_feedback
    }

    override fun initView() {
        ViewStyles.applyTo(submit)
        // The click never re-checks the length itself and relies on the flag from the latest text
        // change.
        submit!!.setOnClickListener {
            if (isCanSubmit) {
                submitFeedback()
            } else {
                Toaster.show("最小请输入15个字符!")
            }
        }
        content_ed?.addTextChangedListener(object : TextWatcher {
            private var selectionStart: Int = 0
            private var selectionEnd: Int = 0
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // contentText keeps the full current text for afterTextChanged and for the text
                // sent on submit.
                contentText = s
            }

            override fun afterTextChanged(s: Editable) {
                selectionStart = content_ed!!.selectionStart
                selectionEnd = content_ed!!.selectionEnd
                content_num_tv!!.text = String.format(
                    getString(R.string.feedback_input_num),
                    contentText!!.length
                )
                //limit words count when words are more than limited count
                if (contentText!!.length > content_total_max) {
                    // Deletes the character just before the cursor; typing a 301st character at
                    // the end gives selectionStart 301, so the range 300 to 301 is removed.
                    s.delete(selectionStart - 1, selectionEnd)
                    val tempSelection = selectionStart
                    // setText runs this watcher again, and that pass recomputes the counter and
                    // isCanSubmit from the shortened text.
                    content_ed!!.setText(s)
                    content_ed!!.setSelection(tempSelection)
                    Toaster.show(R.string.feedback_input_num_err)
                }
                // Submitting needs 15 to 300 characters, both ends included: 14 is rejected and 15
                // accepted. A null contentText gives a null length, which the range never contains.
                isCanSubmit = (content_total_min..content_total_max).contains(contentText?.length)
            }

        })
    }

    override fun initData() {

    }

    private fun submitFeedback() {
        val contact = contact_ed?.text.toString()
        // the contact is optional, but when given it must be 6 to 11 characters long
        if (!TextUtils.isEmpty(contact) && (contact.length <= 5 || contact.length > 11)) {
            Toaster.show(R.string.feedback_contact_err)
            return
        }
        // The dialog is built on the first submit and reused by later ones.
        if (mWaitDialog == null) {
            mWaitDialog = WaitDialog.Builder(this)
                .setMessage(getString(R.string.submit_loading))
                .create()
        }
        mWaitDialog!!.show()
        // The content sent is the text last seen by the watcher, not a fresh read of the field.
        HttpRequestManager.getInstance().submitFeedback(
            this,
            contentText.toString(),
            contact,
            object : OnHttpListener<HttpData<SubmitFeedbackApi.Bean>> {
                override fun onSucceed(result: HttpData<SubmitFeedbackApi.Bean>) {
                    mWaitDialog!!.dismiss()
                    // Closing the screen happens only when the server flags success; otherwise its
                    // message is shown and the user can edit and retry.
                    if (result.isRequestSucceed()) {
                        Toaster.show(R.string.submit_succ)
                        finish()
                    } else {
                        Toaster.show(result.message)
                    }
                }

                override fun onFail(e: Exception) {
                    // The dialog is dismissed on failure too, so it never stays open after a
                    // request ends.
                    mWaitDialog!!.dismiss()
                    Toaster.show(e.message)
                }
            }
        )
    }
}
