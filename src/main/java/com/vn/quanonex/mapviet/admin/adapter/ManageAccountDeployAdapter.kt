/*
 * Shows a list of MyAccount rows, each with the account's email and a delete button. setList swaps
 * in a new list and redraws every row. Each ViewHolder remembers the account it last bound, so a
 * delete click hands that account and ActionTypeEnum.DELETE to the callback given to the adapter.
 */
package com.vn.quanonex.mapviet.admin.adapter

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import com.raldatix.football.lover.base.ActionTypeEnum
import com.raldatix.football.lover.base.ItemActionCallback
import com.vn.quanonex.mapviet.R
import com.vn.quanonex.mapviet.data.models.MyAccount

class ManageAccountDeployAdapter(mCallback: ItemActionCallback<MyAccount>?) : RecyclerView.Adapter<ManageAccountDeployAdapter.ViewHolder>() {

    private var mCallback: ItemActionCallback<MyAccount>? = null
    private var mList: List<MyAccount>? = null

    init {
        this.mCallback = mCallback
    }

    fun setList(list: List<MyAccount>?) {
        this.mList = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.manage_account_deploy_item, parent, false)
        return ViewHolder(view, mCallback)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The !! holds because getItemCount returns 0 while the list is null, so rows are bound
        // only after setList has supplied a non-null list.
        holder.bindData(mList!!.get(position))
    }

    override fun getItemCount(): Int {
        return if (mList != null) mList!!.size else 0
    }

    class ViewHolder(view: View, callback: ItemActionCallback<MyAccount>?) : RecyclerView.ViewHolder(view) {

        var tv_email: TextView = view.findViewById(R.id.tv_email)
        var btn_delete: Button = view.findViewById(R.id.btn_delete)


        var mCurrObj: MyAccount? = null

        init {
            // The listener is set once per holder but reads mCurrObj at click time, so a recycled
            // row reports the account bound most recently. It relies on bindData having run before
            // any click.
            btn_delete.setOnClickListener { v: View? -> callback?.onAction(mCurrObj!!, ActionTypeEnum.DELETE) }
        }

        fun bindData(member: MyAccount) {
            this.mCurrObj = member
            tv_email.text = member.email
        }

    }
}
