package com.lemon.playlet.ui.fragment

internal class SmallTheaterDataUpdate(
    private val fragment: SmallTheaterFragment,
    private val spiderDbData: List<SmallTheaterFragment.Movie>
) {
    operator fun invoke() {
        val f = fragment
        // Loading is hidden before items are set, even when no adapter exists.
        f.hideLoading()
        val adapter = adapterOf(fragment)
        adapter?.setItems(spiderDbData)
    }
}
