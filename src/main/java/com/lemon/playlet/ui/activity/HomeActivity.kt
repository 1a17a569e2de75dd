/*
 * Main screen with four tab views; a click maps to its index in tabIds and switchPage shows that
 * page's fragment, hiding the rest, with fragments tagged page0 to page3 so each is built once and
 * found again by tag.
 */
package com.lemon.playlet.ui.activity

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.lemon.playlet.R
import com.lemon.playlet.app.AppActivity
import com.lemon.playlet.ui.fragment.ChasingDramaFragment
import com.lemon.playlet.ui.fragment.MineFragment
import com.lemon.playlet.ui.fragment.SmallTheaterFragment
import com.lemon.playlet.ui.fragment.TaskFragment

/** The main screen: theater, chasing (the collect page), VIP and mine pages behind a tab bar. */
class HomeActivity : AppActivity() {

    /**
     * The order here fixes the page index: 0 theater, 1 chasing, 2 task, 3 mine, matching
     * createPage and the 1 in showCollectPage.
     */
    private val tabIds = intArrayOf(R.id.home_tab_theater, R.id.home_tab_chasing, R.id.home_tab_task, R.id.home_tab_mine)

    override fun getLayoutId(): Int = R.layout.home_activity

    override fun initView() {
        setOnClickListener(*tabIds)
    }

    override fun initData() {
        switchPage(0)
    }

    override fun onClick(view: View) {
        // indexOf gives -1 for any view not in tabIds, which is ignored.
        val index = tabIds.indexOf(view.id)
        if (index >= 0) {
            switchPage(index)
        }
    }

    fun showCollectPage() {
        switchPage(1)
    }

    private fun createPage(index: Int): Fragment = when (index) {
        0 -> SmallTheaterFragment()
        1 -> ChasingDramaFragment()
        // Any index past 2 falls to MineFragment.
        2 -> TaskFragment.newInstance()
        else -> MineFragment.newInstance()
    }

    /** Shows the page at [index], made on first use, and marks its tab. */
    private fun switchPage(index: Int) {
        val transaction = supportFragmentManager.beginTransaction()
        for (i in tabIds.indices) {
            val page = supportFragmentManager.findFragmentByTag("page$i")
            if (i == index) {
                // Looking up by tag before adding keeps one instance per page; fragments the
                // fragment manager restores after a recreation keep their tags, so they are shown
                // rather than added twice.
                if (page == null) transaction.add(R.id.home_container, createPage(i), "page$i") else transaction.show(page)
            } else if (page != null) {
                transaction.hide(page)
            }
            val color = if (i == index) R.color.common_accent_color else R.color.common_text_color
            findViewById<TextView>(tabIds[i]).setTextColor(ContextCompat.getColor(this, color))
        }
        // commitNow runs the transaction at once, so a following switchPage already finds the page
        // just added.
        transaction.commitNow()
    }
}
