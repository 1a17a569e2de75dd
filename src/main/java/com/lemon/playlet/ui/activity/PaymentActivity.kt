/*
 * Builds a membership purchase screen with a horizontal row of price options, an auto-scrolling
 * bulletin of purchase messages, an agreement checkbox and a pay button. initView wires the lists,
 * click handlers and agreement text. initData fills the bulletin and requests the price list,
 * which replaces mData and preselects the recommended option. The request callback and item clicks
 * both update mData and mSelectPayConfig, and the pay button reads the selection to place an order
 * only once the agreement box is checked.
 */
package com.lemon.playlet.ui.activity

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lemon.base.BaseAdapter
import com.lemon.playlet.R
import com.lemon.playlet.app.AppActivity
import com.lemon.playlet.bean.PayPriceBean
import com.lemon.playlet.http.HttpRequestManager
import com.lemon.playlet.http.api.VipConfigApi
import com.lemon.playlet.http.model.HttpData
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

class PaymentActivity : AppActivity() {

    /**
     * Each view lookup is lazy and nullable, so every use goes through a null-safe call.
     */
    private val mTaskCk: RCheckBox? by lazy { findViewById(R.id.payment_pay_protocol_ck) }
    private val mTaskLl: LinearLayout? by lazy { findViewById(R.id.payment_pay_policy_ll) }
    private val mProtocalContent: TextView? by lazy { findViewById(R.id.payment_pay_protocol) }
    private val mPriceNumber: TextView? by lazy { findViewById(R.id.payment_price_number) }
    private val mPriceRecyclerView: RecyclerView? by lazy { findViewById(R.id.payment_recharge_recyclerview) }
    private val mBulletinRecyclerView: AutoScrollRecyclerView? by lazy { findViewById(R.id.payment_bulletin_recyclerview) }

    private val mAdapter: PaymentPriceAdapter? by lazy { PaymentPriceAdapter(this) }
    private val mBulletinAdapter: PaymentBulletinAdapter? by lazy { PaymentBulletinAdapter(this) }

    /**
     * Starts empty and is replaced by the server list on a successful request, so until then the
     * price list shows nothing.
     */
    private var mData: MutableList<PayPriceBean> = ArrayList<PayPriceBean>()
    /**
     * Stays null until a recommended item arrives or the user taps an option, and pay places no
     * order while it is null.
     */
    private var mSelectPayConfig: PayPriceBean? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_payment
    }

    override fun initView() {
        getContentView()?.setBackgroundColor(resources.getColor(R.color.common_window_background_color))
        mPriceRecyclerView?.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // Marks only the tapped option as selected and clears the rest. For example, tapping
        // position 2 of four options sets index 2 to true and indexes 0, 1 and 3 to false, and the
        // price label shows that option's vipMoney. notifyDataSetChanged then redraws every row so
        // the old highlight disappears.
        mAdapter?.setOnItemClickListener(object : BaseAdapter.OnItemClickListener {
            override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
                // Adapter positions index mData directly, so this only holds while the adapter was
                // given mData itself in initData.
                val data = mAdapter?.getData() as MutableList<PayPriceBean>
                for (index in data.indices) {
                    if (index == position) {
                        mSelectPayConfig = mData[index]
                        mData[index].isSelect = true
                    } else {
                        mData[index].isSelect = false
                    }
                }
                mPriceNumber?.text = mSelectPayConfig?.vipMoney
                mAdapter?.notifyDataSetChanged()
            }
        })
        mPriceRecyclerView?.adapter = mAdapter

        mBulletinRecyclerView?.layoutManager = LinearLayoutManager(this)
        mBulletinRecyclerView?.adapter = mBulletinAdapter

        // The first span is plain text and the second is the bracketed title, coloured
        // task_text_normal; tapping it opens the service agreement through AdHelper.
        SpanUtils.with(mProtocalContent, this)
            .append("阅读并同意")
            .append("《服务协议》")
            .setClickSpan(ContextCompat.getColor(this, R.color.task_text_normal), true) {
                AdHelper.getInstance().openServiceAgreement()
            }.create()

        // 设置点击事件
        setOnClickListener(R.id.payment_to_pay)
        ViewStyles.applyTo(findViewById(R.id.payment_to_pay))
        // The box starts checked only when "privacy_switch" is stored as false; a missing key
        // defaults to true, which leaves it unchecked.
        val initStatus = KvStore.getInstance().getBooleanOrDefault("privacy_switch", true)
        mTaskCk?.setChecked(!initStatus)
    }

    override fun initData() {
        // The 0..99 range is inclusive, so the bulletin gets 100 lines, each built around a name
        // from NameUtils.
        val data: MutableList<String> = ArrayList()
        for (index in 0..99) {
            val name = NameUtils.randomName(true, 3)
            data.add("“${NameUtils.replaceName(name)}” 用户 刚刚购买了")
        }
        mBulletinAdapter?.setData(data)

        HttpRequestManager.getInstance()
            .getVipConfig(this, object : OnHttpListener<HttpData<VipConfigApi.Bean>> {
                override fun onSucceed(result: HttpData<VipConfigApi.Bean>) {
                    if (result.isRequestSucceed()) {
                        val list = result.data?.list
                        if (list != null) {
                            // A null list keeps the previous mData, which is still the initial
                            // empty list on first load.
                            mData = list
                        }
                        // Every item flagged isVipRecommend gets isSelect true, and the last such
                        // item becomes mSelectPayConfig.
                        for (item in mData) {
                            if (item.isVipRecommend) {
                                mSelectPayConfig = item
                                mSelectPayConfig!!.isSelect = true
                            } else {
                                item.isSelect = false
                            }
                        }
                        // The bulletin adapter receives the same list the price adapter shows.
                        mBulletinAdapter?.setPriceList(mData)
                        mAdapter?.setData(mData)
                        // Scrolls the horizontal row to the preselected option's index in mData.
                        mPriceRecyclerView?.scrollToPosition(mData.indexOf(mSelectPayConfig))
                        if (mSelectPayConfig != null) {
                            mPriceNumber?.text = mSelectPayConfig!!.vipMoney
                        }
                    }
                }

                // Failures are ignored, so the screen keeps its empty price list and pay does
                // nothing.
                override fun onFail(e: Exception) {
                }
            })
    }

    override fun onClick(view: View) {
        super.onClick(view)
        if (view.id == R.id.payment_to_pay) {
            createWxPayOrder()
        }
    }

    private fun createWxPayOrder() {
        // If the box is unchecked, a toast appears and the policy row shakes, and no order is
        // created.
        if (mTaskCk != null && !mTaskCk!!.isChecked()) {
            Toaster.show("请同意相关协议并勾选!")
            val animation = AnimationUtils.loadAnimation(this, R.anim.shake_anim) //抖动动画实现
            if(mTaskLl!=null){
                mTaskLl!!.startAnimation(animation)
            }

        } else {
            // With the box checked, an order is created only when an option is selected, using the
            // "order_type_vip" type.
            if (mSelectPayConfig != null) {
                AdHelper.getInstance()
                    .createOrder("order_type_vip", mSelectPayConfig!!)
            }
        }
    }

    /**
     * 页面可见时开始公告列表自动滚动，不可见时停止
     */
    override fun onStart() {
        super.onStart()
        mBulletinRecyclerView?.start()
    }

    override fun onStop() {
        super.onStop()
        mBulletinRecyclerView?.stop()
    }
}
