/*
 * Shows a list of CanhBaoQuaTocDo entries recorded for this device. onCreate binds the views and
 * gets the ZtechBuildViewModel. It then asks the view model to load entries for a stored city and
 * a device id, and passes every list the observed data emits to the adapter. The RecyclerView
 * falls back to the text label as its empty view.
 */
package com.vn.quanonex.mapviet.ztech_build

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import com.google.gson.Gson
import com.raldatix.football.lover.base.BaseActivity
import com.vn.quanonex.mapviet.R
import com.vn.quanonex.mapviet.custom_view.EmptyRecyclerView
import com.vn.quanonex.mapviet.data.models.CanhBaoQuaTocDo
import com.vn.quanonex.mapviet.utils.AppLogger
import com.vn.quanonex.mapviet.ztech_build.adapter.HistoryBuildCanhbaoAdapter

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders

import sg.ixnotia.mbccsoperationsapp.utils.MyUtil

class HistoryBuildCanhBaoActivity : BaseActivity() {

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.rv_history)
    lateinit var rv_history: EmptyRecyclerView

    @BindView(R.id.tv_empty)
    lateinit var tv_empty: TextView

    var adapter: HistoryBuildCanhbaoAdapter? = null

    lateinit var viewModel: ZtechBuildViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history_build_canh_bao)
        ButterKnife.bind(this)
        viewModel = ViewModelProviders.of(this).get(ZtechBuildViewModel::class.java)
        // Loading is keyed by the city saved in preferences and by the device id from MyUtil.
        viewModel.loadMyHistoryAddCanhbao(prefManager().getCityImHereAddCanhBao(), MyUtil.myDeviceBuildCanhBaoId())
        // The observer is registered before initViews creates the adapter. LiveData delivers only
        // once the activity is started, which is after onCreate returns, so the adapter exists by
        // the first delivery, and the safe call drops any list that arrives while it is still
        // null.
        viewModel.observerMyHistoryAddCanhbaos().observe(this, Observer<List<CanhBaoQuaTocDo>> {
            AppLogger.d("TEST_HERE: " + Gson().toJson(it))
            adapter?.setList(it)
        })
        initViews()
    }

    override fun initViews() {
        toolbar.setNavigationOnClickListener { onBackPressed() }
        rv_history.setEmptyView(tv_empty)
        // The adapter starts with no list, so the empty view shows until the observer supplies
        // one.
        adapter = HistoryBuildCanhbaoAdapter(null)
        rv_history.adapter = adapter
    }

}
