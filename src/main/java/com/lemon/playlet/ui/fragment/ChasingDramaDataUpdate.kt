package com.lemon.playlet.ui.fragment

internal class ChasingDramaDataUpdate(
    private val fragment: ChasingDramaFragment,
    private val spiderDbData: List<SmallTheaterFragment.Movie>
) {
    operator fun invoke() {
        val f = fragment
        f.hideLoading()
        val adapter = adapterOf(fragment)
        // If no adapter is found, the data is dropped but loading stays hidden.
        adapter?.setItems(spiderDbData)
    }
}
