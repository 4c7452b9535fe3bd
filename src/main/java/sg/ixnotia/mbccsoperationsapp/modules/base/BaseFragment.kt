/*
 * Shared base for the app's fragments. It logs lifecycle steps, releases a ButterKnife binding
 * when the view is destroyed, and wraps the default EventBus to post typed MessageEventBus
 * messages. Toolbar title and right-button changes are not applied here; they are posted as events
 * for whatever subscriber handles them. It also offers connectivity checks, debounced dialog
 * opening and toast helpers that do nothing while the fragment is detached.
 */
package sg.ixnotia.mbccsoperationsapp.modules.base

import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.Fragment
import android.util.Log
import android.widget.Toast

import butterknife.Unbinder

import com.tbruyelle.rxpermissions2.RxPermissions
import com.vn.quanonex.mapviet.R
import com.vn.quanonex.mapviet.utils.AppLogger

import es.dmoral.toasty.Toasty

import org.greenrobot.eventbus.EventBus

import sg.ixnotia.mbccsoperationsapp.data.sharepreference.PrefManager
import sg.ixnotia.mbccsoperationsapp.modules.evenbus.MessageEventBus
import sg.ixnotia.mbccsoperationsapp.modules.evenbus.MessageTypeEventBus
import sg.ixnotia.mbccsoperationsapp.utils.MyUtil

abstract class BaseFragment : Fragment() {

    /**
     * Only read in onDestroyView; a subclass that binds views stores its Unbinder here so the
     * binding is released with the view.
     */
    protected var mUnbinder: Unbinder? = null

    /**
     * Simple name of the runtime subclass, so logs name the concrete fragment rather than
     * BaseFragment.
     */
    protected val TAG = this.javaClass.simpleName

    protected var mRxPermissions: RxPermissions? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Log.d(TAG, TAG + "_onActivityCreatedFrm")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.d(TAG, TAG + "_onDestroyViewFrm")
        // Fragments that never bound views leave this null and skip unbinding.
        if (mUnbinder != null) {
            mUnbinder!!.unbind()
        }
    }


    /**
     * Wraps the type and the optional text in a MessageEventBus and posts it to every subscriber
     * of the default bus.
     */
    protected fun eventBusPost(typeEventBus: MessageTypeEventBus, message: String?) {
        EventBus.getDefault().post(MessageEventBus(typeEventBus, message))
    }

    protected fun eventBusPost(typeEventBus: MessageTypeEventBus) {
        eventBusPost(typeEventBus, null)
    }

    protected fun eventBusPost(typeEventBus: MessageTypeEventBus, intValue: Int) {
        EventBus.getDefault().post(MessageEventBus(typeEventBus, intValue))
    }

    protected fun eventBusPost(typeEventBus: MessageTypeEventBus, `object`: Any) {
        EventBus.getDefault().post(MessageEventBus(typeEventBus, `object`))
    }

    protected fun registerEvenBus() {
        // The check makes repeated calls harmless, because EventBus throws when the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    protected fun unregisterEvenBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    protected fun prefManager(): PrefManager {
        // The !! throws if the fragment is not attached to a context.
        return PrefManager.getInstance(context!!)
    }

    protected fun isNetworkAvailable(): Boolean {
        return MyUtil.isConnectInternet(context)
    }

    fun errorFromApiServer() {
        showToastError(R.string.title_api_error)
    }

    /**
     * Returns the connectivity state and also shows an error toast when offline, so callers can
     * just bail out on false.
     */
    protected fun isNetworkAvailableAsk(): Boolean {
        val isNetwork = isNetworkAvailable()
        if (!isNetwork) {
            showToastError(R.string.no_internet_conenction)
        }
        return isNetwork
    }

    protected abstract fun initViews()

    protected fun setTitleToolbar(stringId: Int) {
        setTitleToolbar(getString(stringId))
    }

    protected fun setTitleToolbar(toolbarTitle: String?) {
        // The title travels as a SET_TITLE_TOOLBAR event, so it only appears if some subscriber
        // handles that type.
        eventBusPost(MessageTypeEventBus.SET_TITLE_TOOLBAR, toolbarTitle)
    }

    protected fun enableRightTopButton() {
        enableRightTopButton("")
    }

    protected fun enableRightTopButton(stringId: Int) {
        enableRightTopButton(getString(stringId))
    }

    protected fun enableRightTopButton(textAction: String?) {
        eventBusPost(MessageTypeEventBus.ENABLE_RIGHT_TOP_BUTTON, textAction)
    }

    protected fun disableRightTopButton() {
        eventBusPost(MessageTypeEventBus.DISABLE_RIGHT_TOP_BUTTON)
    }

    protected fun showDialog(dialog: DialogFragment) {
        dialog.show(activity!!.supportFragmentManager, "dialog")
    }

    /**
     * A null tag falls back to the plain overload, with tag "dialog" and no debounce.
     */
    protected fun showDialog(dialog: DialogFragment, tagDialog: String?) {
        if (tagDialog == null) {
            showDialog(dialog)
        } else {
            // Ignore repeated opens of the same dialog within 500 ms
            if (System.currentTimeMillis() - prefManager().getLastTimeOpenDialog(tagDialog) < 500) {
                return
            }
            // The time is stored per tag and only when the dialog is shown. For example, with an
            // open at t=1000, a call at t=1300 (300 < 500) is dropped, and a call at t=1600 (600)
            // shows the dialog.
            prefManager().saveLastTimeOpenDialog(tagDialog, System.currentTimeMillis())
            dialog.show(activity!!.supportFragmentManager, tagDialog)
        }
    }

    fun showToastError(msg: String?) {
        AppLogger.d("%s showToastError %s", TAG, msg)
        // A null message or a detached fragment shows nothing, but the message is still logged
        // above.
        if (msg != null && isAdded) {
            Toasty.error(activity!!, msg, Toast.LENGTH_SHORT, true).show()
        }
    }

    fun showToastLongError(msg: String?) {
        AppLogger.d("%s showToastError %s", TAG, msg)
        if (msg != null && isAdded) {
            Toasty.error(activity!!, msg, Toast.LENGTH_LONG, true).show()
        }
    }

    fun showToastLongError(msgId: Int) {
        // getString needs an attached fragment, and it runs before the isAdded check in the String
        // overload.
        showToastLongError(getString(msgId))
    }

    fun showToastError(msgId: Int) {
        showToastError(getString(msgId))
    }

    fun showToastSuccess(msgId: Int) {
        showToastSuccess(getString(msgId))
    }

    fun showToastSuccessLong(msgId: Int) {
        showToastSuccessLong(getString(msgId))
    }

    fun showToastSuccessLong(msg: String?) {
        AppLogger.d("%s showToastSuccessLong %s", TAG, msg)
        if (msg != null && isAdded) {
            Toasty.success(activity!!, msg, Toast.LENGTH_LONG, true).show()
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

    fun showToastSuccess(msg: String?) {
        AppLogger.d("%s showToastSuccess %s", TAG, msg)
        if (msg != null && isAdded) {
            Toasty.success(activity!!, msg, Toast.LENGTH_SHORT, true).show()
        }
    }

    fun showToast(msg: String) {
        // This uses a plain Toast on the application context instead of Toasty, and it logs
        // whether or not the toast is shown.
        if (isAdded) {
            Toast.makeText(context!!.applicationContext, msg, Toast.LENGTH_SHORT).show()
        }
        AppLogger.d("%s SHOW_TOAST %s", TAG, msg)
    }

    fun showToast(msgID: Int) {
        showToast(getString(msgID))
    }
}
