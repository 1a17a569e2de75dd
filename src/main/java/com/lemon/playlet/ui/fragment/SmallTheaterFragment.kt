/*
 * Holds the drama pages of the home screen. DramaListFragment lays out a titled list with a
 * MovieAdapter and a loading view. loadDramas reads one array of assets/dramas.json on an IO
 * coroutine and passes it to an update object on the main thread, which hides the loading view and
 * fills the adapter found through adapterOf. Tapping a row turns its Movie into a DPDrama and
 * opens DramaPlayActivity at that episode.
 */
package com.lemon.playlet.ui.fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.json.GsonUtils
import com.bytedance.sdk.dp.DPDrama
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.lemon.base.BaseAdapter
import com.lemon.playlet.R
import com.lemon.playlet.app.AppFragment
import com.lemon.playlet.ui.activity.DramaPlayActivity
import com.lemon.playlet.ui.activity.HomeActivity
import com.lemon.playlet.ui.activity.VideoSelectActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.reflect.Type

/**
 * 小剧场: the dramas that ship with the app (assets/dramas.json); a tap plays one.
 */
class SmallTheaterFragment : DramaListFragment("小剧场") {

    /** One drama of a list; [index] is the episode to play first. */
    data class Movie(val id: Long = 0, val title: String = "", val total: Int = 0, val desc: String = "", val index: Int = 1)

    /**
     * The "theater" array holds the dramas of this page.
     */
    override fun initData() {
        loadDramas(this, "theater", SmallTheaterListType().type) { SmallTheaterDataUpdate(this, it)() }
    }
}

/** A drama page of the home screen: the list under [title], with a loading view until it is filled. */
abstract class DramaListFragment(private val title: String) : AppFragment<HomeActivity>() {

    /**
     * Lazily found in the page's view; null if the layout has no drama_loading.
     */
    private val loadingView: View? by lazy { findViewById(R.id.drama_loading) }

    override fun getLayoutId(): Int = R.layout.drama_list_fragment

    /**
     * The adapter set here is the one adapterOf later finds, so the list and its adapter must be
     * created before data arrives.
     */
    override fun initView() {
        findViewById<TextView?>(R.id.drama_list_title)?.text = title
        findViewById<RecyclerView?>(R.id.drama_list)?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = MovieAdapter(context)
        }
    }

    /**
     * Safe to call before the view exists because the lookup is null-tolerant.
     */
    fun hideLoading() {
        loadingView?.visibility = View.GONE
    }
}

/**
 * Applies one loaded list to one fragment when invoked on the main thread.
 */
internal class SmallTheaterDataUpdate(
    private val fragment: SmallTheaterFragment,
    private val spiderDbData: List<SmallTheaterFragment.Movie>
) {
    operator fun invoke() {
        // Loading is hidden before items are set, even when no adapter exists.
        fragment.hideLoading()
        val adapter = adapterOf(fragment)
        adapter?.setItems(spiderDbData)
    }
}

/**
 * This subclass lets Gson read the generic MutableList<Movie> type at runtime.
 */
private class SmallTheaterListType : TypeToken<MutableList<SmallTheaterFragment.Movie>>()

/**
 * Both callbacks do nothing, so selections and cancellations are ignored.
 */
private class SmallTheaterVideoSelectListener : VideoSelectActivity.OnVideoSelectListener {
    override fun onSelected(data: MutableList<VideoSelectActivity.VideoBean>) = Unit

    override fun onCancel() = Unit
}

/** The list adapter of a drama page, null while the page has no view. */
internal fun adapterOf(fragment: AppFragment<*>): MovieAdapter? =
    fragment.findViewById<RecyclerView?>(R.id.drama_list)?.adapter as MovieAdapter?

/** Reads the list under [key] of assets/dramas.json off the main thread and hands it to [update] on it. */
internal fun loadDramas(fragment: AppFragment<*>, key: String, type: Type, update: (List<SmallTheaterFragment.Movie>) -> Unit) {
    // Read while the fragment is attached: requireContext throws once it is detached, which may be
    // the case by the time the IO work ends.
    val assets = fragment.requireContext().assets
    // lifecycleScope is cancelled when the fragment is destroyed, so a late load does not update a
    // dead page.
    fragment.lifecycleScope.launch(Dispatchers.IO) {
        // use closes the reader even when parsing fails; such failures are not caught in this
        // function.
        val list: List<SmallTheaterFragment.Movie> = assets.open("dramas.json").reader().use {
            // Only the array under key is converted. Because every Movie field has a default,
            // Kotlin gives Movie a no-arg constructor, so an entry without "index" starts at
            // episode 1.
            GsonUtils.getGson().fromJson(JsonParser.parseReader(it).asJsonObject.get(key), type)
        }
        // Views may only be touched on the main thread, so the update is switched there.
        withContext(Dispatchers.Main) { update(list) }
    }
}

/** Rows of dramas; a tap plays the drama from its episode. */
internal class MovieAdapter(context: Context) : BaseAdapter<SmallTheaterFragment.Movie>(context) {

    init {
        setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int) {
                val movie = getItem(position)
                // Copies id, title, episode count and starting episode into the type that
                // DramaPlayActivity expects.
                val drama = DPDrama()
                drama.id = movie.id
                drama.title = movie.title
                drama.total = movie.total
                drama.index = movie.index
                DramaPlayActivity.start(context, drama)
            }
        })
    }

    /**
     * The items are copied into a new mutable list, so later changes to the caller's list do not
     * reach the adapter.
     */
    fun setItems(items: List<SmallTheaterFragment.Movie>) {
        setData(items.toMutableList())
    }

    override fun createItemView(parent: ViewGroup): View =
        LayoutInflater.from(context).inflate(R.layout.drama_item, parent, false)

    override fun bindItemView(itemView: View, position: Int) {
        val movie = getItem(position)
        itemView.findViewById<TextView>(R.id.drama_item_title).text = movie.title
        // A drama with total 80 reads as its description followed by " · 共80集".
        itemView.findViewById<TextView>(R.id.drama_item_desc).text = "${movie.desc} · 共${movie.total}集"
    }
}
