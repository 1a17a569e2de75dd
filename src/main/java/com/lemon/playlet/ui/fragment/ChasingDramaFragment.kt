package com.lemon.playlet.ui.fragment

import android.view.View
import com.google.gson.reflect.TypeToken
import com.lemon.playlet.R
import com.lemon.playlet.app.AppFragment
import com.lemon.playlet.ui.activity.HomeActivity

/**
 * 追剧, the collect page: the dramas the user follows (assets/dramas.json).
 */
class ChasingDramaFragment : AppFragment<HomeActivity>() {

    private val loadingView: View? by lazy { findViewById(R.id.drama_loading) }

    override fun getLayoutId(): Int = R.layout.drama_list_fragment

    override fun initView() {
        initDramaList(this, "追剧")
    }

    override fun initData() {
        loadDramas(this, "chasing", ChasingDramaListType().type) { ChasingDramaDataUpdate(this, it)() }
    }

    fun hideLoading() {
        loadingView?.visibility = View.GONE
    }
}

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

/**
 * Subclassing TypeToken keeps the Movie element type that erasure would otherwise hide from Gson.
 */
private class ChasingDramaListType : TypeToken<MutableList<SmallTheaterFragment.Movie>>()
