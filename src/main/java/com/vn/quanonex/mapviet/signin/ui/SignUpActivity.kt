/*
 * Handles sign-up. It checks the form input in a fixed order, creates a Firebase Auth user from
 * the email and password, and after that succeeds creates a MyAccount record through
 * SignInViewModel. If Auth says the email is already in use, it asks the view model whether a
 * MyAccount exists for that email. If none exists it creates the record; otherwise it reveals the
 * forgot-password button, which sends a reset email. mEmail and mPhone are set in btn_create and
 * read later by the asynchronous callbacks, so every later step depends on btn_create having run
 * first.
 */
package com.vn.quanonex.mapviet.signin.ui

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.FirebaseAuthWeakPasswordException
import com.raldatix.football.lover.base.BaseActivity
import com.vn.quanonex.mapviet.R
import com.vn.quanonex.mapviet.base.ApiCallbackInterface
import com.vn.quanonex.mapviet.data.models.MyAccount
import com.vn.quanonex.mapviet.signin.SignInViewModel
import com.vn.quanonex.mapviet.utils.TimeUtil
import com.vn.quanonex.mapviet.utils.ValidateUtil
import com.vn.quanonex.mapviet.utils.ViewUtil
import sg.ixnotia.mbccsoperationsapp.utils.AppConstant
import sg.ixnotia.mbccsoperationsapp.utils.MyUtil

class SignUpActivity : BaseActivity() {
    @BindView(R.id.edt_username)
    lateinit var edt_username: EditText

    @BindView(R.id.edt_phone)
    lateinit var edt_phone: EditText

    @BindView(R.id.edt_password)
    lateinit var edt_password: EditText

    @BindView(R.id.edt_re_password)
    lateinit var edt_re_password: EditText

    @BindView(R.id.show_hide_pass)
    lateinit var show_hide_pass: ImageButton

    @BindView(R.id.show_re_hide_pass)
    lateinit var show_re_hide_pass: ImageButton

    @BindView(R.id.btn_forgot_password)
    lateinit var btn_forgot_password: Button

    /**
     * Both lateinit fields are assigned in onCreate before any click handler can use them; reading
     * them earlier throws.
     */
    lateinit var viewModel: SignInViewModel
    lateinit var mAuth: FirebaseAuth


    //-email và phone khi nhấn btn_create: để gửi mật khẩu đăng ký qua email
    var mEmail: String = ""
    /**
     * createAccountAuthSuccess reads the phone from here rather than from a parameter, so it uses
     * the value from the most recent btn_create.
     */
    var mPhone: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up)
        // Binding must come after setContentView so the @BindView fields resolve to views in
        // activity_sign_up; until then they are uninitialized.
        ButterKnife.bind(this)

        this.mAuth = FirebaseAuth.getInstance()
        this.viewModel = ViewModelProviders.of(this).get(SignInViewModel::class.java)
        initViews()
    }

    override fun initViews() {

    }

    @OnClick(R.id.show_hide_pass)
    fun showHidePassword() {
        ViewUtil.showHidePassWord(edt_password)
        // The icon is picked after toggling, so it shows the new state: a masked field gets
        // ic_hide_password.
        show_hide_pass.setImageResource(if (ViewUtil.isMaskedPassword(edt_password)) R.drawable.ic_hide_password else R.drawable.ic_show_password)
    }

    @OnClick(R.id.show_re_hide_pass)
    fun show_re_hide_pass() {
        ViewUtil.showHidePassWord(edt_re_password)
        show_re_hide_pass.setImageResource(if (ViewUtil.isMaskedPassword(edt_re_password)) R.drawable.ic_hide_password else R.drawable.ic_show_password)
    }





    @OnClick(R.id.btn_create)
    fun btn_create() {
        // Email and phone are trimmed but passwords are not, so spaces count in both the password
        // and the match check.
        this.mEmail = edt_username.text.toString().trim()
        this.mPhone = edt_phone.text.toString().trim()
        val password = edt_password.text.toString()
        val rePassword = edt_re_password.text.toString()
        // Each check returns on failure, so only the first problem found is shown.
        if (mEmail.isEmpty()){
            showToastError(R.string.user_name)
            return
        }
        if (!ViewUtil.isEmailFormat(mEmail)){
            showToastError(R.string.email_incorrect)
            return
        }
        if (mPhone.isEmpty()){
            showToastError(R.string.phone_your)
            return
        }
        // Length is bounded 9 to 12 inclusive: an 8-digit number is rejected and a 12-digit one is
        // accepted.
        if (ValidateUtil.isNotPhoneNumberFormat(mPhone) || mPhone.length < 9 || mPhone.length > 12){
            showToastError(R.string.wrong_phone_number_format)
            return
        }
        if (password.isEmpty()){
            showToastError(R.string.password)
            return
        }
        if (rePassword.isEmpty()){
            showToastError(R.string.re_enter_password)
            return
        }
        if (password != rePassword) {
            showToastError(R.string.re_enter_password_wrong)
            return
        }
        // Account creation starts only if isNetworkAvailableAsk returns true; otherwise nothing
        // more happens in this method.
        if (isNetworkAvailableAsk()) {
            runCreateAccount(mEmail, password)
        }
    }

    //Tạo Account trong auth trước, khi tạo thành công -> tạo account trong myAccount
    fun runCreateAccount(email: String, password: String) {
        ViewUtil.showProgress(this)
        mAuth.createUserWithEmailAndPassword(email, password)
                .addOnCompleteListener(this) { task ->
                    ViewUtil.dismissProgress()
                    if (task.isSuccessful) {
                        Log.d(TAG, "createUserWithEmail:success: " + mAuth.currentUser?.uid)
                        createAccountAuthSuccess(email, password)
                    } else {
                        Log.w(TAG, "createUserWithEmail:failure2: ", task.exception)
                        val exception = task.exception
                        if (exception is FirebaseAuthUserCollisionException) {
                            val errorCode = exception.errorCode
                            // The error code is compared without regard to case. A collision with
                            // any other code gets the generic sign-up error.
                            if (AppConstant.ERROR_EMAIL_ALREADY_IN_USE.equals(errorCode, true)) {
                                checkMyAccountIfAreadyRegisterAuth(email, password)
                            } else {
                                showToastError(R.string.error_sign_up)
                            }
                        } else if (exception is FirebaseAuthWeakPasswordException) {
                            showToastError(R.string.error_password_short)
                        } else {
                            showToastError(R.string.error_sign_up)
                        }
                    }
                }
    }

    //tạo tài khoản xong, check xem có hợp lệ ko,
    fun checkMyAccountIfAreadyRegisterAuth(email: String, password: String) {
        viewModel.getMyAccount(email, object : ApiCallbackInterface<MyAccount, String> {
            override fun onSuccess(result: MyAccount?) {
                //neu account da ton tai,
                if (result != null) {
                    showToastError(R.string.this_email_already_create_account)
                    // The button's handler sends the reset email to mEmail, the address that was
                    // just rejected.
                    btn_forgot_password.visibility = View.VISIBLE
                } else {
                    //ko ton tai -> account hop le -> it's ok -> break down
                    createAccountAuthSuccess(email, password)
                }
            }

            override fun onFailure(error: String?) {
                errorFromApiServer()
            }
        })
    }

    /**
     * This runs after a new Auth user is created or after an existing Auth user is found with no
     * record. Both paths build the same MyAccount with role "user" and the current time.
     */
    fun createAccountAuthSuccess(email: String, password: String) {
        showProgress()
        val myAccount = MyAccount()
        myAccount.email = email
        myAccount.phone = mPhone
        myAccount.createDate = TimeUtil.now()
        myAccount.role = "user"
        myAccount.deviceName = MyUtil.myDeviceId()

        viewModel.createAccount(myAccount, object : ApiCallbackInterface<Boolean, String> {
            override fun onSuccess(result: Boolean?) {
                dismissProgress()
                // The auth session keeps the user signed in, so the password is not kept.
                prefManager().saveMyEmailAndPassword(email, "")
                setResult(RESULT_OK)
                finish()
            }

            // The Auth user already exists at this point. A retry hits the email-in-use branch,
            // finds no record and calls this method again.
            override fun onFailure(error: String?) {
                dismissProgress()
                errorFromApiServer()
            }
        })
    }

    @OnClick(R.id.btn_login)
    fun btn_login() {
        // btn_login and btn_back both just leave through onBackPressed.
        onBackPressed()
    }

    @OnClick(R.id.btn_back)
    fun btn_back() {
        onBackPressed()
    }

    @OnClick(R.id.btn_forgot_password)
    fun btn_forgot_password(){
        ViewUtil.showProgress(this)
        // Sends to mEmail as captured by btn_create, not to whatever is in the email field now.
        mAuth.sendPasswordResetEmail(mEmail)
                .addOnCompleteListener(object : OnCompleteListener<Void>{
                    override fun onComplete(task: Task<Void>) {
                        ViewUtil.dismissProgress()
                        if (task.isSuccessful) {
                            showToastSuccessLong(String.format(getString(R.string.password_send_to_email), mEmail))
                        } else {
                            showToastError(R.string.title_api_error)
                        }
                    }
                })
    }

}
