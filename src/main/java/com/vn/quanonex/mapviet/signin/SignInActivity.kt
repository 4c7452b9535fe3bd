/*
 * Runs the email sign-in screen: it signs the user in through Firebase Auth, then requires
 * fine-location permission and enabled GPS before loading the account and routing to the admin,
 * main map or tracking screen. Sign-in completes in one of three ways: at startup from an existing
 * session, through the auth state listener registered between onStart and onStop, or directly in
 * runAuthenUser. All three meet in authenSuccess. From there the account load is retried from the
 * network subscription, onResume and the location-resolution result, each gated by
 * isAlreadyAuthenSuccessed and, inside it, by isNetworkConnected. The account arrives through a
 * view model observer attached in onResume and removed in onPause.
 */
package com.vn.quanonex.mapviet.signin

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.location.LocationManager
import android.net.NetworkInfo
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.api.PendingResult
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.auth.FirebaseAuth
import com.raldatix.football.lover.base.BaseActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.disposables.Disposable
import com.vn.quanonex.mapviet.R
import com.vn.quanonex.mapviet.admin.AdminPageActivity
import com.vn.quanonex.mapviet.main.ui.MainMapActivity2
import com.vn.quanonex.mapviet.signin.ui.SignUpActivity
import com.vn.quanonex.mapviet.tracking.TrackingFlavorActivity
import com.vn.quanonex.mapviet.utils.AppLogger
import com.vn.quanonex.mapviet.utils.ViewUtil

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import sg.ixnotia.mbccsoperationsapp.utils.MyUtil

/**
 * Request code used when opening the sign-up screen; onActivityResult here branches only on
 * REQUEST_LOCATION, so results for this code reach only the superclass.
 */
const val RC_SIGN_UP : Int = 234
/**
 * Request code passed to the location-settings resolution dialog and matched again in
 * onActivityResult.
 */
const val REQUEST_LOCATION = 133

class SignInActivity : BaseActivity(), GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    lateinit var viewModel: SignInViewModel

    @BindView(R.id.edt_username)
    lateinit var edt_username: EditText
    @BindView(R.id.edt_password)
    lateinit var edt_password: EditText
    @BindView(R.id.show_hide_pass)
    lateinit var show_hide_pass: ImageButton
    @BindView(R.id.rlt_enable_location)
    lateinit var rlt_enable_location: ViewGroup
    @BindView(R.id.btn_enable_location)
    lateinit var btn_enable_location: Button
    @BindView(R.id.rlt_login)
    lateinit var rlt_login: ViewGroup
    @BindView(R.id.lnl_net_work_State)
    lateinit var lnl_net_work_State: ViewGroup

    @BindView(R.id.splash_view)
    lateinit var splash_view: View

    lateinit var mAuth: FirebaseAuth
    var mAuthListner: FirebaseAuth.AuthStateListener? = null

    var mEmail: String = ""

    /**
     * Three-state connectivity flag: -1 before the first network event, 1 when connected, 0 for
     * any other state. Only 1 lets runGetAccountAfterAuthenSuccess proceed, so a load requested
     * before the first event is skipped until the CONNECTED handler retries it.
     */
    var isNetworkConnected = -1

    /**
     * Set when authenSuccess runs and never cleared here; it gates every retry of the account load
     * so network, resume and GPS events do nothing before sign-in.
     */
    var isAlreadyAuthenSuccessed = false

    var locationManager: LocationManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_in)
        ButterKnife.bind(this)
        initViews()
        listenerNetworkConnectState()
        viewModel = ViewModelProviders.of(this).get(SignInViewModel::class.java)
        mAuth = FirebaseAuth.getInstance()

        // On token expiry, signs in again with the stored credentials while timeReSignIn is below
        // 3, incrementing it first so repeated expiries stop once the cap is reached.
        viewModel.observeTokenExpired().observe(this, Observer {
            if (it != null && it) {
                ViewUtil.dismissProgress()
                if (prefManager().myEmailAndPasswordIsAvailble() && timeReSignIn < 3) {
                    timeReSignIn++
                    runAuthenUser(prefManager().getMyEmail()!!, prefManager().getMyPassword()!!)
                }
            }
        })


        // An existing session skips the login form entirely; otherwise a listener is created, but
        // it only starts reporting once onStart registers it.
        if (mAuth.currentUser != null) {
            authenSuccess()
        } else {
            mAuthListner = FirebaseAuth.AuthStateListener { firebaseAuth ->
                if (firebaseAuth.currentUser != null) {
                    AppLogger.d("firebaseAuth_success: ")
                    authenSuccess()
                }
            }
        }
    }

    var networkDisposable: Disposable? = null

    fun listenerNetworkConnectState() {
        // Connectivity is watched on an IO thread and handled on the main thread because the
        // handler touches views; the subscription lives until onDestroy disposes it.
        networkDisposable = ReactiveNetwork.observeNetworkConnectivity(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { connectivity ->
                    when (connectivity.state()) {
                        NetworkInfo.State.CONNECTED -> {
                            lnl_net_work_State.visibility = View.GONE
                            isNetworkConnected = 1
                            // Reconnecting after sign-in resumes the account load that
                            // runGetAccountAfterAuthenSuccess skipped while offline, but only if
                            // GPS is already on.
                            if (isAlreadyAuthenSuccessed && MyUtil.isGpsAreadyEnable(this))
                                runGetAccountAfterAuthenSuccess()
                        }
                        else -> {
                            isNetworkConnected = 0
                            lnl_net_work_State.visibility = View.VISIBLE
                        }
                    }
                }
    }

    /**
     * An empty click handler makes the overlay clickable, so it consumes taps instead of letting
     * them reach the login controls beneath it.
     */
    @OnClick(R.id.splash_view)
    fun splash_view() {
        AppLogger.d("nothing")
    }

    /**
     * Like the splash handler, this absorbs taps on the offline banner.
     */
    @OnClick(R.id.lnl_net_work_State)
    fun lnl_net_work_State() {
        AppLogger.d("nothing")
    }

    @OnClick(R.id.btn_sign_up)
    fun btn_sign_up() {
        startActivityForResult(SignUpActivity::class.java, RC_SIGN_UP, "SignUpActivity")
    }

    override fun onStart() {
        super.onStart()
        // Registered only while started, paired with removal in onStop; the listener is null when
        // a session already existed in onCreate, so nothing is added then.
        if (mAuthListner != null)
            mAuth.addAuthStateListener(mAuthListner!!)
    }

    override fun onStop() {
        super.onStop()
        if (mAuthListner != null)
            mAuth.removeAuthStateListener(mAuthListner!!)
    }

    override fun onDestroy() {
        // Stops connectivity callbacks and the location client before teardown so neither calls
        // back into destroyed views.
        networkDisposable?.dispose()
        googleApiClient?.disconnect()
        super.onDestroy()
    }

    override fun initViews() {
        if (!prefManager().getMyEmail().isNullOrEmpty()) {
            edt_username.setText(prefManager().getMyEmail())
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-checked on every resume, so returning from system location settings swaps the GPS
        // prompt for the login form and, if already signed in, continues loading the account.
        when (MyUtil.isGpsAreadyEnable(this)) {
            false -> {
                rlt_enable_location.visibility = View.VISIBLE
                rlt_login.visibility = View.GONE
            }
            true -> {
                rlt_enable_location.visibility = View.GONE
                rlt_login.visibility = View.VISIBLE
                if (isAlreadyAuthenSuccessed) runGetAccountAfterAuthenSuccess()
            }
        }
        // A new Observer is attached on each resume and onPause removes it; without that removal
        // observers would pile up and one account emission would start the next screen several
        // times. A null account hides the splash so the user can log in again. A non-null account
        // is saved first; admins then go to AdminPageActivity, and other users get their
        // last-login session updated before MainMapActivity2 opens.
        viewModel.observeMyAccount().observe(this, Observer {
            ViewUtil.dismissProgress()
            when (it) {
                null -> splash_view?.visibility = View.GONE
                else -> {
                    prefManager().saveMyAccount(it)
                    if (it.isAdminRole()) {
                        startActivityAndFinish(AdminPageActivity::class.java, "AdminPageActivity")
                    } else {
                        viewModel.updateMyIsLastLoginSessionAfterSignIn()

                        startActivityAndFinish(MainMapActivity2::class.java, "MainMapActivity2")
                    }

                }
            }
        })

    }

    override fun onPause() {
        super.onPause()
        viewModel.observeMyAccount().removeObservers(this)
    }

    @OnClick(R.id.show_hide_pass)
    fun show_hide_pass() {
        ViewUtil.showHidePassWord(edt_password)
        // The icon is chosen after toggling, so it reflects the new state: a masked field shows
        // ic_hide_password.
        show_hide_pass.setImageResource(
                when {
                    ViewUtil.isMaskedPassword(edt_password) -> R.drawable.ic_hide_password
                    else -> R.drawable.ic_show_password
                }
        )
    }

    /**
     * Absorbs taps on the GPS prompt panel so they do not reach views beneath it.
     */
    @OnClick(R.id.rlt_enable_location)
    fun rlt_enable_location() {
        AppLogger.d("No thing clickPlace")
    }

    @OnClick(R.id.btn_back)
    fun btn_back() {
        onBackPressed()
    }

    @OnClick(R.id.btn_enable_location)
    fun btn_enable_location() {
        try {
            // If no activity handles the settings intent, the exception is caught and a generic
            // error toast is shown; onResume re-checks GPS on return.
            startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        } catch (e: Exception) {
            showToastError(R.string.error_default_message)
        }
    }

    @OnClick(R.id.btn_login)
    fun btn_login() {
        val user_name = edt_username.text.toString()
        val password = edt_password.text.toString()
        // Checks run in order and stop at the first failure: for example, "abc" with any password
        // shows email_incorrect. Sign-in starts only when all checks pass and
        // isNetworkAvailableAsk returns true.
        when {
            user_name.isEmpty() -> showToastError(R.string.user_name)
            !ViewUtil.isEmailFormat(user_name) -> showToastError(R.string.email_incorrect)
            password.isEmpty() -> showToastError(R.string.password)
            else -> if (isNetworkAvailableAsk()) {
                runAuthenUser(user_name, password)
            }
        }
    }

    fun runAuthenUser(email: String, password: String) {
        mEmail = email
        ViewUtil.showProgress(this)
        mAuth.signInWithEmailAndPassword(email, password)
                .addOnCompleteListener(this@SignInActivity, OnCompleteListener {
                    // The progress shown before the call is dismissed on both success and failure.
                    ViewUtil.dismissProgress()
                    when (it.isSuccessful) {
                        true -> {
                            Log.d(TAG, "signInWithEmail:success")
                            // The auth session keeps the user signed in, so the password is not kept.
                            prefManager().saveMyEmailAndPassword(email, "")
                            // With a listener registered, it reports this sign-in itself.
                            if (mAuthListner == null) authenSuccess()
                        }
                        else -> {
                            Log.d(TAG, "singInWithEmail:Fail: " + it.exception?.cause)
                            showToastError(R.string.user_name_password_not_found)
                        }
                    }
                })
    }

    fun authenSuccess() {

        isAlreadyAuthenSuccessed = true
        // The RxPermissions instance is created once and reused on later sign-ins.
        if (mRxPermissions == null) {
            mRxPermissions = RxPermissions(this)
        }
        // Denying fine location closes the screen; granting it loads the account at once when GPS
        // is on, and otherwise first asks to enable GPS.
        mRxPermissions!!.request(android.Manifest.permission.ACCESS_FINE_LOCATION)
                ?.subscribe { granted ->
                    when (granted) {
                        true -> when {
                            MyUtil.isGpsAreadyEnable(this) -> {
                                runGetAccountAfterAuthenSuccess()
                            }
                            else -> {
                                enableGps()
                            }
                        }
                        else -> finish()
                    }
                }
    }

    var googleApiClient: GoogleApiClient? = null

    fun enableGps() {
        // The client is built once and reused; each call connects it again and reruns the settings
        // check.
        if (googleApiClient == null) {
            googleApiClient = GoogleApiClient.Builder(this)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this@SignInActivity)
                    .addOnConnectionFailedListener(this@SignInActivity)
                    .build()
        }
        googleApiClient!!.connect()
        locationSetting()
    }

    var locationRequest: LocationRequest? = null
    var locationSettingsRequest: LocationSettingsRequest.Builder? = null
    var pendingResult: PendingResult<LocationSettingsResult>? = null

    fun locationSetting() {
        // A high-accuracy request with a 5000 ms interval and a 3000 ms fastest interval is
        // created once; the builder is also kept, and it is built anew for each check.
        if (locationRequest == null) {
            locationRequest = LocationRequest.create()
            locationRequest!!.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            locationRequest!!.interval = 5000
            locationRequest!!.fastestInterval = 3000
        }
        if (locationSettingsRequest == null)
            locationSettingsRequest = LocationSettingsRequest.Builder()
                    .addLocationRequest(locationRequest!!)
        resultAskGps()
    }

    fun resultAskGps() {
        pendingResult = LocationServices.SettingsApi.checkLocationSettings(googleApiClient!!, locationSettingsRequest!!.build())
        // Only RESOLUTION_REQUIRED is acted on, by showing the system dialog whose answer comes
        // back to onActivityResult with REQUEST_LOCATION; other status codes cause no action here.
        pendingResult!!.setResultCallback { result ->
            when (result.status.statusCode) {
                LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> try {
                    result.status.startResolutionForResult(this@SignInActivity, REQUEST_LOCATION)
                } catch (e: Exception) {

                }
            }
        }
    }

    override fun onConnected(connectionHint: Bundle?) {

    }

    override fun onConnectionSuspended(cause: Int) {

    }

    override fun onConnectionFailed(result: ConnectionResult) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Accepting the GPS dialog continues the account load after sign-in; declining shows a
            // long toast, and onResume keeps the GPS prompt visible while GPS stays off.
            REQUEST_LOCATION -> when (resultCode) {
                Activity.RESULT_OK -> {
                    if (isAlreadyAuthenSuccessed) runGetAccountAfterAuthenSuccess()
                }

                else -> {
                    showToastErrorLong(R.string.enable_gps_need)
                }

            }
        }
    }

    fun runGetAccountAfterAuthenSuccess() {
        // Does nothing while offline or before the first connectivity event. The splash covers the
        // form during loading, and the tracking flavor goes directly to TrackingFlavorActivity
        // without fetching the account.
        if (isNetworkConnected == 1) {
            splash_view?.visibility = View.VISIBLE
            when {
                isTrackingFlavor() -> {
                    startActivityAndFinish(TrackingFlavorActivity::class.java)
                }
                else -> {
                    viewModel.getMyAccount()
                    ViewUtil.showProgress(this)
                }
            }
        }
    }

}
