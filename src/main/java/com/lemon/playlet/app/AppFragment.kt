/*
 * Inflates getLayoutId, keeps the root for view lookups, and runs initView and then initData once
 * the view exists. The root is cleared in onDestroyView, so findViewById returns null until the
 * next onCreateView. setOnClickListener sends the registered views' clicks to this fragment's
 * onClick.
 */
package com.lemon.playlet.app

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/** The app's page base: inflates the layout, then runs initView and initData. */
abstract class AppFragment<A : AppActivity?> : Fragment(), View.OnClickListener {

    private var rootView: View? = null

    abstract fun getLayoutId(): Int

    abstract fun initView()

    abstract fun initData()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        rootView = inflater.inflate(getLayoutId(), container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        rootView = null
    }

    /**
     * Null before the view is created, after it is destroyed, or when no view has that id.
     */
    fun <V : View?> findViewById(id: Int): V? = rootView?.findViewById(id)

    /** The activity this page is attached to, null once detached. */
    @Suppress("UNCHECKED_CAST")
    fun getAttachActivity(): A? = activity as A?

    /** Sends clicks of the views with these ids to [onClick]. */
    fun setOnClickListener(vararg ids: Int) {
        for (id in ids) {
            findViewById<View?>(id)?.setOnClickListener(this)
        }
    }

    override fun onClick(view: View) {
    }

    fun startActivity(clazz: Class<out Activity>) {
        // requireContext throws while the fragment is not attached.
        startActivity(Intent(requireContext(), clazz))
    }
}
