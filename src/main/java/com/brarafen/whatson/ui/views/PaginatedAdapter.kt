/*
 * Keeps the adapter's rows in items and remembers the most recent pagination information.
 * onBindViewHolder notices when the last row is bound and asks the listener for nextPage.
 * requestedPage stops repeated binds of that row from asking for the same page twice. The caller
 * answers with append, which adds the rows and replaces the pagination information. replace starts
 * over with fresh rows and clears the request memory.
 */
package com.brarafen.whatson.ui.views

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.brarafen.whatson.data.PaginationInformation

/**
 * A list adapter that loads page by page: binding the last row asks the listener for the next
 * page, once per page, while the last pagination information says there is one.
 */
abstract class PaginatedAdapter<T>(val listener: PaginatedAdapterListener<T>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items: MutableList<T> = ArrayList()
    private var paginationInformation = PaginationInformation()
    /**
     * Null until the first request; it then holds the last page number passed to the listener.
     */
    private var requestedPage: Int? = null

    abstract fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            onCreateItemViewHolder(parent, viewType)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val nextPage = paginationInformation.nextPage
        // Example: with 20 items and nextPage 2, binding position 19 requests page 2 once. Later
        // binds of row 19 skip because requestedPage is 2. An empty list never matches, since the
        // last position is -1.
        if (position == items.size - 1 && nextPage != null && nextPage != requestedPage) {
            requestedPage = nextPage
            listener.onLoadNextPage(nextPage)
        }
    }

    override fun getItemCount() = items.size

    fun replace(newItems: List<T>, paginationInformation: PaginationInformation) {
        items.clear()
        // Cleared so that a refreshed list whose nextPage equals a page asked for earlier, such as
        // 2 again, can request it.
        requestedPage = null
        append(newItems, paginationInformation)
    }

    fun append(newItems: List<T>, paginationInformation: PaginationInformation) {
        items.addAll(newItems)
        // The whole pagination object is replaced; a null nextPage stops all further requests.
        this.paginationInformation = paginationInformation
        notifyDataSetChanged()
    }
}
