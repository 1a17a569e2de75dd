/*
 * Shows the "chasing" list from assets/dramas.json in the shared drama page. loadDramas reads the
 * list off the main thread, and ChasingDramaDataUpdate then runs on the main thread to hide the
 * loading view and hand the list to the page's MovieAdapter.
 */
package com.lemon.playlet.ui.fragment

import com.google.gson.reflect.TypeToken

/**
 * 追剧, the collect page: the dramas the user follows (assets/dramas.json).
 */
class ChasingDramaFragment : DramaListFragment("追剧") {

    /**
     * The key picks the "chasing" array out of the shared JSON file.
     */
    override fun initData() {
        loadDramas(this, "chasing", ChasingDramaListType().type) { ChasingDramaDataUpdate(this, it)() }
    }
}

/**
 * Holds one fragment and one loaded list, and invoking it applies that list once.
 */
internal class ChasingDramaDataUpdate(
    private val fragment: ChasingDramaFragment,
    private val spiderDbData: List<SmallTheaterFragment.Movie>
) {
    operator fun invoke() {
        // Hidden first, so the spinner goes away even when the list cannot be shown.
        fragment.hideLoading()
        val adapter = adapterOf(fragment)
        // If no adapter is found, the data is dropped but loading stays hidden.
        adapter?.setItems(spiderDbData)
    }
}

/**
 * Subclassing TypeToken keeps the Movie element type that erasure would otherwise hide from Gson.
 */
private class ChasingDramaListType : TypeToken<MutableList<SmallTheaterFragment.Movie>>()
