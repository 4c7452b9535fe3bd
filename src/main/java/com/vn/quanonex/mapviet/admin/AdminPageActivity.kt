/*
 * Admin screen that lists deploy accounts in a RecyclerView backed by SignInViewModel. A delete
 * from the adapter goes to viewModel.deleteAccount. The list on screen changes only through the
 * LiveData observed in initViews, which passes each new list to the adapter. The view model starts
 * listening in onStart and stops in onStop, so each start is paired with a stop.
 */
package com.vn.quanonex.mapviet.admin

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import com.raldatix.football.lover.base.ActionTypeEnum
import com.raldatix.football.lover.base.BaseActivity
import com.raldatix.football.lover.base.ItemActionCallback
import com.vn.quanonex.mapviet.R
import com.vn.quanonex.mapviet.admin.adapter.ManageAccountDeployAdapter
import com.vn.quanonex.mapviet.data.models.MyAccount
import com.vn.quanonex.mapviet.signin.SignInViewModel

/**
 * Lists the enabled deploy accounts; delete disables an account, and the live list drops it.
 */
class AdminPageActivity : BaseActivity() {
    lateinit var viewModel: SignInViewModel
    lateinit var adapter: ManageAccountDeployAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_admin_page)
        // Scoped to this activity, so the same view model instance is returned across
        // configuration changes.
        viewModel = ViewModelProviders.of(this).get(SignInViewModel::class.java)
        initViews()
    }

    override fun initViews() {
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        adapter = ManageAccountDeployAdapter(object : ItemActionCallback<MyAccount> {
            override fun onAction(obj: MyAccount, actionType: ActionTypeEnum) {
                // Only DELETE is acted on; a CLICK from the adapter is ignored.
                if (actionType == ActionTypeEnum.DELETE) viewModel.deleteAccount(obj)
            }
        })
        val rvAccounts = findViewById<RecyclerView>(R.id.rv_accounts)
        rvAccounts.layoutManager = LinearLayoutManager(this)
        rvAccounts.adapter = adapter
        // Observed with this activity as lifecycle owner, so lists reach the adapter only while
        // the activity is at least started.
        viewModel.observeMyDeployAccounts().observe(this, Observer { adapter.setList(it) })
    }

    override fun onStart() {
        super.onStart()
        viewModel.listenMyDeployAccounts()
    }

    override fun onStop() {
        super.onStop()
        viewModel.unListenMyDeployAccounts()
    }
}
