package com.vn.quanonex.mapviet

import android.app.Activity
import android.arch.core.executor.ArchTaskExecutor
import android.arch.core.executor.TaskExecutor
import android.content.Context
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentActivity
import android.support.v7.widget.RecyclerView
import android.widget.EditText
import android.widget.Filter
import android.widget.TextView
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.vn.quanonex.mapviet.data.models.MyAccount
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import sg.ixnotia.mbccsoperationsapp.utils.MyUtil
import java.util.Locale
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger
import org.robolectric.Shadows.shadowOf
import sg.ixnotia.mbccsoperationsapp.data.room.AppDatabase
import sg.ixnotia.mbccsoperationsapp.data.sharepreference.PrefManager

/** Runs the main looper until [done] holds, while background threads (Room, Retrofit) finish. */
fun awaitUntil(what: String = "condition", done: () -> Boolean) {
    val end = System.currentTimeMillis() + 30_000
    while (System.currentTimeMillis() < end) {
        idle()
        if (done()) return
        Thread.sleep(20)
    }
    fail("timed out waiting for $what")
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

private val pendingBackgroundWork = AtomicInteger()
private val backgroundThreads = Executors.newCachedThreadPool()
private val backgroundWork = Executor { task ->
    pendingBackgroundWork.incrementAndGet()
    backgroundThreads.execute {
        try {
            task.run()
        } finally {
            pendingBackgroundWork.decrementAndGet()
        }
    }
}

/**
 * Room's queries and change notices (the arch disk-IO executor) and the repository's writes
 * (RxJava's new thread) run on threads of their own, as on a device, but counted, so that
 * [awaitBackgroundWork] knows when they are done.
 */
private fun countBackgroundWork() {
    ArchTaskExecutor.getInstance().setDelegate(object : TaskExecutor() {
        override fun executeOnDiskIO(runnable: Runnable) = backgroundWork.execute(runnable)
        override fun postToMainThread(runnable: Runnable) {
            Handler(Looper.getMainLooper()).post(runnable)
        }
        override fun isMainThread() = Looper.getMainLooper().thread === Thread.currentThread()
    })
    RxJavaPlugins.setNewThreadSchedulerHandler { Schedulers.from(backgroundWork) }
}

/** Waits until that work has run and what it posted to the main thread (LiveData values) has reached the screens. */
fun awaitBackgroundWork() = awaitUntil("background work") {
    pendingBackgroundWork.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle
}

/** A GPS fix of the device, delivered to whoever listens. */
fun gpsFix(lat: Double, lng: Double, speed: Float = 0f) {
    val locationManager = RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager
    shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat; longitude = lng; this.speed = speed; accuracy = 5f; time = System.currentTimeMillis()
    })
    idle()
}

/**
 * The app keeps some state in statics that outlive a test's application: the shared preferences
 * and their holder, the signed-in user, the place history and ButterKnife's click debounce. Each
 * test starts from none.
 */
fun resetAppState() {
    countBackgroundWork()
    // Activities left running by the previous test would still answer the shared auth listeners.
    for (controller in started) {
        try {
            controller.pause().stop().destroy()
        } catch (e: Exception) {
        }
    }
    started.clear()
    awaitBackgroundWork() // a place the last test picked is saved before the tables are cleared
    DeviceGeocoder.known.clear()
    Thread { AppDatabase.getInstance(RuntimeEnvironment.getApplication())!!.clearAllTables() }.apply { start(); join() }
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

/**
 * The host runs a Filter synchronously on the calling thread; a device runs it on its own thread,
 * which the place search needs (it waits there for the Places answer). This shadow has no
 * implementations of its own, so the real Filter runs.
 */
@Implements(Filter::class)
class DeviceFilter

/** The host's geocoder: answers with the addresses in [known] that lie within 3 km of the point. */
@Implements(Geocoder::class)
class DeviceGeocoder {
    companion object {
        val known = mutableListOf<Address>()
    }

    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        known.filter { MyUtil.distance(LatLng(latitude, longitude), LatLng(it.latitude, it.longitude)) <= 3000 }.take(maxResults)
}

fun address(latLng: LatLng, line: String, city: String) = Address(Locale("vi")).apply {
    latitude = latLng.latitude
    longitude = latLng.longitude
    setAddressLine(0, line)
    locality = city
}

/**
 * Types in the place search dialog shown under [tag], once the place history has reached it (a
 * history row arriving while the typed search runs would land among its rows), and picks the first
 * match.
 */
fun FragmentActivity.pickPlace(tag: String, query: String) {
    val dialog = supportFragmentManager.findFragmentByTag(tag) as DialogFragment
    val list = dialog.view!!.findViewById<RecyclerView>(R.id.rv_suggess)
    awaitBackgroundWork()
    dialog.view!!.findViewById<EditText>(R.id.edt_search_to_place).setText(query)
    val folded = MyUtil.removeAccents(query)
    awaitUntil("suggestions for $query") {
        firstRow(list)?.let { MyUtil.removeAccents(it.findViewById<TextView>(R.id.tv_address).text.toString()).contains(folded) } ?: false
    }
    firstRow(list)!!.performClick()
    awaitUntil("$tag closed") { supportFragmentManager.findFragmentByTag(tag) == null }
}

fun firstRow(list: RecyclerView): View? {
    list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY))
    list.layout(0, 0, 320, 480)
    return list.findViewHolderForAdapterPosition(0)?.itemView
}
