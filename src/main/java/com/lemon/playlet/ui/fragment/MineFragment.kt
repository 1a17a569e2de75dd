/*
 * Builds the "mine" screen inside a HomeActivity. initView registers this fragment as the click
 * listener for ten views. Each click goes through SingleClickAspect, which may then run
 * onClickAroundBody; that method routes the view id to the host's collection page, a feedback
 * dialog, an activity, or a privacy or agreement page.
 */
package com.lemon.playlet.ui.fragment

import android.view.View
import com.lemon.playlet.R
import com.lemon.playlet.app.AppFragment
import com.lemon.playlet.ui.activity.AboutActivity
import com.lemon.playlet.ui.activity.HomeActivity
import com.lemon.playlet.ui.activity.LogoutActivity
import com.lemon.playlet.ui.activity.PaymentActivity
import app.aop.JoinPoints
import app.kit.base.aop.SingleClick
import app.kit.base.aop.SingleClickAspect
import org.aspectj.runtime.internal.AroundClosure
import lib.core.common.helper.AdHelper
import app.policy.dialog.FeedbackDialog

/**
 *    desc   : 我的
 */
class MineFragment : AppFragment<HomeActivity>() {

  override fun getLayoutId(): Int {
    return R.layout.mine_fragment
  }

  override fun initView() {
    setOnClickListener(
      R.id.mine_collect_sb,
      R.id.mine_feedback_sb,
      R.id.mine_privacy_sb,
      R.id.mine_protocol_sb,
      R.id.mine_about_sb,
      R.id.mine_logout_account_sb,
      R.id.mine_signout_sb,
      R.id.mine_title_ll,
      R.id.mine_vip_open_rl,
      R.id.mine_account_over_rihgt
    )
  }

  override fun initData() {
  }

  @SingleClick
  override fun onClick(view: View) {
    // The join point records this method, this fragment and the clicked view, and is packed with
    // them into the closure state the aspect receives.
    val joinPoint = JoinPoints.execution(MineFragment::class.java, "onClick", this, view)
    SingleClickAspect.aroundJoinPoint(object : AroundClosure(JoinPoints.state(this, view, joinPoint)) {
      // The args the aspect passes are ignored; the body always uses the captured view.
      override fun run(args: Array<out Any>): Any? = onClickAroundBody(view)
    }.linkClosureAndJoinPoint())
  }

  /** The body of onClick, run unless the click repeats the last one too soon. */
  private fun onClickAroundBody(view: View) {
    when (view.id) {
      // With no attached activity, the ?. skips the call and the click does nothing.
      R.id.mine_collect_sb -> getAttachActivity()?.showCollectPage()
      R.id.mine_feedback_sb -> {
        // The dialog needs a Context, so it is not shown while the fragment has none.
        context?.let { FeedbackDialog.Builder(it).show() }
      }

      R.id.mine_about_sb -> startActivity(AboutActivity::class.java)
      R.id.mine_logout_account_sb -> startActivity(LogoutActivity::class.java)
      R.id.mine_vip_open_rl -> startActivity(PaymentActivity::class.java)
      R.id.mine_privacy_sb -> {
        AdHelper.getInstance().openPrivacyPolicy()
      }

      R.id.mine_protocol_sb -> {
        AdHelper.getInstance().openUserAgreement()
      }


      else -> {}
    }
  }

  companion object {
    /**
     * Takes no arguments and returns a new fragment on each call.
     */
    fun newInstance(): MineFragment {
      return MineFragment()
    }
  }
}
