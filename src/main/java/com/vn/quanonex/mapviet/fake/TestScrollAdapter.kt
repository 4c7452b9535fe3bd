/*
 * Shows PlaceAutocomplete entries in a RecyclerView, with one address per row. setList replaces
 * the backing list and redraws every row. getItemCount treats a null list as empty, so rows are
 * bound only after a list is set. Each ViewHolder records the item it last bound.
 */
package com.vn.quanonex.mapviet.fake

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.raldatix.football.lover.base.ItemActionCallback
import com.vn.quanonex.mapviet.R
import com.vn.quanonex.mapviet.data.models.PlaceAutocomplete

class TestScrollAdapter (private val mCallback: ItemActionCallback<PlaceAutocomplete>?) : RecyclerView.Adapter<TestScrollAdapter.ViewHolder>() {
    /**
     * This is null until setList runs. It holds the caller's list reference directly and does not
     * take a copy.
     */
    private var mDataFiltered: List<PlaceAutocomplete>? = null

    fun setList(list: List<PlaceAutocomplete>?) {
        mDataFiltered = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.test_scroll_item, parent, false)
        return ViewHolder(itemView, mCallback)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The !! holds because getItemCount reports 0 while the list is null, so no position is
        // bound then.
        holder.bindData(mDataFiltered!![position])
    }

    override fun getItemCount(): Int {
        return mDataFiltered?.size ?: 0
    }

    class ViewHolder(itemView: View, callback: ItemActionCallback<PlaceAutocomplete>?) : RecyclerView.ViewHolder(itemView) {
        var tv_title: TextView
        var mCurrObj: PlaceAutocomplete? = null

        fun bindData(place: PlaceAutocomplete) {
            mCurrObj = place
            // Populate the data into the template view using the data object
            tv_title.text = place.address
        }

        init {
            // The title view is looked up once per holder, so bindData avoids repeated lookups.
            tv_title = itemView.findViewById(R.id.textViewName)
        }
    }
}
