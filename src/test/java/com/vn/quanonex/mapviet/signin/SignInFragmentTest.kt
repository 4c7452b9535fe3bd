/*
 * Robolectric test that hosts SignInFragment in a plain FragmentActivity, logs in with a created
 * account and checks that the fragment posts LOGIN_SUCCESS on the default EventBus. It also checks
 * that the email is saved but no password. The test instance itself is the subscriber, collecting
 * each message's type in received.
 */
package com.vn.quanonex.mapviet.signin

import android.support.v4.app.FragmentActivity
import com.vn.quanonex.mapviet.R
import com.vn.quanonex.mapviet.awaitUntil
import com.vn.quanonex.mapviet.click
import com.vn.quanonex.mapviet.launch
import com.vn.quanonex.mapviet.createAccount
import com.vn.quanonex.mapviet.resetAppState
import com.vn.quanonex.mapviet.signin.ui.SignInFragment
import com.vn.quanonex.mapviet.type
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sg.ixnotia.mbccsoperationsapp.data.sharepreference.PrefManager
import sg.ixnotia.mbccsoperationsapp.modules.evenbus.MessageEventBus
import sg.ixnotia.mbccsoperationsapp.modules.evenbus.MessageTypeEventBus

@RunWith(RobolectricTestRunner::class)
class SignInFragmentTest {
    private val received = mutableListOf<MessageTypeEventBus?>()

    /**
     * EventBus calls this for every MessageEventBus posted while the instance is registered; the
     * stored type may be null.
     */
    @Subscribe
    fun onMessage(message: MessageEventBus) {
        received.add(message.type)
    }

    @Test
    fun hostedFragmentSignsInAndAnnouncesIt() {
        resetAppState()
        createAccount("fragment@mapviet.vn", "secret5", "user")
        // Registration precedes the click so the announcement cannot be missed; the finally block
        // unregisters even when an assertion fails, because the default bus outlives this test.
        EventBus.getDefault().register(this)
        try {
            val activity = launch(FragmentActivity::class.java)
            // The theme is set before the fragment inflates, and commitNow attaches it
            // synchronously so type and click find its fields at once.
            activity.setTheme(R.style.AppTheme)
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, SignInFragment()).commitNow()
            activity.type(R.id.edt_username, "fragment@mapviet.vn")
            activity.type(R.id.edt_password, "secret5")
            activity.click(R.id.btn_login)

            awaitUntil("login announced") { MessageTypeEventBus.LOGIN_SUCCESS in received }
            assertEquals("fragment@mapviet.vn", PrefManager.getInstance(activity).getMyEmail())
            assertEquals("", PrefManager.getInstance(activity).getMyPassword())
        } finally {
            EventBus.getDefault().unregister(this)
        }
    }
}
