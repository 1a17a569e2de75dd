/*
 * Feeds a scrolling purchase bulletin: each row is one text item from the base adapter followed by
 * a price title. The price titles are taken in turn from a list that setPriceList replaces.
 */
package com.lemon.playlet.ui.adapter

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.lemon.base.BaseAdapter
import com.lemon.playlet.R
import com.lemon.playlet.bean.PayPriceBean

/** The bulletin lines "“X” 用户 刚刚购买了", each followed by one of the price options in turn. */
class PaymentBulletinAdapter(context: Context) : BaseAdapter<String>(context) {

    /**
     * Starts empty, so rows show only their text until prices arrive.
     */
    private var priceList: MutableList<PayPriceBean> = ArrayList()

    /**
     * The caller's list is kept, not copied, and all rows are rebound.
     */
    fun setPriceList(priceList: MutableList<PayPriceBean>) {
        this.priceList = priceList
        notifyDataSetChanged()
    }

    override fun createItemView(parent: ViewGroup): View {
        val view = TextView(context)
        // A height of 32dp is turned into pixels: at density 3.0 that gives 96, and toInt drops
        // any fraction.
        val height = (32 * context.resources.displayMetrics.density).toInt()
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        view.gravity = Gravity.CENTER_VERTICAL
        view.textSize = 13f
        view.setTextColor(ContextCompat.getColor(context, R.color.task_text_normal))
        return view
    }

    override fun bindItemView(itemView: View, position: Int) {
        // Prices cycle by position: with 3 prices, row 4 gets index 1. An empty list or a null
        // title adds nothing.
        val price = if (priceList.isEmpty()) "" else priceList[position % priceList.size].title ?: ""
        (itemView as TextView).text = getItem(position) + price
    }
}
