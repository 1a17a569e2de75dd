package com.lemon.playlet.ui.fragment

import com.lemon.playlet.ui.activity.VideoSelectActivity

/**
 * Both callbacks do nothing, so selections and cancellations are ignored.
 */
private class SmallTheaterVideoSelectListener : VideoSelectActivity.OnVideoSelectListener {
    override fun onSelected(data: MutableList<VideoSelectActivity.VideoBean>) = Unit

    override fun onCancel() = Unit
}
