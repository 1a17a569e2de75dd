/*
 * Scrolls the list upward on a loop of delayed posts until it is stopped or detached from the
 * window.
 */
package com.lemon.playlet.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/** A list that scrolls up by itself between [start] and [stop], back to the top at the end. */
class AutoScrollRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    private val scrollStep = object : Runnable {
        override fun run() {
            // Moves 2 pixels every 30 ms, about 66 per second. At the bottom it jumps back to the
            // first item.
            if (canScrollVertically(1)) {
                scrollBy(0, 2)
            } else {
                scrollToPosition(0)
            }
            // Reposts itself with no end, so only stop or detaching halts it.
            postDelayed(this, 30)
        }
    }

    fun start() {
        // Removing first keeps repeated starts from queueing two loops and doubling the speed.
        stop()
        postDelayed(scrollStep, 30)
    }

    fun stop() {
        removeCallbacks(scrollStep)
    }

    override fun onDetachedFromWindow() {
        // Detaching stops the loop so no posts keep running for a view that is gone.
        stop()
        super.onDetachedFromWindow()
    }
}
