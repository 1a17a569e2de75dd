/*
 * Checks PaymentActivity's price list, its agreement check and the step before paying.
 * BackendServer supplies three plans.
 */
package com.lemon.playlet.ui.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lemon.playlet.R
import com.lemon.playlet.http.HttpTestSupport
import com.ruffian.library.widget.RCheckBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PaymentActivityTest : HttpTestSupport() {
    @Test
    fun priceSelectionAndAgreementGate() {
        val activity = Robolectric.buildActivity(PaymentActivity::class.java).setup().get()
        val prices = activity.findViewById<RecyclerView>(R.id.payment_recharge_recyclerview)
        val price = activity.findViewById<TextView>(R.id.payment_price_number)
        // Before any click, the price shows 39.9. Clicking item 0 switches it to 19.9.
        waitFor { prices.adapter!!.itemCount == 3 }
        assertEquals("39.9", price.text.toString())
        // Measuring and laying out gives the RecyclerView a size so it binds view holders. Without
        // that, findViewHolderForAdapterPosition returns null.
        prices.measure(0, 0)
        prices.layout(0, 0, 1080, 400)
        prices.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertEquals("19.9", price.text.toString())

        val pay = activity.findViewById<View>(R.id.payment_to_pay)
        // Paying before the protocol box is checked shows a toast and starts an animation on the
        // policy row.
        pay.performClick()
        assertEquals("请同意相关协议并勾选!", ShadowToast.getTextOfLatestToast())
        assertNotNull(activity.findViewById<View>(R.id.payment_pay_policy_ll).animation)
        activity.findViewById<RCheckBox>(R.id.payment_pay_protocol_ck).isChecked = true
        // With the box checked, paying stops at the missing-app toast before any order reaches the
        // server.
        pay.performClick()
        assertEquals("微信未安装", ShadowToast.getTextOfLatestToast())
        assertTrue(server.orders.isEmpty())
    }
}
