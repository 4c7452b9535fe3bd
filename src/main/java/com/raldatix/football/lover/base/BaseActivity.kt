/*
 * Provides a shared base for screens: it swaps fragments into a container, launches dialogs and
 * activities with a per-tag 500 ms debounce whose timestamps are kept through PrefManager, shows
 * toasts and progress, wraps EventBus registration and posting, controls system bars and the
 * keyboard, and runs an in-app update. The update runs in a fixed order:
 * askUserForAuthenAndUpdateNewVersion shows a dialog, and its OK button calls
 * requestPermissonAndGetNewVersion. On granted storage permissions that calls getApkNewVersion,
 * which downloads an APK from Firebase Storage, and askUserUpdateNewVersion then checks its size
 * and signature before starting the installer. Mutable state shared across calls is
 * progressDialog, reused by the download, mRxPermissions, created once, and timeReSignIn, which
 * caps reSignInAuthen.
 */
package com.raldatix.football.lover.base

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import android.support.v4.content.FileProvider
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import com.tbruyelle.rxpermissions2.RxPermissions
import com.vn.quanonex.mapviet.BuildConfig
import com.vn.quanonex.mapviet.R
import com.vn.quanonex.mapviet.utils.AppLogger
import com.vn.quanonex.mapviet.utils.ViewUtil

import es.dmoral.toasty.Toasty

import java.io.File
import java.util.Calendar

import org.greenrobot.eventbus.EventBus

import sg.ixnotia.mbccsoperationsapp.data.sharepreference.PrefManager
import sg.ixnotia.mbccsoperationsapp.modules.evenbus.MessageEventBus
import sg.ixnotia.mbccsoperationsapp.modules.evenbus.MessageTypeEventBus
import sg.ixnotia.mbccsoperationsapp.utils.MyUtil

/**
 * Subclasses must implement initViews; every other helper works on the activity's own window,
 * fragment manager and PrefManager instance.
 */
abstract class BaseActivity : AppCompatActivity() {
    /**
     * Used both to name the downloaded file, giving "update_to_v12.apk", and as the key passed to
     * saveTimeVersionAlreadyDownload.
     */
    private val FORCE_UPDATE_VERSION = 12

    /**
     * Created lazily by getApkNewVersion and then reused, so later downloads show the same dialog
     * instance.
     */
    var progressDialog: ProgressDialog? = null
    /**
     * Counts consecutive failed re-sign-ins; reSignInAuthen does nothing once it reaches 3, and a
     * success resets it to 0.
     */
    var timeReSignIn = 0
    /**
     * Computed once per instance; it ends with a slash so getApkNewVersion can append a file name
     * directly.
     */
    val PATH_SAVE_DOWNLOADED = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString() + "/com.vn.quanonex.mapviet.tracking/"

    protected abstract fun initViews()

    /**
     * FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen bounds; it is only applied on
     * API 19 and above.
     */
    fun fullScreenNoLimitHeight() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
        }
    }

    /**
     * True only when the application id equals the tracking id, compared ignoring case.
     */
    fun isTrackingFlavor() = "com.vn.quanonex.mapviet.tracking".equals(BuildConfig.APPLICATION_ID, ignoreCase = true)

    /**
     * Replace fragment in current activity
     *
     * @param fragment replace fragment
     */
    protected fun loadFragment(fragment: Fragment) {
        // R.id.frame is the default container for all overloads without a frame argument, so the
        // activity layout must contain a view with that id.
        loadFragment(fragment, R.id.frame)
    }

    protected fun loadFragmentAnimation(fragment: Fragment) {
        loadFragmentRight2Left(fragment, R.id.frame)
    }

    protected fun loadFragmentRight2Left(fragment: Fragment) {
        loadFragmentRight2Left(fragment, R.id.frame)
    }

    /**
     * Replace fragment in current activity
     *
     * @param fragment replace fragment
     */
    protected fun loadFragment(fragment: Fragment, frameId: Int) {
        loadFragment(fragment, frameId, false)
    }

    /**
     * Replace fragment in current activity
     *
     * @param fragment replace fragment
     */
    protected fun loadFragment(fragment: Fragment, frame: Int, isAddToBackstack: Boolean) {
        // The tag is the fragment's simple class name, so findFragmentByTag with that name finds
        // it, and two fragments of the same class share a tag.
        val transaction = supportFragmentManager.beginTransaction()
                .replace(frame, fragment, fragment.javaClass.simpleName)
        if (isAddToBackstack) {
            // The back stack entry uses the same simple class name, so popBackStack with that name
            // can return to this state.
            transaction.addToBackStack(fragment.javaClass.simpleName)
        }
        // Uses commit, which throws IllegalStateException if called after the activity has saved
        // its state.
        transaction.commit()
    }


    /**
     * Replace fragment in current activity
     *
     * @param fragment      replace fragment
     * @param isAddToBackstack add fragment to backstats
     */
    protected fun loadFragment(fragment: Fragment, isAddToBackstack: Boolean) {
        loadFragment(fragment, R.id.frame, isAddToBackstack)
    }

    /**
     * Replace fragment in current activity
     *
     * @param fragment      replace fragment
     * @param isAddToBackstack add fragment to backstats
     */
    protected fun loadFragmentAnimation(fragment: Fragment, isAddToBackstack: Boolean) {
        loadFragmentRight2Left(fragment, R.id.frame, isAddToBackstack)
    }

    /**
     * Replace fragment in current activity
     *
     * @param fragment      replace fragment
     * @param frame         Resource id of container
     * @param isAddToBackstack add fragment to backstats
     */
    protected fun loadFragmentRight2Left(fragment: Fragment, frame: Int, isAddToBackstack: Boolean) {
        // Only enter and exit animations are set; no pop animations are given, so going back uses
        // the default transition.
        val transaction = supportFragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
                .replace(frame, fragment, fragment.javaClass.simpleName)
        if (isAddToBackstack) {
            transaction.addToBackStack(fragment.javaClass.simpleName)
        }
        transaction.commit()
    }

    fun showDialog(dialog: DialogFragment) {
        // Always uses the fixed tag "dialog" and applies no debounce.
        dialog.show(supportFragmentManager, "dialog")
    }

    fun showDialog(dialog: DialogFragment, tagDialog: String?) {
        if (tagDialog == null) {
            showDialog(dialog)
            return
        }
        // Debounce: if the last open with this tag was at 1000 ms and this call comes at 1300 ms,
        // 300 is under 500 and the call is dropped; at 1600 ms the dialog is shown.
        if (System.currentTimeMillis() - prefManager().getLastTimeOpenDialog(tagDialog) < 500) {
            return
        }
        // The timestamp is saved before showing, so a second call inside the window is dropped
        // even while the first dialog is still opening.
        prefManager().saveLastTimeOpenDialog(tagDialog, System.currentTimeMillis())
        dialog.show(supportFragmentManager, tagDialog)
    }

    /**
     * Replace fragment in current activity
     *
     * @param fragment replace fragment
     * @param frame    Resource id of container
     */
    protected fun loadFragmentRight2Left(fragment: Fragment, frame: Int) {
        loadFragmentRight2Left(fragment, frame, false)
    }

    /* Register event bus */
    protected fun registerEvenBus() {
        // The isRegistered check makes repeated calls harmless, since EventBus throws when the
        // same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    // Unregister even bus
    protected fun unregisterEvenBus() {
        // Unregisters only when registered, pairing with registerEvenBus so either can be called
        // more than once.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    /**
     * Hidden navigation and status bar
     */
    protected fun hideSystemUI() {
        val decorView = window.decorView
        // Uses IMMERSIVE rather than sticky: a swipe brings the bars back and they stay until
        // hideSystemUI is called again.
        decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE
                // Set the content to appear under the system bars so that the
                // content doesn't resize when the system bars hide and show.
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // hide status bar
                // Hide the nav bar and status bar
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN // hide nav bar
                )
    }

    /**
     * Show navigation and status bar
     */
    protected fun showSystemUI() {
        val decorView = window.decorView
        // Keeps the layout flags so content stays laid out under the bars and does not jump; only
        // the hide flags are removed.
        decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)

    }

    fun showToast(msg: String?) {
        // Uses the application context, so the toast does not depend on this activity staying
        // alive.
        Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT).show()
        AppLogger.d("%s SHOW_TOAST %s", TAG, msg)
    }

    protected fun isNetworkAvailable(): Boolean {
        return MyUtil.isConnectInternet(this)
    }

    protected fun isNetworkAvailableAsk(): Boolean {
        val isAvailable = isNetworkAvailable()
        // Shows the no-connection error only when offline, then returns the same result as
        // isNetworkAvailable.
        if (!isAvailable) showToastError(R.string.no_internet_conenction)
        return isAvailable
    }

    fun showToast(msgID: Int) {
        showToast(getString(msgID))
    }

    fun showToastSuccess(msgId: Int) {
        showToastSuccess(getString(msgId))
    }

    fun showToastSuccessLong(msgId: Int) {
        showToastSuccessLong(getString(msgId))
    }

    fun showToastInfo(msgId: Int) {
        showToastInfo(getString(msgId))
    }

    fun showToastInfo(msg: String?) {
        AppLogger.d("%s showToastInfo %s", TAG, msg)
        // A null message is logged but shows nothing; the final true asks Toasty to show its icon.
        if (msg != null) Toasty.info(this, msg, Toast.LENGTH_SHORT, true).show()
    }

    fun showToastInfoLong(msgId: Int) {
        showToastInfoLong(getString(msgId))
    }

    fun showToastInfoLong(msg: String?) {
        AppLogger.d("%s showToastInfoLong %s", TAG, msg)
        if (msg != null) Toasty.info(this, msg, Toast.LENGTH_LONG, true).show()
    }

    fun showToastSuccess(msg: String?) {
        AppLogger.d("%s showToastSuccess %s", TAG, msg)
        if (msg != null) Toasty.success(this, msg, Toast.LENGTH_SHORT, true).show()
    }

    fun showToastSuccessLong(msg: String?) {
        AppLogger.d("%s showToastSuccess %s", TAG, msg)
        if (msg != null) Toasty.success(this, msg, Toast.LENGTH_LONG, true).show()
    }

    fun showToastErrorLong(msgId: Int) {
        showToastErrorLong(getString(msgId))
    }

    fun showToastErrorLong(msg: String) {
        // Unlike the info and success variants, the error toasts neither log nor accept null.
        Toasty.error(this, msg, Toast.LENGTH_LONG, true).show()
    }

    fun showToastError(msg: String) {
        Toasty.error(this, msg, Toast.LENGTH_SHORT, true).show()
    }

    fun showToastError(msgId: Int) {
        showToastError(getString(msgId))
    }

    fun errorFromApiServer() {
        // Shows one fixed error message for any server failure.
        showToastError(R.string.title_api_error)
    }

    fun showProgress() {
        ViewUtil.showProgress(this)
    }

    fun showProgress(stringID: Int) {
        ViewUtil.showProgress(this, stringID)
    }

    fun dismissProgress() {
        ViewUtil.dismissProgress()
    }

    protected fun prefManager(): PrefManager {
        // Fetched through PrefManager.getInstance on every call rather than held in a field.
        return PrefManager.getInstance(this)
    }

    /**
     * Start activity
     *
     * @param activityOpen
     */
    fun startActivityNow(activityOpen: Class<out Activity>) {
        // Starts the activity with no extras and no debounce.
        startActivity(Intent(this, activityOpen))
    }

    /**
     * Prevent apps from opening multiple screens of the same type
     *
     * @param activityOpen Target Activity to open
     * @param tagActivty   Tag of activity need open
     */
    fun startActivityNow(activityOpen: Class<out Activity>, tagActivty: String?) {
        if (tagActivty == null) {
            startActivityNow(activityOpen)
            return
        }
        // Same 500 ms debounce as showDialog, but against activity timestamps; a double tap 200 ms
        // apart starts only one activity.
        if (System.currentTimeMillis() - prefManager().getLastTimeOpenActivity(tagActivty) < 500) {
            return
        }
        prefManager().saveLastTimeOpenActivity(tagActivty, System.currentTimeMillis())
        startActivity(Intent(this, activityOpen))
    }

    /**
     * Start Activity and finish current activity
     *
     * @param activityOpen
     */
    protected fun startActivityAndFinish(activityOpen: Class<out Activity>) {
        startActivity(Intent(this, activityOpen))
        // Finishing after starting removes this activity from the back stack, so Back from the new
        // screen does not return here.
        finish()
    }

    /**
     * Prevent apps from opening multiple screens of the same type
     *
     * @param activityOpen
     * @param tagActivty
     */
    protected fun startActivityAndFinish(activityOpen: Class<out Activity>, tagActivty: String?) {
        if (tagActivty == null) {
            startActivityAndFinish(activityOpen)
            return
        }
        // When the call is debounced, the current activity is not finished either.
        if (System.currentTimeMillis() - prefManager().getLastTimeOpenActivity(tagActivty) < 500) {
            return
        }
        prefManager().saveLastTimeOpenActivity(tagActivty, System.currentTimeMillis())
        startActivity(Intent(this, activityOpen))
        finish()
    }

    protected fun startActivityForResult(activityOpen: Class<out Activity>, requestCode: Int) {
        // Overloads the framework method with a class argument and builds an explicit Intent from
        // it.
        startActivityForResult(Intent(this, activityOpen), requestCode)
    }

    protected fun startActivityForResult(activityOpen: Class<out Activity>, requestCode: Int, tagActivty: String?) {
        if (tagActivty == null) {
            startActivityForResult(activityOpen, requestCode)
            return
        }
        if (System.currentTimeMillis() - prefManager().getLastTimeOpenActivity(tagActivty) < 500) {
            return
        }
        prefManager().saveLastTimeOpenActivity(tagActivty, System.currentTimeMillis())
        startActivityForResult(Intent(this, activityOpen), requestCode)
    }

    /**
     * Post even bus
     *
     * @param typeEventBus
     */
    protected fun eventBusPost(typeEventBus: MessageTypeEventBus, message: String?) {
        // Posts a MessageEventBus carrying the type and an optional string; subscribers must tell
        // messages apart by type.
        EventBus.getDefault().post(MessageEventBus(typeEventBus, message))
    }

    /**
     * Post even bus
     *
     * @param typeEventBus
     */
    protected fun eventBusPost(typeEventBus: MessageTypeEventBus) {
        // Posts the type with a null string message.
        eventBusPost(typeEventBus, null)
    }

    protected fun eventBusPost(typeEventBus: MessageTypeEventBus, intValue: Int) {
        // Kotlin picks overloads at compile time, so an Int argument reaches this overload rather
        // than the Any one.
        EventBus.getDefault().post(MessageEventBus(typeEventBus, intValue))
    }

    /**
     * Post even bus
     *
     * @param typeEventBus
     */
    protected fun eventBusPost(typeEventBus: MessageTypeEventBus, `object`: Any) {
        // Receives any argument that matches neither the String? nor the Int overload.
        EventBus.getDefault().post(MessageEventBus(typeEventBus, `object`))
    }

    /**
     * Check this user have buy pro version
     *
     * @return
     */
    protected val isProVersion: Boolean
        get() = prefManager().isRemoveAdSuccess()

    protected fun showKeyboard() {
        // Changes the window's soft input mode rather than asking InputMethodManager directly.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    protected fun hideKeyboard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Use the content view to grab a window token
        val view: View = findViewById(android.R.id.content)
        // Uses the content view's window token with flags 0 to hide the soft keyboard for this
        // window.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    protected fun isNeedDarkModeStyle(): Boolean {
        //get the hour
        val c = Calendar.getInstance()
        val hour = c.get(Calendar.HOUR_OF_DAY)
        // The night window is 19:00 to 04:59 local time: at hour 4 the stored preference decides,
        // at hour 5 the result is false.
        return if (hour in 19..23 || hour < 5) {
            prefManager().isEnableDarkMode()
        } else false
    }


    protected fun reSignInAuthen() {
        if (timeReSignIn >= 3) return
        // Requires a stored email and password; either being null makes !! throw
        // NullPointerException.
        val myEmail = prefManager().getMyEmail()!!
        val myPassword = prefManager().getMyPassword()!!
        ViewUtil.showProgress(this)
        // The listener is bound to this activity, so Firebase removes it when the activity stops.
        FirebaseAuth.getInstance().signInWithEmailAndPassword(myEmail, myPassword)
                .addOnCompleteListener(this) { task ->
                    ViewUtil.dismissProgress()
                    if (task.isSuccessful) {
                        Log.d(TAG, "signInWithEmail:success")
                        timeReSignIn = 0
                    } else {
                        // A failure only increments the counter; no retry is started here.
                        timeReSignIn++
                    }
                }
    }


    protected fun getApkNewVersion() {
        // Creates the dialog only once, then resets its title, message and cancelability on each
        // run.
        if (progressDialog == null) progressDialog = ProgressDialog(this)
        progressDialog?.setTitle(R.string.ztech_updated)
        progressDialog?.setMessage(null)
        // Not cancelable, so it stays up until the download succeeds or fails.
        progressDialog?.setCancelable(false)
        progressDialog?.show()
        try {
            // Remote folder is "lastest_version/" followed by the application id, holding a file
            // named "lastest_version.apk".
            val prefixUri = "lastest_version/" + BuildConfig.APPLICATION_ID
            val storageRef = FirebaseStorage.getInstance().reference.child(prefixUri)
            val nameApk = "update_to_v" + FORCE_UPDATE_VERSION
            val downloadFolder = File(PATH_SAVE_DOWNLOADED)
            // Creates the whole folder tree when it is missing, before the local file is opened.
            if (!downloadFolder.exists()) downloadFolder.mkdirs()
            val localFile = File(PATH_SAVE_DOWNLOADED + nameApk + ".apk")
            val pathReference = storageRef.child("lastest_version.apk")
            // On success the dialog closes and the install check runs; on failure the dialog
            // closes and a generic error toast is shown.
            pathReference.getFile(localFile).addOnSuccessListener {
                dismissProgreeDialogNewversion()
                askUserUpdateNewVersion(localFile.absolutePath)
            }.addOnFailureListener {
                dismissProgreeDialogNewversion()
                showToastError(R.string.error_default_message)
            }
                    .addOnProgressListener { taskSnapshot ->
                        if (taskSnapshot != null) {
                            // Converts bytes to a percentage: 512,000 of 2,048,000 bytes gives
                            // 25.0, shown as 25.
                            val progress = (100.0 * taskSnapshot.bytesTransferred) / taskSnapshot.totalByteCount
                            if (progressDialog != null) {
                                // The downloaded_progress string must hold one integer placeholder
                                // for the percentage.
                                val progtext = String.format(getString(R.string.downloaded_progress), progress.toInt())
                                progressDialog?.setMessage(progtext)
                            }
                        }

                    }
        } catch (e: Exception) {
            // Catches only errors thrown while setting up the download; later failures reach the
            // failure listener.
            dismissProgreeDialogNewversion()
        }
    }

    private fun dismissProgreeDialogNewversion() {
        try {
            // Exceptions from dismiss, such as when the window is already gone, are ignored.
            progressDialog?.dismiss()
        } catch (ex: java.lang.Exception) {
        }
    }

    private fun askUserUpdateNewVersion(pathDownloaded: String) {
        // The toast is shown before any check, whether or not the installer then opens.
        showToastSuccessLong(R.string.ask_update_new_version)
        try {
            val fileDownloaded = File(pathDownloaded)
            val fileSize = fileDownloaded.length()
            // Installs only when the file is larger than MyUtil.MIN_APK_FILE_SIZE and its
            // signature matches; otherwise nothing follows the toast.
            if (fileSize > MyUtil.MIN_APK_FILE_SIZE && hasSameSignatureAsApp(fileDownloaded.absolutePath)) {
                // Records when the file for this version number was downloaded.
                prefManager().saveTimeVersionAlreadyDownload(FORCE_UPDATE_VERSION, System.currentTimeMillis())
                val intent = Intent(Intent.ACTION_VIEW)
                // Builds a content URI with the authority "<applicationId>.provider", so a
                // FileProvider with that authority covering the download folder must be declared.
                intent.setDataAndType(FileProvider.getUriForFile(this, "${BuildConfig.APPLICATION_ID}.provider", fileDownloaded), "application/vnd.android.package-archive")
                // Grants the installer read access to the content URI.
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                startActivity(intent)
            }
        } catch (e: java.lang.Exception) {
            // Any exception in the steps above falls back to the file URI install.
            startInent2(pathDownloaded)
        }

    }

    private fun hasSameSignatureAsApp(apkPath: String): Boolean {
        return try {
            // A file that cannot be parsed as a package yields null here and so false.
            val archiveInfo = packageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES) ?: return false
            val installedInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
            val archiveSignatures = archiveInfo.signatures ?: return false
            val installedSignatures = installedInfo.signatures ?: return false
            // Needs the same package name, at least one signature and equal signature sets;
            // comparing sets ignores order and duplicates.
            archiveInfo.packageName == packageName && archiveSignatures.isNotEmpty() &&
                    archiveSignatures.toSet() == installedSignatures.toSet()
        } catch (e: Exception) {
            // Any exception while reading package data counts as a mismatch.
            false
        }
    }

    private fun startInent2(pathDownloaded: String) {
        try {
            // Repeats the signature check, so this path also installs only a matching package.
            if (!hasSameSignatureAsApp(File(pathDownloaded).absolutePath)) return
            val uri = Uri.parse("file://" + File(pathDownloaded).absolutePath)
            val intentInstallApk = Intent(Intent.ACTION_VIEW)
            intentInstallApk.setDataAndType(uri, "application/vnd.android.package-archive")
            intentInstallApk.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Any exception while starting the installer is swallowed and nothing is shown.
            startActivity(intentInstallApk)
        } catch (ex: java.lang.Exception) {

        }

    }

    /**
     * Entry point of the update flow; the dialog cannot be dismissed by tapping outside it.
     */
    fun askUserForAuthenAndUpdateNewVersion() {
        // ask the user to download the new version
        val alertDialogBuilder = AlertDialog.Builder(this)
        alertDialogBuilder.setTitle(R.string.notification)
        alertDialogBuilder
                .setMessage(R.string.new_version_message)
                .setCancelable(false)
                .setPositiveButton(R.string.action_ok
                ) { dialog, _ ->
                    requestPermissonAndGetNewVersion()
                    // The dialog closes right after the permission request starts; the result
                    // arrives later in the subscriber.
                    dialog.cancel()
                }
                .setNegativeButton(R.string.latter
                ) { dialog, _ -> dialog.cancel() }

        // create alert dialog
        val alertDialog = alertDialogBuilder.create()

        // show it
        alertDialog.show()
    }


    protected var mRxPermissions: RxPermissions? = null
    fun requestPermissonAndGetNewVersion() {
        // Created once and reused on later calls.
        if (mRxPermissions == null) mRxPermissions = RxPermissions(this)
        // RxPermissions emits true only when every requested permission is granted.
        mRxPermissions!!.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)?.subscribe { granted ->
            if (granted) {
                getApkNewVersion()
            } else {
                showToast(R.string.permisson_ext_not_grant)
            }
        }
    }

    /**
     * The runtime subclass's simple name, so logs from any screen carry that screen's name.
     */
    val TAG = javaClass.simpleName
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logs each creation with TAG followed by "_OnCreateAct".
        Log.d(TAG, TAG + "_OnCreateAct")
    }
}
