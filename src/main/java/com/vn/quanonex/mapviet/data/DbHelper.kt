/*
 * A single shared object, created on the first getInstance call, that caches team avatar bitmaps
 * by key and the own team's photo. Firebase auth and Firestore are looked up afresh on each
 * property read.
 */
package com.vn.quanonex.mapviet.data

import android.graphics.Bitmap

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore

class DbHelper {
    var bitmapAvatarTeamMaps = HashMap<String, Bitmap>()


    var bitmapAvatarPhotoMyTeam: Bitmap? = null

    val firebaseAuth: FirebaseAuth
        get() = FirebaseAuth.getInstance()

    val uuidMyAccount: String
        get() = firebaseAuth.currentUser?.email!!

    val fbFirestore: FirebaseFirestore
        get() = FirebaseFirestore.getInstance()

    companion object {
        private var instance: DbHelper? = null

        @JvmStatic
        fun getInstance(): DbHelper {
            if (instance == null) instance = DbHelper()
            return instance!!
        }
    }

}
