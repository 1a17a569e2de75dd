package lib.core.common.helper

import app.ad.ActivityManager
import com.lemon.playlet.other.Constans
import com.lemon.playlet.ui.activity.BrowserActivity

/** Opens the protocol pages and places orders. */
class AdHelper private constructor() {

    companion object {
        private val helper = AdHelper()

        fun getInstance(): AdHelper = helper
    }

    fun openServiceAgreement() {
        open(Constans.PROTOCOL_PAY_URL)
    }

    fun openUserAgreement() {
        open(Constans.PROTOCOL_USER_URL)
    }

    fun openPrivacyPolicy() {
        open(Constans.PROTOCOL_PRIVACY_URL)
    }

    /** In the activity in front, else as a new task. */
    private fun open(url: String) {
        val manager = ActivityManager.instance()
        BrowserActivity.start(manager.currentApp ?: manager.app, url)
    }
}
