/*
 * Adapts a nullable mutable list to RecyclerView. Subclasses create and bind item views, while the
 * base owns the list, the click listener and the attached RecyclerView. Each holder gets its click
 * handler once, at creation, and reads its position at click time, so clicks stay correct after
 * items move. setData swaps the whole list and redraws everything.
 */
package com.lemon.base

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** A RecyclerView adapter over a list of items that reports item clicks. */
abstract class BaseAdapter<T>(protected val context: Context) : RecyclerView.Adapter<BaseAdapter.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(recyclerView: RecyclerView?, itemView: View?, position: Int)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private var data: MutableList<T>? = null
    private var recyclerView: RecyclerView? = null
    private var listener: OnItemClickListener? = null

    fun getData(): MutableList<T>? = data

    open fun setData(data: MutableList<T>?) {
        this.data = data
        notifyDataSetChanged()
    }

    /**
     * Throws when no data is set or the position is out of range.
     */
    fun getItem(position: Int): T = data!![position]

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        this.listener = listener
    }

    /**
     * No data counts as zero items.
     */
    override fun getItemCount(): Int = data?.size ?: 0

    /** The view of one item. */
    protected abstract fun createItemView(parent: ViewGroup): View

    /** Shows the item at this position in its view. */
    protected abstract fun bindItemView(itemView: View, position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val holder = ViewHolder(createItemView(parent))
        holder.itemView.setOnClickListener {
            // adapterPosition is NO_POSITION while the holder is being removed or a data change is
            // still pending layout; such clicks are dropped.
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                // recyclerView is null once the adapter is detached.
                listener?.onItemClick(recyclerView, it, position)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindItemView(holder.itemView, position)
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }
}
