package com.vn.quanonex.mapviet

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.EditText
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.vn.quanonex.mapviet.data.models.MyAccount
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import sg.ixnotia.mbccsoperationsapp.data.sharepreference.PrefManager

/** Runs the main looper until [done] holds, while background threads (Room, Retrofit) finish. */
fun awaitUntil(what: String = "condition", done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < end) {
        idle()
        if (done()) return
        Thread.sleep(20)
    }
    fail("timed out waiting for $what")
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/**
 * The app keeps some state in statics that outlive a test's application: the shared preferences
 * and their holder, the signed-in user and ButterKnife's click debounce. Each test starts from none.
 */
fun resetAppState() {
    // Activities left running by the previous test would still answer the shared auth listeners.
    for (controller in started) {
        try {
            controller.pause().stop().destroy()
        } catch (e: Exception) {
        }
    }
    started.clear()
    FirebaseAuth.getInstance().signOut()
    PrefManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit()
    butterknife.internal.DebouncingOnClickListener::class.java.getDeclaredField("enabled")
        .apply { isAccessible = true }.setBoolean(null, true)
    idle()
}

private val started = mutableListOf<ActivityController<out Activity>>()

/** Starts an activity as the system would (create, start, resume) and idles the main looper. */
fun <T : Activity> launch(activityClass: Class<T>, intent: Intent? = null): T {
    val controller = Robolectric.buildActivity(activityClass, intent).setup()
    started.add(controller)
    idle()
    return controller.get()
}

fun accountsOfVietnam() = FirebaseFirestore.getInstance().collection("countries").document("vietnam").collection("accounts")

/** Creates an account in the auth stand-in and its document in the cloud, then signs out. */
fun createAccount(email: String, password: String, role: String) {
    FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, password)
    accountsOfVietnam().document(email).set(MyAccount().apply { this.email = email; this.role = role })
    idle()
    FirebaseAuth.getInstance().signOut()
}

fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

fun Activity.click(id: Int) {
    findViewById<View>(id).performClick()
    idle()
}
