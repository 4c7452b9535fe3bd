/*
 * Shows an email and password sign-in screen backed by Firebase Authentication and posts
 * LOGIN_SUCCESS on the event bus once a user is signed in. onActivityCreated fetches the auth
 * instance and either reports success at once or builds a state listener, which onStart attaches
 * and onStop detaches. The login button validates input and checks the network before calling
 * signInWithEmailAndPassword. A successful sign-in reaches authenSuccess through that listener,
 * not through the completion callback.
 */
package com.vn.quanonex.mapviet.signin.ui

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.auth.FirebaseAuth
import com.vn.quanonex.mapviet.R
import com.vn.quanonex.mapviet.utils.AppLogger
import com.vn.quanonex.mapviet.utils.ViewUtil
import sg.ixnotia.mbccsoperationsapp.modules.base.BaseFragment
import sg.ixnotia.mbccsoperationsapp.modules.evenbus.MessageTypeEventBus

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class SignInFragment : BaseFragment() {
    @BindView(R.id.edt_username)
    lateinit var edt_username: EditText
    @BindView(R.id.edt_password)
    lateinit var edt_password: EditText
    @BindView(R.id.show_hide_pass)
    lateinit var show_hide_pass: ImageButton

    lateinit var mAuth: FirebaseAuth
    lateinit var mAuthListner: FirebaseAuth.AuthStateListener

    /**
     * Set before the request starts, so it holds the last attempted address even when sign-in
     * fails.
     */
    var mEmail: String = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_sign_in, container, false)
        // Binding must happen before initViews or any click handler touches the bound views.
        this.mUnbinder = ButterKnife.bind(this, view)
        initViews()
        return view
    }
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // mAuth is first assigned here, so onStart, onStop and the login handlers depend on this
        // method having run before them.
        mAuth = FirebaseAuth.getInstance()
        //check authen
        if (mAuth.currentUser != null) {
            authenSuccess()
        } else {
            // Firebase calls this listener once it is registered and on each sign-in or sign-out;
            // only a non-null user triggers authenSuccess, so sign-outs are ignored.
            mAuthListner = FirebaseAuth.AuthStateListener { firebaseAuth ->
                if (firebaseAuth.currentUser != null) {
                    AppLogger.d("firebaseAuth_success: ")
                    authenSuccess()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The listener is only created when no user was signed in yet
        if (::mAuthListner.isInitialized) {
            mAuth.addAuthStateListener(mAuthListner)
        }
    }

    override fun onStop() {
        super.onStop()
        // The isInitialized check matches onStart, so removal is only tried for a listener that
        // was built and added.
        if (::mAuthListner.isInitialized) {
            mAuth.removeAuthStateListener(mAuthListner)
        }
    }

    @OnClick(R.id.show_hide_pass)
    fun show_hide_pass() {
        ViewUtil.showHidePassWord(edt_password)
        // The icon is chosen after the toggle, from the field's new masked state.
        if(ViewUtil.isMaskedPassword(edt_password)){
            show_hide_pass.setImageResource(R.drawable.ic_hide_password)
        }else {
            show_hide_pass.setImageResource(R.drawable.ic_show_password)
        }
    }

    @OnClick(R.id.btn_login)
    fun btn_login(){
        val userName = edt_username.text.toString()
        val password = edt_password.text.toString()

        // Checks stop at the first failure, so an empty username shows user_name without the email
        // format or password being checked.
        if(userName.isEmpty()){
            showToastError(R.string.user_name)
            return
        }
        if(!ViewUtil.isEmailFormat(userName)){
            showToastError(R.string.email_incorrect)
            return
        }
        if(password.isEmpty()){
            showToastError(R.string.password)
            return
        }

        // Nothing is sent when the network check returns false.
        if(isNetworkAvailableAsk()){
            runAuthenUser(userName, password)
        }
    }
    fun runAuthenUser(email: String, password: String) {
        mEmail = email
        ViewUtil.showProgress(context)
        // Binding the callback to the activity makes Play services drop it once that activity
        // stops.
        mAuth.signInWithEmailAndPassword(email, password)
            .addOnCompleteListener(activity!!, OnCompleteListener { task ->
                ViewUtil.dismissProgress()
                // Success only saves the email; the LOGIN_SUCCESS post comes from the auth state
                // listener.
                if (task.isSuccessful) {
                    Log.d(TAG, "signInWithEmail:success")
                    // The auth session keeps the user signed in, so the password is not kept.
                    prefManager().saveMyEmailAndPassword(email, "")
                } else {
                    Log.d(TAG, "singInWithEmail:Fail: " + task.exception?.cause)
                    showToastError(R.string.user_name_password_not_found)
                }
            })
    }

    fun authenSuccess() {
        eventBusPost(MessageTypeEventBus.LOGIN_SUCCESS)
    }

    override fun initViews() {
    }
}
