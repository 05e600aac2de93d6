/*
 * Feeds a RecyclerView from a ScreenContent, using each item's layout id as its view type so that
 * onCreateViewHolder can inflate that id directly and choose a matching binding for it.
 */
package com.dravovex.connect.mediabrowser

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class BrowseAdapter(private val browser: BrowserItemInteractor) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items: ScreenContent? = null

    override fun getItemCount(): Int {
        // With no content set, one row is still reported, and getItemViewType gives it the Loading
        // layout.
        return this.items?.total ?: 1
    }

    override fun getItemViewType(position: Int): Int {
        return items?.itemAt(position, true)?.layout ?: ListItem.Loading.layout
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val h = holder as BrowseViewHolder
        val item = this.items?.itemAt(position, true)
        item?.bind(holder.itemView, browser, h.binding)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val itemView = inflater.inflate(viewType, parent, false)
        val binding = ListItem.bindingByViewType(viewType, itemView)
        return BrowseViewHolder(itemView, binding)
    }


}
