/*
 * Robolectric tests of SignUpActivity. Creating an account writes a Firestore document with role
 * user and the phone, returns RESULT_OK and saves the email. Each field's check shows its own
 * toast, and a taken email is refused and exposes a forgot-password button that sends a reset
 * mail. fillAndCreate launches a new screen for each attempt, so earlier input never carries over.
 */
package com.vn.quanonex.mapviet.signin

import android.app.Activity
import android.view.View
import com.google.firebase.auth.FirebaseAuth
import com.vn.quanonex.mapviet.R
import com.vn.quanonex.mapviet.accountsOfVietnam
import com.vn.quanonex.mapviet.click
import com.vn.quanonex.mapviet.createAccount
import com.vn.quanonex.mapviet.data.models.MyAccount
import com.vn.quanonex.mapviet.idle
import com.vn.quanonex.mapviet.launch
import com.vn.quanonex.mapviet.resetAppState
import com.vn.quanonex.mapviet.signin.ui.SignUpActivity
import com.vn.quanonex.mapviet.type
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import sg.ixnotia.mbccsoperationsapp.data.sharepreference.PrefManager

@RunWith(RobolectricTestRunner::class)
class SignUpActivityTest {

    @Before
    fun setUp() = resetAppState()

    /**
     * rePassword defaults to password, so only the mismatch case passes a different value.
     */
    private fun fillAndCreate(email: String, phone: String, password: String, rePassword: String = password): SignUpActivity {
        val activity = launch(SignUpActivity::class.java)
        activity.type(R.id.edt_username, email)
        activity.type(R.id.edt_phone, phone)
        activity.type(R.id.edt_password, password)
        activity.type(R.id.edt_re_password, rePassword)
        activity.click(R.id.btn_create)
        return activity
    }

    private fun lastToast() = ShadowToast.getTextOfLatestToast()

    @Test
    fun newUserGetsAnAccountDocumentWithRoleUser() {
        val activity = fillAndCreate("new.user@mapviet.vn", "0912345678", "secret1")

        var stored: MyAccount? = null
        // Reads the stored account document; idle() lets the success listener run before stored is
        // checked.
        accountsOfVietnam().document("new.user@mapviet.vn").get().addOnSuccessListener { stored = it.toObject(MyAccount::class.java) }
        idle()
        assertEquals("user", stored!!.role)
        assertEquals("0912345678", stored!!.phone)
        // A successful sign-up finishes the screen with RESULT_OK, saves the email and leaves the
        // stored password empty.
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("new.user@mapviet.vn", PrefManager.getInstance(activity).getMyEmail())
        assertEquals("", PrefManager.getInstance(activity).getMyPassword())
    }

    @Test
    fun eachFieldIsValidatedWithItsMessage() {
        // Each attempt fails only on the field under test: "09123" is too short and "09123456ab"
        // has letters, both a wrong phone format, and a five-character password is too short while
        // seven-character "secret1" passes.
        val activity = fillAndCreate("bad-email", "0912345678", "secret1")
        assertEquals(activity.getString(R.string.email_incorrect), lastToast())
        fillAndCreate("a@mapviet.vn", "09123", "secret1")
        assertEquals(activity.getString(R.string.wrong_phone_number_format), lastToast())
        fillAndCreate("a@mapviet.vn", "09123456ab", "secret1")
        assertEquals(activity.getString(R.string.wrong_phone_number_format), lastToast())
        fillAndCreate("a@mapviet.vn", "0912345678", "secret1", "secret2")
        assertEquals(activity.getString(R.string.re_enter_password_wrong), lastToast())
        fillAndCreate("a@mapviet.vn", "0912345678", "12345")
        assertEquals(activity.getString(R.string.error_password_short), lastToast())
    }

    @Test
    fun usedEmailIsRefusedAndForgotPasswordSendsAResetMail() {
        createAccount("taken@mapviet.vn", "secret1", "user")
        val activity = fillAndCreate("taken@mapviet.vn", "0912345678", "other-secret")
        // The taken-email refusal comes after an asynchronous check, so idle() runs before the
        // toast is read.
        idle()
        assertEquals(activity.getString(R.string.this_email_already_create_account), lastToast())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btn_forgot_password).visibility)

        activity.click(R.id.btn_forgot_password)
        // takeLast(1) compares only the newest reset recipient, whatever the list held before.
        assertEquals(listOf("taken@mapviet.vn"), FirebaseAuth.getInstance().passwordResetEmails.takeLast(1))
        assertEquals(String.format(activity.getString(R.string.password_send_to_email), "taken@mapviet.vn"), lastToast())
    }
}
