/*
 * Base for bottom-sheet dialog fragments. It gives subclasses toast helpers that log every message
 * and show it only while the fragment is attached. It also wraps EventBus registration and
 * posting, reads PrefManager through the fragment's context, and unbinds a subclass-supplied
 * Unbinder when the view is destroyed. Subclasses implement initViews and may set mUnbinder and
 * mRxPermissions.
 */
package com.vn.quanonex.mapviet.base

import android.support.design.widget.BottomSheetDialogFragment
import android.util.Log
import android.widget.Toast

import butterknife.Unbinder

import com.tbruyelle.rxpermissions2.RxPermissions
import com.vn.quanonex.mapviet.utils.AppLogger

import es.dmoral.toasty.Toasty

import org.greenrobot.eventbus.EventBus

import sg.ixnotia.mbccsoperationsapp.data.sharepreference.PrefManager
import sg.ixnotia.mbccsoperationsapp.modules.evenbus.MessageEventBus
import sg.ixnotia.mbccsoperationsapp.modules.evenbus.MessageTypeEventBus

abstract class BaseBottomSheetDialog : BottomSheetDialogFragment() {

    protected val TAG = javaClass.simpleName
    protected var mRxPermissions: RxPermissions? = null
    protected var mUnbinder: Unbinder? = null


    protected abstract fun initViews()


    fun showToastError(msg: String?) {
        AppLogger.d("%s showToastError %s", TAG, msg)
        // The isAdded check keeps activity!! from throwing once the fragment is detached. A null
        // message is logged but never shown.
        if (msg != null && isAdded) {
            Toasty.error(activity!!, msg, Toast.LENGTH_SHORT, true).show()
        }
    }

    /**
     * The resource id is resolved with getString, which needs the fragment attached to a context
     * even though the String overload checks isAdded itself.
     */
    fun showToastErrorLong(msgId: Int) {
        showToastErrorLong(getString(msgId))
    }

    fun showToastErrorLong(msg: String?) {
        AppLogger.d("%s showToastError %s", TAG, msg)
        if (msg != null && isAdded) {
            Toasty.error(activity!!, msg, Toast.LENGTH_LONG, true).show()
        }
    }

    fun showToastSuccess(msg: String?) {
        AppLogger.d("%s showToastSuccess %s", TAG, msg)
        if (msg != null && isAdded) {
            Toasty.success(activity!!, msg, Toast.LENGTH_SHORT, true).show()
        }
    }

    fun showToastInfo(msgId: Int) {
        showToastInfo(getString(msgId))
    }

    fun showToastInfo(msg: String?) {
        AppLogger.d("%s showToastInfo %s", TAG, msg)
        if (msg != null && isAdded) {
            Toasty.info(activity!!, msg, Toast.LENGTH_SHORT, true).show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.d(TAG, "${TAG}_onDestroyViewDialog")
        // Only subclasses that stored a binding in mUnbinder get it unbound here.
        if (mUnbinder != null) {
            mUnbinder!!.unbind()
        }
    }

    fun showToastError(msgId: Int) {
        showToastError(getString(msgId))
    }

    fun showToastSuccess(msgId: Int) {
        showToastSuccess(getString(msgId))
    }

    protected fun registerEvenBus() {
        // EventBus throws if the same subscriber registers twice, so the check makes repeated
        // calls harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    protected fun unregisterEvenBus() {
        // Mirrors the register guard, so calling this when not registered does nothing.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    protected fun eventBusPost(typeEventBus: MessageTypeEventBus) {
        // Passing null routes to the Any? overload, which posts a message carrying only the type.
        eventBusPost(typeEventBus, null)
    }

    protected fun eventBusPost(typeEventBus: MessageTypeEventBus, intValue: Int) {
        EventBus.getDefault().post(MessageEventBus(typeEventBus, intValue))
    }

    protected fun eventBusPost(typeEventBus: MessageTypeEventBus, obj: Any?) {
        // A non-null object is attached to the message. Otherwise the type-only MessageEventBus
        // constructor is used.
        if (obj != null) {
            EventBus.getDefault().post(MessageEventBus(typeEventBus, obj))
        } else {
            EventBus.getDefault().post(MessageEventBus(typeEventBus))
        }
    }


    protected fun prefManager(): PrefManager {
        // context!! throws if called while the fragment is detached.
        return PrefManager.getInstance(context!!)
    }

}
