package com.vn.quanonex.mapviet.utils

import android.app.ProgressDialog
import android.content.Context
import android.text.method.PasswordTransformationMethod
import android.util.Patterns
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.vn.quanonex.mapviet.R

object ViewUtil {
    // One progress dialog at a time, shared by every screen.
    private var progressDialog: ProgressDialog? = null

    @JvmStatic
    fun showProgress(context: Context?) {
        showProgress(context, R.string.loading)
    }

    @JvmStatic
    fun showProgress(context: Context?, messageId: Int) {
        if (context == null) return
        dismissProgress()
        progressDialog = ProgressDialog(context).apply {
            setMessage(context.getString(messageId))
            setCancelable(false)
            show()
        }
    }

    @JvmStatic
    fun dismissProgress() {
        try {
            progressDialog?.dismiss()
        } catch (e: Exception) {
        }
        progressDialog = null
    }

    @JvmStatic
    fun isMaskedPassword(editText: EditText): Boolean = editText.transformationMethod is PasswordTransformationMethod

    @JvmStatic
    fun showHidePassWord(editText: EditText) {
        editText.transformationMethod = if (isMaskedPassword(editText)) null else PasswordTransformationMethod.getInstance()
        editText.setSelection(editText.text.length)
    }

    @JvmStatic
    fun isEmailFormat(email: String?): Boolean = email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches()

    @JvmStatic
    fun setDrawableLeft(textView: TextView, drawableId: Int) {
        textView.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0)
    }

    @JvmStatic
    fun setDrawableRight(textView: TextView, drawableId: Int) {
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableId, 0)
    }

    @JvmStatic
    fun setVisibility(visibility: Int, vararg views: View?) {
        for (view in views) view?.visibility = visibility
    }
}
