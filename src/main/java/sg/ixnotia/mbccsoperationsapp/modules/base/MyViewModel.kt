/*
 * Base ViewModel that reads and writes Firestore data for accounts, speed warnings
 * (CanhBaoQuaTocDo), traffic signs, a test location and the latest app version. Firestore results
 * reach the UI through LiveData fields exposed by the observe* methods, or through
 * ApiCallbackInterface callbacks. Each listen* method first removes the registration it stored
 * earlier and then stores a new one, so each kind of realtime listener has at most one active
 * registration. Read failures go through isTokenExpired, which raises isPermissionDenied only for
 * PERMISSION_DENIED errors.
 */
package sg.ixnotia.mbccsoperationsapp.modules.base

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.util.Log

import com.google.android.gms.maps.model.LatLng
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.SetOptions
import com.vn.quanonex.mapviet.MyApp
import com.vn.quanonex.mapviet.base.ApiCallbackInterface
import com.vn.quanonex.mapviet.data.DbHelper
import com.vn.quanonex.mapviet.data.FirebaseConst
import com.vn.quanonex.mapviet.data.models.CanhBaoQuaTocDo
import com.vn.quanonex.mapviet.data.models.LastestVersion
import com.vn.quanonex.mapviet.data.models.MyAccount
import com.vn.quanonex.mapviet.data.models.MyLocationInfo
import com.vn.quanonex.mapviet.data.models.TrafficSignMap
import com.vn.quanonex.mapviet.utils.TimeUtil

import io.reactivex.disposables.CompositeDisposable

import sg.ixnotia.mbccsoperationsapp.data.sharepreference.PrefManager

abstract class MyViewModel : ViewModel() {
    /**
     * Taken from the runtime class, so each subclass logs under its own simple name.
     */
    protected val TAG: String = this::class.java.simpleName

    /**
     * Replaced by listenVersionAppChange; the getter and setter below let callers read or swap it.
     */
    private var listenerRealtimeVersionAppChange: ListenerRegistration? = null

    protected val compositeDisposable = CompositeDisposable()

    /**
     * Calls DbHelper.getInstance() on every access instead of keeping a reference in this class.
     */
    protected val dbHelper: DbHelper
        get() = DbHelper.getInstance()

    /**
     * Set to true by isTokenExpired and set back to null by resetTokenExpiredFlag, so observers
     * receive either true or null.
     */
    protected val isPermissionDenied = MediatorLiveData<Boolean>()

    /**
     * Written by both getMyAccount() and listenRealtimeMyAccount(), so the most recent write wins.
     */
    private val myAccount = MutableLiveData<MyAccount>()

    /**
     * Filled only by listenMyDeployAccounts.
     */
    protected val myDeployAccounts = MediatorLiveData<List<MyAccount>>()

    private var listenCurrentLOcationTest: ListenerRegistration? = null


    fun observeMyAccount(): LiveData<MyAccount> = myAccount

    /**
     * Task listeners added without an executor run on the main thread, which is why setValue is
     * allowed here. A failure reaches both the complete listener (clearing the account) and the
     * failure listener (checking for permission denial).
     */
    fun getMyAccount() {
        myAccountDocument()
                .get()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        // toObject returns null for a document that does not exist, so a missing
                        // account also ends as null.
                        task.result?.let { document ->
                            myAccount.value = document.toObject(MyAccount::class.java)
                        } ?: run {
                            myAccount.setValue(null)
                        }
                    } else {
                        myAccount.setValue(null)
                    }
                }
                .addOnFailureListener { e ->
                    isTokenExpired(e)
                }
    }


    /**
     * Stops updates but keeps the old registration in the field.
     */
    fun unListenRealtimeMyAccount() {
        mRealtimeListenMyAccount?.remove()
    }

    private var mRealtimeListenMyAccount: ListenerRegistration? = null
    /**
     * Removing the previous registration first keeps one snapshot listener on the account
     * document, so repeated calls do not stack duplicate updates.
     */
    fun listenRealtimeMyAccount() {
        mRealtimeListenMyAccount?.let { listener ->
            listener.remove()
            mRealtimeListenMyAccount = null
        }
        mRealtimeListenMyAccount =
                myAccountDocument()
                        .addSnapshotListener { snapshot, e ->
                            if (e != null) {
                                // On a listen error myAccount keeps its last value.
                                Log.e(TAG, "Listen failed!", e)
                                return@addSnapshotListener
                            }

                            // A deleted document arrives as a null object and clears the account.
                            myAccount.value = snapshot?.toObject(MyAccount::class.java)
                        }
    }

    /**
     * Email of the current Firebase Auth user, or null when no one is signed in; this differs from
     * myAccountDocument, which is keyed by dbHelper.uuidMyAccount.
     */
    fun myUuidMyAccount(): String?
            = dbHelper.firebaseAuth.currentUser?.email


    fun myAccountDocument() : DocumentReference {
        // Resolves the current account by dbHelper.uuidMyAccount inside the shared accounts
        // collection.
        return myAccountsCollection().document(dbHelper.uuidMyAccount)
    }

    fun updateMyIsLastLoginSessionAfterSignIn() {
        // An absent ANDROID_ID is written as an empty string. Firestore update fails when the
        // document does not exist, and that failure is only logged.
        val myDeferAcc =  hashMapOf<String, Any>(
                FirebaseConst.deviceIDLastSignIn to (MyApp.ANDROID_ID ?: ""),
                FirebaseConst.lastTimeSignIn to TimeUtil.now())

        myAccountDocument()
                .update(myDeferAcc)
                .addOnSuccessListener { _ ->
                    Log.d(TAG, "DocumentSnapshot successfully updated!")
                }
                .addOnFailureListener { e ->
                    Log.w(TAG, "Error updating document", e)
                }
    }

    /**
     * Looks up an arbitrary email and reports through the callback instead of LiveData. A missing
     * document gives onSuccess(null); an error can call onFailure(null) twice, once from each
     * listener.
     */
    fun getMyAccount(myEmail: String, callback: ApiCallbackInterface<MyAccount?, String?>?) {
        myAccountsCollection()
                .document(myEmail)
                .get()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        task.result?.let { doc ->
                            callback?.onSuccess(doc.toObject(MyAccount::class.java))
                        } ?: run {
                            callback?.onSuccess(null)
                        }
                    } else {
                        callback?.onFailure(null)
                    }
                }
                .addOnFailureListener { e ->
                    callback?.onFailure(null)
                }
    }

    /**
     * Path countries / FirebaseConst.vietnam / accounts, shared by every account method in this
     * class.
     */
    fun myAccountsCollection():CollectionReference {
        return dbHelper.fbFirestore
                .collection(FirebaseConst.countries)
                .document(FirebaseConst.vietnam)
                .collection(FirebaseConst.accounts)
    }

    fun unListenMyDeployAccounts() {
        mRealtimeListenMyDeployAccount?.remove()
    }

    private var mRealtimeListenMyDeployAccount: ListenerRegistration? = null

    /**
     * Watches the whole accounts collection and rebuilds the list on each snapshot. Example: three
     * documents, one disabled and one without the deploy role, produce a list of one.
     */
    fun listenMyDeployAccounts() {
        mRealtimeListenMyDeployAccount?.let { listener ->
            listener.remove()
            mRealtimeListenMyDeployAccount = null
        }
        mRealtimeListenMyDeployAccount =
                myAccountsCollection()
                        .addSnapshotListener { snapshot, e ->
                            if (e != null) {
                                Log.e(TAG, "Listen failed!", e)
                                return@addSnapshotListener
                            }

                            val deployAcc = mutableListOf<MyAccount>()
                            if (snapshot?.documents?.isNotEmpty() == true) {
                                for (doc in snapshot.documents) {
                                    val acc = doc?.toObject(MyAccount::class.java)
                                    if(acc != null && acc.isDeployRole() && acc.enable) {
                                        deployAcc.add(acc)
                                    }
                                }
                            }
                            // Assigned even when empty, so observers also see the list become
                            // empty.
                            myDeployAccounts.value = deployAcc
                        }
    }

    fun observeMyDeployAccounts(): LiveData<List<MyAccount>> = myDeployAccounts

    /**
     * Only PERMISSION_DENIED raises the flag; other codes and non-Firestore exceptions change
     * nothing.
     */
    fun isTokenExpired(e: Exception?) {
        if (e is FirebaseFirestoreException) {

            when (e.code) {
                FirebaseFirestoreException.Code.PERMISSION_DENIED -> {
                    isPermissionDenied.value = true
                }
            }
        }
    }


    fun observeTokenExpired(): LiveData<Boolean> = isPermissionDenied

    fun resetTokenExpiredFlag() {
        isPermissionDenied.value = null
    }

    /**
     * Soft delete: clears enable on the caller's own object and merges it back, so the document
     * stays but listenMyDeployAccounts drops it. email!! throws when email is null.
     */
    fun deleteAccount(account: MyAccount) {
        account.enable = false
        val merge = SetOptions.merge()
        myAccountsCollection()
                .document(account.email!!)
                .set(account, merge)
    }

    /**
     * A merge set creates the document or updates its fields; the callback receives true on
     * success, or "cancel" or "failure".
     */
    fun createAccount(account: MyAccount, callback: ApiCallbackInterface<Boolean?, String?>) {
        val merge = SetOptions.merge()
        myAccountsCollection()
                .document(account.email!!)
                .set(account, merge)
                .addOnSuccessListener { _ ->
                    callback?.onSuccess(true)
                }
                .addOnCanceledListener {
                    callback?.onFailure("cancel")
                }
                .addOnFailureListener { _ ->
                    callback?.onFailure("failure")
                }
    }

    fun mapBuildTrafficSignCollection(): CollectionReference {
        return dbHelper.fbFirestore
                .collection(FirebaseConst.countries)
                .document(FirebaseConst.vietnam)
                .collection(FirebaseConst.buildTrafficSigns)
    }

    /**
     * Writes only when the document has no data, so an existing sign is never overwritten; read
     * failures are ignored.
     */
    fun saveLocationSign(
            sign: TrafficSignMap
    ) {
        mapBuildTrafficSignCollection()
                .document(sign.id!!)
                .get()
                .addOnSuccessListener {documentSnapshot ->
                    if(documentSnapshot?.data == null) {
                        addBuildTrafficSign(sign)
                    }
                }
                .addOnFailureListener { e ->

                }
    }

    /**
     * Merges without the existence check that saveLocationSign does.
     */
    fun addBuildTrafficSign(
            sign: TrafficSignMap
    ) {
        val merge = SetOptions.merge()
        mapBuildTrafficSignCollection()
                .document(sign.id!!)
                .set(sign, merge)
    }

    fun canhBaoTocDoFinalCollection(): CollectionReference {
        return dbHelper.fbFirestore
                .collection(FirebaseConst.countries)
                .document(FirebaseConst.vietnam)
                .collection(FirebaseConst.canhBaoTocDoFinal)
    }

    /**
     * Example: lng_lat = [106.7, 10.8] gives key "10.8_106.7". cityName is used exactly as given
     * here, while the load and listen methods trim and uppercase it, and set without merge
     * replaces the whole document.
     */
    fun addCanhBaoTocDo(
            cityName: String,
            sign: CanhBaoQuaTocDo
    ) {
        // Document id is "<lat>_<lng>"
        val keyId = "${sign.lng_lat!![1]}_${sign.lng_lat?.get(0)}"
        canhBaoTocDoFinalCollection()
                .document(cityName)
                .collection(FirebaseConst.listCanhBao)
                .document(keyId)
                .set(sign)
                .addOnSuccessListener { _ ->

                }
                .addOnFailureListener {
                    e -> isTokenExpired(e)
                }
    }

    /**
     * Cache from city name to warnings. It is keyed by cityName as passed, untrimmed, while the
     * Firestore document is read under the trimmed upper-case name; for example " hanoi " reads
     * "HANOI" but is stored under " hanoi ".
     */
    var canhBaoTocDoCityMaps : HashMap<String, List<CanhBaoQuaTocDo>> = HashMap()
    fun loadCanhBaoTocDoOfCity(cityName: String?) {
        // The early return on null or empty is what makes the cityName!! below not throw.
        if (cityName.isNullOrEmpty()) return
        canhBaoTocDoFinalCollection()
                .document(cityName!!.trim().toUpperCase())
                .collection(FirebaseConst.listCanhBao)
                .get()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val snapshot = task.result
                        val listCanhBao = mutableListOf<CanhBaoQuaTocDo>()
                        if (snapshot?.documents?.isNotEmpty() == true) {
                            for (doc in snapshot.documents) {
                                val cbqtd = doc?.toObject(CanhBaoQuaTocDo::class.java)
                                cbqtd?.let {
                                    listCanhBao.add(it)
                                }
                            }
                        }
                        // An empty result is stored as well, replacing earlier data for that city.
                        canhBaoTocDoCityMaps.put(cityName, listCanhBao)
                    }
                }
                .addOnFailureListener { e ->
                    isTokenExpired(e)
                }
    }

    /**
     * Stops updates but keeps the registration in the field.
     */
    fun unListenCanhBaoOfLastCity() {
        mRealtimeListenCanhBaoTocDoOfCity?.remove()
    }

    private var mRealtimeListenCanhBaoTocDoOfCity: ListenerRegistration? = null

    /**
     * Removing the previous registration means one city is watched at a time.
     */
    fun listenCanhBaoTocDoOfCity(cityName: String?) {
        if (cityName.isNullOrEmpty()) return
        mRealtimeListenCanhBaoTocDoOfCity?.let { listener ->
            listener.remove()
            mRealtimeListenCanhBaoTocDoOfCity = null
        }
        mRealtimeListenCanhBaoTocDoOfCity =
                canhBaoTocDoFinalCollection()
                        .document(cityName!!.trim().toUpperCase())
                        .collection(FirebaseConst.listCanhBao)
                        .addSnapshotListener { snapshot, e ->
                            if (e != null) {
                                Log.e(TAG, "Listen failed!", e)
                                return@addSnapshotListener
                            }

                            val listCanhBao = mutableListOf<CanhBaoQuaTocDo>()
                            if (snapshot?.documents?.isNotEmpty() == true) {
                                for (doc in snapshot.documents) {
                                    val cbqtd = doc?.toObject(CanhBaoQuaTocDo::class.java)
                                    // Unlike loadCanhBaoTocDoOfCity, entries with moving_speed of
                                    // zero or less are dropped.
                                    if(cbqtd != null && cbqtd.moving_speed > 0) {
                                        listCanhBao.add(cbqtd)
                                    }
                                }
                            }
                            // An empty result leaves the previously cached list for the city in
                            // place.
                            if(listCanhBao.isNotEmpty()) {
                                canhBaoTocDoCityMaps.put(cityName, listCanhBao)
                            }
                        }
    }

    /**
     * Receives the test location from listenCurrentLOcationTest, or null when the document has no
     * such field.
     */
    val currLocationFake = MutableLiveData<LatLng>()

    /**
     * Together with the setter, lets callers hold or replace the test-location registration.
     */
    fun getListenCurrentLOcationTest(): ListenerRegistration? = listenCurrentLOcationTest

    fun setListenCurrentLOcationTest(listener: ListenerRegistration?) {
        listenCurrentLOcationTest = listener
    }

    /**
     * Watches the document "locationTest" directly inside the countries collection.
     */
    fun listenCurrentLOcationTest() {
        listenCurrentLOcationTest?.let { listener ->
            listener.remove()
            listenCurrentLOcationTest = null
        }
        listenCurrentLOcationTest = dbHelper.fbFirestore
                .collection(FirebaseConst.countries)
                .document("locationTest")
                .addSnapshotListener { doc, e ->

                    if (e != null) {
                        Log.e(TAG, "Listen failed!", e)
                        return@addSnapshotListener
                    }

                    // getGeoPoint returns null when the field is missing, which clears
                    // currLocationFake.
                    val geoFake = doc?.getGeoPoint("current_location")
                    val latFake =
                            if (geoFake != null) LatLng(geoFake.latitude, geoFake.longitude) else null
                    currLocationFake.value = latFake
                }
    }

    /**
     * The account is keyed by the email in PrefManager, not by dbHelper.uuidMyAccount;
     * getMyEmail()!! throws when no email is stored.
     */
    fun addMyLocationInfo(
            myLocationInfo: MyLocationInfo
    ) {
        // Path: accounts / <email> / lastLocations / myLocationInfo.uuuid, so writing the same
        // uuuid again replaces that entry.
        dbHelper
                .fbFirestore
                .collection(FirebaseConst.countries)
                .document(FirebaseConst.vietnam)
                .collection(FirebaseConst.accounts)
                .document(prefManager().getMyEmail()!!)
                .collection(FirebaseConst.lastLocations)
                .document(myLocationInfo.uuuid)
                .set(myLocationInfo)
    }

    /**
     * MyApp.getInstance()!! throws if the application instance is not yet set.
     */
    fun prefManager(): PrefManager = PrefManager.getInstance(MyApp.getInstance()!!)

    /**
     * Written only by loadMyHistoryAddCanhbao.
     */
    private var myHistoryAddCanhbaos = MediatorLiveData<List<CanhBaoQuaTocDo>>()

    fun observerMyHistoryAddCanhbaos(): LiveData<List<CanhBaoQuaTocDo>> = myHistoryAddCanhbaos

    /**
     * Returns only warnings whose ownerCreateId equals myDeviceId; a failed query leaves the
     * previous list unchanged.
     */
    fun loadMyHistoryAddCanhbao(cityName: String, myDeviceId : String) {
        canhBaoTocDoFinalCollection()
                .document(cityName.trim().toUpperCase())
                .collection(FirebaseConst.listCanhBao)
                .whereEqualTo("ownerCreateId", myDeviceId)
                .get()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val snapshot = task.result
                        val listCanhBao = mutableListOf<CanhBaoQuaTocDo>()
                        if (snapshot?.documents?.isNotEmpty() == true) {
                            for (doc in snapshot.documents) {
                                val cbqtd = doc?.toObject(CanhBaoQuaTocDo::class.java)
                                cbqtd?.let {
                                    listCanhBao.add(it)
                                }
                            }
                        }
                        // Replaced on each successful query, with an empty list when nothing
                        // matches.
                        myHistoryAddCanhbaos.value = listCanhBao
                    }
                }
                .addOnFailureListener { e ->
                    isTokenExpired(e)
                }
    }

    fun getListenerRealtimeVersionAppChange(): ListenerRegistration? {
        return listenerRealtimeVersionAppChange
    }

    fun setListenerRealtimeVersionAppChange(listenerRealtimeVersionAppChange: ListenerRegistration?) {
        this.listenerRealtimeVersionAppChange = listenerRealtimeVersionAppChange
    }

    private val mLastestVersion: MutableLiveData<LastestVersion> = MutableLiveData<LastestVersion>()

    /**
     * Uses FirebaseFirestore.getInstance() directly rather than dbHelper.fbFirestore, with a fixed
     * collection and document id.
     */
    fun listenVersionAppChange() {
        listenerRealtimeVersionAppChange?.let { listener ->
            listener.remove()
            listenerRealtimeVersionAppChange = null
        }
        val docRef: DocumentReference = FirebaseFirestore.getInstance().collection("lastest_version").document("com.vn.quanonex.mapviet.tracking")
        listenerRealtimeVersionAppChange = docRef.addSnapshotListener { snapshot, e ->
            if (e != null) {
                Log.w(TAG, "Listen failed.", e)
                return@addSnapshotListener
            }
            // A missing document leaves the last known version unchanged.
            if (snapshot != null && snapshot.exists()) {
                mLastestVersion.value = snapshot.toObject(LastestVersion::class.java)
            }
        }
    }

    /**
     * Stops updates but keeps the registration in the field.
     */
    fun unListenVersionAppChange() {
        listenerRealtimeVersionAppChange?.remove()
    }

    fun observerLastestVersion():LiveData<LastestVersion> {
        return mLastestVersion
    }
}
