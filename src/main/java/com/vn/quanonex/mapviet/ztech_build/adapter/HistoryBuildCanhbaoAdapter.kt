/*
 * Turns a list of CanhBaoQuaTocDo entries into RecyclerView rows. setList swaps in a whole new
 * list and redraws, and getItemCount reports zero while no list is set. Each row's ViewHolder
 * writes the entry's coordinates, speed limit and start or end status into four text views.
 */
package com.vn.quanonex.mapviet.ztech_build.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.raldatix.football.lover.base.ItemActionCallback
import com.vn.quanonex.mapviet.R
import com.vn.quanonex.mapviet.data.models.CanhBaoQuaTocDo

class HistoryBuildCanhbaoAdapter(private val mCallback: ItemActionCallback<CanhBaoQuaTocDo>?) :
    RecyclerView.Adapter<HistoryBuildCanhbaoAdapter.ViewHolder>() {

    private var mList: List<CanhBaoQuaTocDo>? = null

    /**
     * Keeps the given reference as is, and passing null empties the list. notifyDataSetChanged
     * rebinds every visible row because no finer change set is computed.
     */
    fun setList(list: List<CanhBaoQuaTocDo>?) {
        mList = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.history_build_canhbao_item, parent, false)
        return ViewHolder(view, mCallback)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Positions passed here stay below getItemCount, which is 0 while mList is null, so the
        // non-null assertion is only reached with a list set.
        holder.bindData(mList!![position])
    }

    override fun getItemCount(): Int {
        return mList?.size ?: 0
    }

    class ViewHolder(view: View, callback: ItemActionCallback<CanhBaoQuaTocDo>?) : RecyclerView.ViewHolder(view) {
        var tv_lat: TextView = view.findViewById(R.id.tv_lat)
        var tv_long: TextView = view.findViewById(R.id.tv_long)
        var tv_speed: TextView = view.findViewById(R.id.tv_speed)
        var tv_start_canhbao: TextView = view.findViewById(R.id.tv_start_canhbao)
        var callback: ItemActionCallback<CanhBaoQuaTocDo>? = callback
        var mCurrObj: CanhBaoQuaTocDo? = null

        fun bindData(member: CanhBaoQuaTocDo) {
            mCurrObj = member
            // When latLng() returns null, the safe call yields null and string concatenation
            // prints "null" in the label.
            tv_long.text = "Kinh độ: " + member.latLng()?.longitude
            tv_lat.text = "Vĩ độ: " + member.latLng()?.latitude
            // A moving_speed of 60 renders as the label followed by "60 km/h".
            tv_speed.text = "Giới hạn tốc độ: " + member.moving_speed + " km/h"
            // isStartCanhBao picks one of two status texts, marking the entry as the point where
            // the warning starts or the point where it ends.
            if(member.isStartCanhBao) {
                tv_start_canhbao.text = "Là điểm bắt đầu cảnh báo"
            } else {
                tv_start_canhbao.text = "Là điểm kết thúc cảnh báo"
            }
        }
    }
}
