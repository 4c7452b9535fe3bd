/*
 * Holds the Firestore collection and field names used as path segments and keys, the integer
 * payment-state codes, and a 3 MB upload limit. isExceedSizeImageUpload checks an image Uri's size
 * against that limit before upload.
 */
package com.vn.quanonex.mapviet.data

import android.content.Context
import android.net.Uri

import sg.ixnotia.mbccsoperationsapp.utils.MyUtil

object FirebaseConst {
    val SuperAdmin = "SuperAdmin"

    val manageTeam = "manageTeam"
    val footballPlayer = "footballPlayer"
    val ownerFootballField = "ownerFootballField"

    val countries = "countries"
    val vietnam = "vietnam"

    val cities = "cities"

    val teams = "teams"
    val accounts = "accounts"
    val deviceIDLastSignIn = "deviceIDLastSignIn"
    val lastTimeSignIn = "lastTimeSignIn"
    val lastLocations = "lastLocations"
    val buildTrafficSigns = "buildTrafficSigns"
    val canhBaoTocDoFinal = "canhBaoTocDoFinal"
    val listCanhBao = "ListCanhBao"
    val activeCodes = "activeCodes"
    val uuId = "uuId"
    val members = "members"


    val matchs = "matchs"
    val lists = "lists"

    //columns
    val fundOfMonths = "fundOfMonths"
    val spendOrIncomes = "spendOrIncomes"
    val sponsors = "sponsors"
    val images = "images"
    val lastUpdate = "lastUpdate"

    val name = "name"
    val phoneNumber = "phoneNumber"
    val moreInfo = "moreInfo"
    val firstSetupSuccess = "firstSetupSuccess"

    val namePhotoAvatarMyTeam = "photoAvatarMyTeam"

    val coachName = "coachName"
    val rates = "rates"
    val playerSize = "playerSize"
    val resultMatchs = "resultMatchs"
    val evaluateMembers = "evaluateMembers"
    /**
     * 3145728 is 3 × 1024 × 1024, the byte form of MAX_SIZE_IMAGE_MB.
     */
    val MAX_SIZE_IMAGE_B = 3145728 // 3Mb chuyen ra byte
    val MAX_SIZE_IMAGE_MB = 3  // 3 Mb

    val goalMaps = "goalMaps"
    val assistMaps = "assistMaps"
    val defendMaps = "defendMaps"
    val hurtGoalMaps = "hurtGoalMaps"
    val yellowCard = "yellowCard"
    val redCard = "redCard"
    val badAttMaps = "badAttMaps"

    /**
     * Payment states are stored as these integers, 0 through 4.
     */
    val NOT_YET_PAY = 0
    val IGNORE_PAY = 1
    val PAYED = 2
    val PAYED_LEVEL_2 = 3
    val PAYED_LEVEL_3 = 4
    /**
     * The comparison is strict: 3145728 bytes gives false, 3145729 gives true. Any exception while
     * reading the size is swallowed, so an unreadable Uri counts as within the limit and returns
     * false.
     */
    fun isExceedSizeImageUpload(context: Context, uriPhoto:Uri):Boolean{
        try {
            val fileSizeByte = MyUtil.getImageSizeFromUriInBytes(context, uriPhoto)
            if (fileSizeByte > FirebaseConst.MAX_SIZE_IMAGE_B) {
                return true
            }
        } catch (e: Exception) {
        }
        return false

    }
}
