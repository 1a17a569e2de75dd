package com.lemon.playlet.ui.fragment

import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lemon.base.BaseAdapter
import com.lemon.playlet.R
import com.lemon.playlet.app.TitleBarFragment
import com.lemon.playlet.bean.PayPriceBean
import com.lemon.playlet.http.HttpRequestManager
import com.lemon.playlet.http.api.VipConfigApi
import com.lemon.playlet.http.model.HttpData
import com.lemon.playlet.ui.activity.HomeActivity
import com.lemon.playlet.ui.adapter.PaymentBulletinAdapter
import com.lemon.playlet.ui.adapter.PaymentPriceAdapter
import com.lemon.playlet.utils.SpanUtils
import com.lemon.playlet.widget.AutoScrollRecyclerView
import com.ruffian.library.widget.RCheckBox

import com.hjq.http.listener.OnHttpListener
import lib.toast.Toaster
import lib.core.common.helper.AdHelper
import app.kv.KvStore
import lib.core.common.util.NameUtils
import app.kv.ViewStyles

class TaskFragment : TitleBarFragment<HomeActivity?>(){
    private val mTaskCk: RCheckBox? by lazy {
        findViewById<RCheckBox?>(R.id.task_pay_protocol_ck)
    }

    override fun getLayoutId(): Int {
        return R.layout.task_fragment
    }

    private val mTaskLl: LinearLayout? by lazy {
        findViewById<LinearLayout?>(R.id.task_pay_policy_ll)
    }

    private val mProtocalContent: TextView? by lazy {
        findViewById<TextView?>(R.id.task_pay_protocol)
    }

    private val mPriceNumber: TextView? by lazy {
        findViewById<TextView?>(R.id.task_price_number)
    }

    private val mPriceRecyclerView: RecyclerView? by lazy {
        findViewById<RecyclerView?>(R.id.task_recharge_recyclerview)
    }

    private val mBulletinRecyclerView: AutoScrollRecyclerView? by lazy {
        findViewById<AutoScrollRecyclerView?>(R.id.task_bulletin_recyclerview)
    }

    private val mAdapter by lazy {
        PaymentPriceAdapter(requireContext())
    }

    private val mBulletinAdapter by lazy {
        PaymentBulletinAdapter(requireContext())
    }

    private var mData: MutableList<PayPriceBean> = ArrayList()

    private var mSelectPayConfig: PayPriceBean? = null


    override fun isStatusBarEnabled(): Boolean {
        // Inverts the base class setting for this page.
        return !super.isStatusBarEnabled()
    }

    override fun initData() {
        // 公告
        val bulletins = mutableListOf<String>()
        // The bulletin is built locally from 100 random masked names, not fetched from the server.
        for (index in 0..99) {
            val newName = NameUtils.randomName(true, 3)
            val hideName = NameUtils.replaceName(newName)
            bulletins.add("“$hideName” 用户 刚刚购买了")
        }
        mBulletinAdapter?.setData(bulletins)

        HttpRequestManager.instance.getVipConfig(this,object : OnHttpListener<HttpData<VipConfigApi.Bean>>{
            override fun onSucceed(result: HttpData<VipConfigApi.Bean>) {
                if(result.isRequestSucceed()){
                    result.data?.getChatTimesList()?.let {
                        // A missing list leaves mData as it was, initially the empty ArrayList, so
                        // the loop and adapters below then see no items.
                        mData = it
                    }
                    for(item in mData){
                        // Every recommended item is marked selected, but mSelectPayConfig keeps
                        // the last one in list order, so two recommended items would both look
                        // selected.
                        if(item.isVipRecommend()){
                            mSelectPayConfig = item
                            item.setSelect(true)
                        }else{
                            item.setSelect(false)
                        }
                    }
                    mBulletinAdapter?.setPriceList(mData)
                    mAdapter?.setData(mData)
                    // 滚动到默认项
                    mPriceRecyclerView?.scrollToPosition(mData.indexOf(mSelectPayConfig))
                    mSelectPayConfig?.let {
                        mPriceNumber?.setText(it.vipMoney)
                    }
                }
            }

            override fun onFail(e: Exception) {

            }
        })
    }

    override fun initView() {
        getRootLayout()?.setBackgroundColor(getResources().getColor(R.color.common_window_background_color))
        // 填充充值列表
        mPriceRecyclerView?.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        }
        mAdapter?.setOnItemClickListener(object : BaseAdapter.OnItemClickListener{
            override fun onItemClick(
                recyclerView: RecyclerView?,
                itemView: View?,
                position: Int
            ) {
                // The loop bound comes from the adapter's list but the indexing goes through
                // mData; both must be the same length, as they are after setData(mData) in
                // initData.
                val data = mAdapter?.getData() as MutableList<PayPriceBean>
                val lastIndex = data.size - 1
                for (index in 0..lastIndex) {
                    if (index == position) {
                        mSelectPayConfig = mData.get(index)
                        mData.get(index).setSelect(true)
                    } else {
                        mData.get(index).setSelect(false)
                    }
                }
                mPriceNumber?.setText(mSelectPayConfig?.vipMoney)
                // A full refresh is needed because a tap can change the selection flag of every
                // item, not just the tapped one.
                mAdapter?.notifyDataSetChanged()
            }
        })
        mPriceRecyclerView?.setAdapter(mAdapter)


        mBulletinRecyclerView?.apply {
            layoutManager = LinearLayoutManager(requireContext())
        }
        mBulletinRecyclerView?.setAdapter(mBulletinAdapter)

        // 构建真实服务协议
        SpanUtils.with(mProtocalContent, context)
            .append("阅读并同意")
            .append("《服务协议》")
            .setClickSpan(ContextCompat.getColor(requireContext(), R.color.task_text_normal), true) { view: View? ->
                AdHelper.getInstance().openServiceAgreement()
            }
            .create()

        setOnClickListener(R.id.task_to_pay)
        ViewStyles.applyTo(findViewById(R.id.task_to_pay))
        val isPrivacySecurity = KvStore.getInstance().getBooleanOrDefault("privacy_switch", true)
        // The agreement box starts unchecked when "privacy_switch" is true, which is also the
        // value when the key is absent.
        mTaskCk?.isChecked = !isPrivacySecurity

    }

    override fun onClick(view: View) {
        super.onClick(view)
        val viewId = view.id
        if (viewId == R.id.task_to_pay) {
            createWxPayOrder()
        }
    }

    private fun createWxPayOrder() {
        // An order is blocked only while the agreement box exists and is unchecked; the shake on
        // the policy row points the user to it.
        if (mTaskCk != null && !mTaskCk!!.isChecked()) {
            Toaster.show("请同意相关协议并勾选!")
            // 震动动画
            val shakeAnimation : Animation = AnimationUtils.loadAnimation(getContext(), R.anim.shake_anim)
            mTaskLl?.startAnimation(shakeAnimation)
            return
        }

        // Nothing is ordered while no price is selected, e.g. an empty list with no recommended
        // item and no tap yet.
        if(mSelectPayConfig!=null){
            AdHelper.getInstance().createOrder("order_type_chat_num",mSelectPayConfig!!)
        }
    }

    override fun onStart() {
        super.onStart()
        // The bulletin scrolls only between onStart and onStop while the page is shown, so it
        // never runs while the fragment is not visible.
        if (!isHidden) mBulletinRecyclerView?.start()
    }

    // HomeActivity switches its pages by hiding them, which does not stop a page.
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (hidden) mBulletinRecyclerView?.stop() else mBulletinRecyclerView?.start()
    }

    override fun onStop() {
        super.onStop()
        mBulletinRecyclerView?.stop()
    }


    /**
     * 静态构建的方法
     */
    companion object {
        fun newInstance(): TaskFragment {
            return TaskFragment()
        }
    }

}
