package com.vn.quanonex.mapviet.tracking

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.google.firebase.firestore.FirebaseFirestore
import com.raldatix.football.lover.base.BaseActivity
import com.vn.quanonex.mapviet.BuildConfig
import com.vn.quanonex.mapviet.MyApp
import com.vn.quanonex.mapviet.R
import com.vn.quanonex.mapviet.data.FirebaseConst
import com.vn.quanonex.mapviet.data.models.ActiveCode
import com.vn.quanonex.mapviet.tracking.restart_service.JobPrediodicRestartTrackingService
import com.vn.quanonex.mapviet.utils.TimeUtil
import com.vn.quanonex.mapviet.utils.ViewUtil
import java.util.concurrent.TimeUnit

/**
 * Activation of the tracking flavor: a code is accepted only when the cloud holds it, then this
 * device is recorded on it and background tracking is scheduled.
 */
class TrackingFlavorActivity : BaseActivity() {
    @BindView(R.id.tv_version)
    lateinit var tv_version: TextView

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    @BindView(R.id.lnl_actived)
    lateinit var lnl_actived: ViewGroup

    @BindView(R.id.lnl_not_yet_actived)
    lateinit var lnl_not_yet_actived: ViewGroup

    @BindView(R.id.edt_active_code)
    lateinit var edt_active_code: EditText

    @BindView(R.id.btn_done)
    lateinit var btn_done: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tracking_flavor)
        ButterKnife.bind(this)
        initViews()
    }

    override fun initViews() {
        setSupportActionBar(toolbar)
        tv_version.text = String.format(getString(R.string.version_app), BuildConfig.VERSION_NAME)
        showActived(false)
        // A device already recorded on a code stays activated.
        activeCodes().whereEqualTo("imei", MyApp.ANDROID_ID).get().addOnSuccessListener {
            if (it.documents.isNotEmpty()) showActived(true)
        }
    }

    private fun activeCodes() = FirebaseFirestore.getInstance().collection(FirebaseConst.activeCodes)

    private fun showActived(isActived: Boolean) {
        lnl_actived.visibility = if (isActived) View.VISIBLE else View.GONE
        lnl_not_yet_actived.visibility = if (isActived) View.GONE else View.VISIBLE
    }

    @OnClick(R.id.btn_done)
    fun btn_done() {
        val code = edt_active_code.text.toString().trim()
        if (code.isEmpty()) {
            showToastError(R.string.active_code_empty)
            return
        }
        ViewUtil.showProgress(this)
        activeCodes().document(code).get().addOnCompleteListener { task ->
            ViewUtil.dismissProgress()
            val activeCode = task.result?.toObject(ActiveCode::class.java)
            if (activeCode == null) {
                showToastError(R.string.active_code_wrong)
            } else {
                activeCode.imei = MyApp.ANDROID_ID
                activeCode.d = TimeUtil.now().toString()
                activeCodes().document(code).set(activeCode.toMap())
                startBackgroundTracking()
                showActived(true)
            }
        }
    }

    private fun startBackgroundTracking() {
        val jobScheduler = getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        jobScheduler.schedule(
            JobInfo.Builder(110, ComponentName(this, JobPrediodicRestartTrackingService::class.java))
                .setPeriodic(TimeUnit.MINUTES.toMillis(15))
                .setPersisted(true)
                .build()
        )
    }
}
