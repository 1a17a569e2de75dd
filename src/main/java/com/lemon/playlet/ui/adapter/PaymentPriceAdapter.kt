/*
 * Binds each PayPriceBean into a payment_price_item row: the title, the price, a struck-through
 * original price and a background that marks the selected option.
 */
package com.lemon.playlet.ui.adapter

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lemon.base.BaseAdapter
import com.lemon.playlet.R
import com.lemon.playlet.bean.PayPriceBean

/** The price options; the selected one is highlighted. */
class PaymentPriceAdapter(context: Context) : BaseAdapter<PayPriceBean>(context) {

    override fun createItemView(parent: ViewGroup): View =
        LayoutInflater.from(context).inflate(R.layout.payment_price_item, parent, false)

    override fun bindItemView(itemView: View, position: Int) {
        val bean = getItem(position)
        itemView.findViewById<TextView>(R.id.price_item_title).text = bean.title
        // The amount is shown exactly as stored, after a ￥ sign.
        itemView.findViewById<TextView>(R.id.price_item_money).text = "￥${bean.vipMoney}"
        val original = itemView.findViewById<TextView>(R.id.price_item_original)
        // An original price that is missing or empty leaves the field blank rather than showing a
        // lone ￥.
        original.text = if (bean.originalMoney.isNullOrEmpty()) "" else "￥${bean.originalMoney}"
        // The flag is ORed in, so recycled rows keep it and the other paint flags are untouched.
        original.paintFlags = original.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        // Selection is read from bean.isSelect only. Whoever toggles it must also refresh the rows
        // for the highlight to move.
        val color = if (bean.isSelect) R.color.price_selected_color else android.R.color.white
        itemView.setBackgroundColor(ContextCompat.getColor(context, color))
    }
}
