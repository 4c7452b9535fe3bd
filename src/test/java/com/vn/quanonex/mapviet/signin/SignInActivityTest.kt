/*
 * Robolectric tests of SignInActivity: validation toasts, routing after login by the role stored
 * with the account, refusal of a wrong password, the location-disabled and offline panels, and
 * prefill of the last email. Accounts are made with createAccount and read back through
 * accountsOfVietnam. Asynchronous results are waited for with awaitUntil and idle().
 */
package com.vn.quanonex.mapviet.signin

import android.Manifest
import android.content.Context
import android.location.LocationManager
import android.net.ConnectivityManager
import android.provider.Settings
import android.view.View
import com.google.firebase.auth.FirebaseAuth
import com.vn.quanonex.mapviet.R
import com.vn.quanonex.mapviet.accountsOfVietnam
import com.vn.quanonex.mapviet.admin.AdminPageActivity
import com.vn.quanonex.mapviet.awaitUntil
import com.vn.quanonex.mapviet.click
import com.vn.quanonex.mapviet.createAccount
import com.vn.quanonex.mapviet.idle
import com.vn.quanonex.mapviet.launch
import com.vn.quanonex.mapviet.main.ui.MainMapActivity2
import com.vn.quanonex.mapviet.resetAppState
import com.vn.quanonex.mapviet.type
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import sg.ixnotia.mbccsoperationsapp.data.sharepreference.PrefManager

@RunWith(RobolectricTestRunner::class)
class SignInActivityTest {

    @Before
    fun setUp() {
        resetAppState()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    private fun startSignIn() = launch(SignInActivity::class.java)

    /**
     * Launches a fresh screen, fills both fields and presses login; the outcome may arrive later,
     * so most callers wait before checking it.
     */
    private fun signIn(email: String, password: String): SignInActivity {
        val activity = startSignIn()
        activity.type(R.id.edt_username, email)
        activity.type(R.id.edt_password, password)
        activity.click(R.id.btn_login)
        return activity
    }

    @Test
    fun emptyNameBadEmailAndEmptyPasswordAreRefused() {
        val activity = startSignIn()
        // Checks run in order, name empty, then email format, then password empty, and each press
        // reports only the first field that fails.
        activity.click(R.id.btn_login)
        assertEquals(activity.getString(R.string.user_name), ShadowToast.getTextOfLatestToast())
        activity.type(R.id.edt_username, "not-an-email")
        activity.click(R.id.btn_login)
        assertEquals(activity.getString(R.string.email_incorrect), ShadowToast.getTextOfLatestToast())
        activity.type(R.id.edt_username, "user@mapviet.vn")
        activity.click(R.id.btn_login)
        assertEquals(activity.getString(R.string.password), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun userSignsInAndLandsOnTheMapWithTheSignInRecorded() {
        createAccount("driver@mapviet.vn", "secret1", "user")
        val activity = signIn("driver@mapviet.vn", "secret1")

        // Waits for the start intent, then nextStartedActivity consumes it to confirm a user-role
        // account lands on MainMapActivity2.
        awaitUntil("map screen started") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(MainMapActivity2::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Each poll issues a fresh Firestore read and runs idle() so its success listener fires
        // before recorded is returned; both lastTimeSignIn and deviceIDLastSignIn must have been
        // written.
        awaitUntil("last sign-in recorded") {
            var recorded = false
            accountsOfVietnam().document("driver@mapviet.vn").get().addOnSuccessListener {
                recorded = it.get("lastTimeSignIn") != null && it.get("deviceIDLastSignIn") != null
            }
            idle()
            recorded
        }
        // One progress for the sign-in and one for the single account fetch that follows it.
        assertEquals(2, ShadowDialog.getShownDialogs().size)
        // The password kept in preferences stays empty after a successful login.
        assertEquals("", PrefManager.getInstance(activity).getMyPassword())
    }

    @Test
    fun adminSignsInAndLandsOnTheAdminPage() {
        createAccount("boss@mapviet.vn", "secret2", "admin")
        val activity = signIn("boss@mapviet.vn", "secret2")

        awaitUntil("admin page started") { shadowOf(activity).peekNextStartedActivity() != null }
        // An admin-role account is routed to AdminPageActivity instead of the map.
        assertEquals(AdminPageActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun wrongPasswordIsRefused() {
        createAccount("someone@mapviet.vn", "secret3", "user")
        val activity = signIn("someone@mapviet.vn", "wrong-pass")
        assertEquals(activity.getString(R.string.user_name_password_not_found), ShadowToast.getTextOfLatestToast())
        // currentUser staying null shows the refused login left no session behind.
        assertEquals(null, FirebaseAuth.getInstance().currentUser)
    }

    @Test
    fun gpsOffShowsTheEnableLocationPanelWhoseButtonOpensSettings() {
        val locationManager = RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // With location off, the enable-location panel replaces the login form, and its button
        // fires ACTION_LOCATION_SOURCE_SETTINGS.
        shadowOf(locationManager).setLocationEnabled(false)
        val activity = startSignIn()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.rlt_enable_location).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rlt_login).visibility)
        activity.click(R.id.btn_enable_location)
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun offlineShowsTheNetworkBanner() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network makes the device look offline; an ActivityController is kept so
        // the screen can be taken through pause, stop and destroy.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val screen = Robolectric.buildActivity(SignInActivity::class.java).setup()
        awaitUntil("network banner") { screen.get().findViewById<View>(R.id.lnl_net_work_State).visibility == View.VISIBLE }
        screen.pause().stop().destroy()
        // The empty callback list after destroy shows the activity unregistered each network
        // callback it registered.
        assertTrue(shadowOf(connectivity).networkCallbacks.isEmpty())
    }

    @Test
    fun lastEmailIsFilledIn() {
        createAccount("again@mapviet.vn", "secret4", "user")
        signIn("again@mapviet.vn", "secret4")
        awaitUntil("signed in") { FirebaseAuth.getInstance().currentUser != null }
        // Signs out so the relaunched screen starts without a session; its username field must
        // still hold the email of the previous login.
        FirebaseAuth.getInstance().signOut()
        val activity = startSignIn()
        assertEquals("again@mapviet.vn", activity.findViewById<android.widget.EditText>(R.id.edt_username).text.toString())
        assertNotNull(activity)
    }
}
