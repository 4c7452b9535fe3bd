/*
 * When the system runs it, this job service schedules a separate persisted job that targets
 * LocationJobService with a 500 ms override deadline, then reports itself finished. All scheduling
 * happens synchronously inside onStartJob. Exceptions from scheduling are logged rather than
 * rethrown. Because onStopJob returns false, the system does not reschedule this job if it is
 * stopped.
 */
package com.vn.quanonex.mapviet.tracking.restart_service

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.os.Build
import com.vn.quanonex.mapviet.background_tracking.LocationJobService
import com.vn.quanonex.mapviet.utils.AppLogger

class JobPrediodicRestartTrackingService : JobService() {

    // Called by the Android system when it's time to run the job
    override fun onStartJob(params: JobParameters?): Boolean {
        restartBackgroundTrackingService()
        // Returning false tells the system the work is already done on this thread, so no
        // jobFinished call is expected.
        return false // no continue job
    }

    private fun restartBackgroundTrackingService() {
        try {
            // JobScheduler exists only from Lollipop, so on older devices this method does
            // nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val jobScheduler =
                    getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
                // Scheduling with a fixed ID replaces any pending job that has the same ID, so
                // repeated runs leave at most one pending job for LocationJobService.
                val JOB_ID = 111
                jobScheduler.schedule(
                    JobInfo.Builder(
                        JOB_ID,
                        ComponentName(
                            this,
                            LocationJobService::class.java
                        )
                    )
                        .setOverrideDeadline(500)
                        .setPersisted(true)
                        .setRequiresDeviceIdle(false)
                        .build()
                )
            }
        } catch (e: Exception) {
            // A failing schedule call, for example one rejected by the system, is only logged, and
            // the job still ends normally.
            AppLogger.d("startBackgroundTrackingService er: ${e.message}")
        }
    }

    // Called if the job was cancelled before being finished
    override fun onStopJob(params: JobParameters?): Boolean {
        // no need
        return false
    }
}
