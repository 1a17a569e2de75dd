/*
 * Starts DramaPlayActivity through its start helper. It checks that the fragment in fl_container
 * shows the drama's title and episode line.
 */
package com.lemon.playlet.ui.activity

import android.widget.TextView
import com.bytedance.sdk.dp.DPDrama
import com.lemon.playlet.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DramaPlayActivityTest {
    @Test
    fun dramaWidgetIsPlacedInContainer() {
        val app = RuntimeEnvironment.getApplication()
        val drama = DPDrama()
        drama.title = "山海之约"
        drama.total = 45
        drama.index = 12
        // start() only fires an intent. The activity is built from the intent Robolectric
        // recorded, so the drama reaches it through that intent.
        DramaPlayActivity.start(app, drama)
        val activity = Robolectric.buildActivity(DramaPlayActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val page = activity.supportFragmentManager.findFragmentById(R.id.fl_container)!!.requireView() as android.view.ViewGroup
        assertEquals("山海之约", (page.getChildAt(0) as TextView).text.toString())
        // Index 12 and total 45 give "第 12 集 / 共 45 集" in the page's second child.
        assertEquals("第 12 集 / 共 45 集", (page.getChildAt(1) as TextView).text.toString())
    }
}
