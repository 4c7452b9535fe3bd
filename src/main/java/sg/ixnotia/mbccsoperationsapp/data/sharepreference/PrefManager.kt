/*
 * Stores app settings, login details, timestamps and cached objects as key/value pairs in the
 * app's default SharedPreferences. Getters read straight from the preferences with a fixed default
 * for each key. Setters write through one shared editor and then apply it. Some keys are families
 * built by appending a version, player index, tag or file type to a prefix. Objects are kept as
 * Gson JSON strings, and a per-type counter limits how often audio or actions replay within a time
 * window. Callers reach one cached instance through getInstance.
 */
package sg.ixnotia.mbccsoperationsapp.data.sharepreference

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.vn.quanonex.mapviet.data.models.ConfigVoice
import com.vn.quanonex.mapviet.data.models.MyAccount
import com.vn.quanonex.mapviet.data.models.MyLocationInfo
import com.vn.quanonex.mapviet.data.models.ZtechMapVietData
import com.vn.quanonex.mapviet.utils.AppLogger
import java.util.concurrent.TimeUnit
import sg.ixnotia.mbccsoperationsapp.utils.MyUtil

class PrefManager(context: Context) {
    /**
     * Every getter reads from this store. apply() updates the in-memory map before writing to
     * disk, so a read made right after a setter returns the new value.
     */
    private val prefs = PreferenceManager.getDefaultSharedPreferences(context)
    /**
     * One editor is created once and reused by all setters. Edits pile up on it until the next
     * apply(), so a put without an apply would be committed by whichever setter applies next.
     */
    private val editor = prefs?.edit()
    private val mContext: Context = context
    /**
     * Turns MyAccount, ConfigVoice and ZtechMapVietData to and from JSON strings stored under
     * single keys.
     */
    private val mGson: Gson = Gson()

    fun setIsFirstTimeUse(isFirstTimeUse: Boolean) {
        editor?.putBoolean(IS_FIRST_TIME_USE, isFirstTimeUse)
        editor?.apply()
    }

    /**
     * Returns true until setIsFirstTimeUse(false) has been stored.
     */
    fun isFirstTimeUse(): Boolean {
        return prefs.getBoolean(IS_FIRST_TIME_USE, true)
    }

    fun setMainActivityIsWorking(working: Boolean) {
        editor?.putBoolean(IS_MAIN_ACTIVITY_ON_WORKING, working)
        editor?.apply()
    }

    fun mainActivityIsWorking(): Boolean {
        return prefs.getBoolean(IS_MAIN_ACTIVITY_ON_WORKING, false)
    }

    fun setIsEnableDarkMode(enable: Boolean) {
        editor?.putBoolean(IS_ENABLE_DARK_MODE, enable)
        editor?.apply()
    }

    fun isEnableDarkMode(): Boolean {
        // Dark mode counts as enabled while the key has never been written.
        return prefs.getBoolean(IS_ENABLE_DARK_MODE, true)
    }

    fun setIsEnableNavigateVoice(enable: Boolean) {
        editor?.putBoolean(IS_ENABLE_VOICE_NAVIGATE, enable)
        editor?.apply()
    }

    fun isEnableVoiceNavigate(): Boolean {
        return prefs.getBoolean(IS_ENABLE_VOICE_NAVIGATE, true)
    }

    fun setIsHideGoalKeeper(isHide: Boolean) {
        editor?.putBoolean(IS_HIDE_GOAL_KEEPER, isHide)
        editor?.apply()
    }

    fun isHideGoalKeeper(): Boolean {
        return prefs.getBoolean(IS_HIDE_GOAL_KEEPER, false)
    }

    fun setIsEnableFingerprintLogin(enable: Boolean) {
        editor?.putBoolean(ENABLE_FINGER_PRINT_LOGIN, enable)
        editor?.apply()
    }

    fun isEnableFingerprintLogin(): Boolean {
        return prefs.getBoolean(ENABLE_FINGER_PRINT_LOGIN, false)
    }

    fun setTimeSyncPaxDataLastest(timeMilis: Long) {
        editor?.putLong(TIME_SYNC_PAX_DATA_LASTEST, timeMilis)
        editor?.apply()
    }

    fun saveUpdateBackgroundLocationLastTime(timeMilis: Long) {
        editor?.putLong(UPDATE_BACKGROUND_LOCATION_LAST_TIME, timeMilis)
        editor?.apply()
    }

    fun getUpdateBackgroundLocationLastTime(): Long {
        // A result of 0 means no background location update has been recorded yet.
        return prefs.getLong(UPDATE_BACKGROUND_LOCATION_LAST_TIME, 0)
    }

    fun saveMyPassword(password: String?) {
        // The password goes through MyUtil.encodeToBase64 before storage. A null argument throws
        // from !! before anything is put on the editor.
        editor?.putString(LAST_PASSWORD_LOGIN, MyUtil.encodeToBase64(password!!))
        editor?.apply()
    }

    fun getMyPassword(): String? {
        // A missing key gives "" as the string passed to MyUtil.decodeBase64, so what comes back
        // in that case is whatever that helper returns.
        return MyUtil.decodeBase64(prefs.getString(LAST_PASSWORD_LOGIN, "")!!)
    }

    fun saveMyEmail(email: String?) {
        editor?.putString(LAST_EMAIL_LOGIN, MyUtil.encodeToBase64(email!!))
        editor?.apply()
    }

    fun saveMyEmailAndPassword(email: String?, password: String?) {
        // Email is written first. If email is null, saveMyEmail throws and the password call is
        // never reached.
        this.saveMyEmail(email)
        this.saveMyPassword(password)
    }

    fun myEmailAndPasswordIsAvailble(): Boolean {
        // orEmpty makes a null result from decoding count as empty, so this returns true only when
        // both values decode to non-empty text.
        return getMyEmail().orEmpty().isNotEmpty() && getMyPassword().orEmpty().isNotEmpty()
    }

    fun getMyEmail(): String? {
        return MyUtil.decodeBase64(prefs.getString(LAST_EMAIL_LOGIN, "")!!)
    }

    fun getTimeSyncPaxDataLastest(): Long {
        return prefs.getLong(TIME_SYNC_PAX_DATA_LASTEST, 0)
    }

    fun setIsFirstAddMemberToMyTeamDone(isFirtAdd: Boolean) {
        editor?.putBoolean(FIRST_ADD_MEMBER_TO_MY_TEAM_DONE, isFirtAdd)
        editor?.apply()
    }

    fun isFirstAddMemberToMyTeamDone(): Boolean {
        return prefs.getBoolean(FIRST_ADD_MEMBER_TO_MY_TEAM_DONE, false)
    }

    fun setIsNotShowRecommendInputGoal(isNotShowInFuture: Boolean) {
        editor?.putBoolean(IS_NOT_SHOW_RECOMMEND_INPUT_GOAL, isNotShowInFuture)
        editor?.apply()
    }

    fun isNotShowRecommendInputGoal(): Boolean {
        return prefs.getBoolean(IS_NOT_SHOW_RECOMMEND_INPUT_GOAL, false)
    }

    fun setIndexStadiumSelect(index: Int) {
        editor?.putInt(STATIDUM_SELECT_INDEX, index)
        editor?.apply()
    }

    fun isNeedDownloadNewVersion(version: Int): Boolean {
        // For example, if version 12 was recorded at time T, a call at T plus 23 hours gives a gap
        // below 86,400,000 ms and returns false, while a call at T plus 24 hours returns true. A
        // version never recorded reads 0, so the gap is the whole current epoch time and the
        // result is true.
        return (System.currentTimeMillis() - thisVersionAlreadyDownloaded(version)) >= TimeUnit.DAYS.toMillis(1L)
    }

    fun saveTimeVersionAlreadyDownload(version: Int, lastTimeDownloaded: Long) {
        // The version number is appended to the prefix, so version 12 is stored under
        // NEW_VERSION_ALREADY_DOWNLOAD_TIME12 and each version has its own timestamp.
        editor?.putLong(NEW_VERSION_ALREADY_DOWNLOAD_TIME + version, lastTimeDownloaded)
        editor?.apply()
    }

    fun thisVersionAlreadyDownloaded(version: Int): Long {
        return prefs.getLong(NEW_VERSION_ALREADY_DOWNLOAD_TIME + version, 0L)
    }

    fun getIndexStadiumSelect(): Int {
        return prefs.getInt(STATIDUM_SELECT_INDEX, 0)
    }

    fun saveModeTypeGetDirection(type: Int) {
        editor?.putInt(MODE_TYPE_GET_DIRECTION_API, type)
        editor?.apply()
    }

    fun getModeTypeGetDirection(): Int {
        return prefs.getInt(MODE_TYPE_GET_DIRECTION_API, 0)
    }

    fun setIsIgnoreCreateFirstBalance(isIgnore: Boolean) {
        editor?.putBoolean(IS_IGNORE_CREATE_FIRST_BALANCE, isIgnore)
        editor?.apply()
    }

    fun isIgnoreCreateFirstBalance(): Boolean {
        return prefs.getBoolean(IS_IGNORE_CREATE_FIRST_BALANCE, false)
    }

    fun setIndexShirtSelect(index: Int) {
        editor?.putInt(SHIRT_SELECT_INDEX, index)
        editor?.apply()
    }

    fun getIndexShirtSelect(): Int {
        return prefs.getInt(SHIRT_SELECT_INDEX, 0)
    }

    fun saveMarginLeftPlayer(playerIndex: Int, margin: Int) {
        // Each player index has its own key, for example MARGIN_LEFT_OF_PLAYER_3 for index 3.
        // Unsaved indices read back as 0.
        editor?.putInt(MARGIN_LEFT_OF_PLAYER_ + playerIndex, margin)
        editor?.apply()
    }

    fun getMarginLeftPlayer(playerIndex: Int): Int {
        return prefs.getInt(MARGIN_LEFT_OF_PLAYER_ + playerIndex, 0)
    }

    fun saveMarginTopPlayer(playerIndex: Int, margin: Int) {
        editor?.putInt(MARGIN_TOP_OF_PLAYER_ + playerIndex, margin)
        editor?.apply()
    }

    fun getMarginTopPlayer(playerIndex: Int): Int {
        return prefs.getInt(MARGIN_TOP_OF_PLAYER_ + playerIndex, 0)
    }

    fun saveCountPlayerSquadShow(count: Int) {
        editor?.putInt(COUNT_PLAYER_MEMBER_SQUAD, count)
        editor?.apply()
    }

    fun countPlayerSquadShow(): Int {
        // Returns 7 when no count has been saved.
        return prefs.getInt(COUNT_PLAYER_MEMBER_SQUAD, 7)
    }

    fun resetMarginLeftTopPlayers() {
        // Zeroes the left and top margins for indices 0 through 10 only. Each save applies on its
        // own, which makes 22 apply calls in total.
        for (i in 0 until 11) {
            saveMarginLeftPlayer(i, 0)
            saveMarginTopPlayer(i, 0)
        }
    }

    fun getUuidMyTeam(): String {
        // Returns "" when no team uuid has been stored.
        return prefs.getString(UUID_MY_TEAM_SELECT, "")!!
    }

    fun setUuidMyTeam(uuidTeam: String) {
        editor?.putString(UUID_MY_TEAM_SELECT, uuidTeam)
        editor?.apply()
    }

    fun saveLastTimeOpenDialog(tagDialog: String, lastTime: Long) {
        // The dialog tag is appended to the prefix, so each tag keeps its own last-open time. An
        // unknown tag reads 0.
        editor?.putLong(LAST_TIME_OPEN_DIALOG + tagDialog, lastTime)
        editor?.apply()
    }

    fun getLastTimeOpenDialog(tagDialog: String): Long {
        return prefs.getLong(LAST_TIME_OPEN_DIALOG + tagDialog, 0L)
    }

    fun saveLastTimeOpenActivity(tagAct: String, lastTime: Long) {
        editor?.putLong(LAST_TIME_OPEN_ACTIVITY + tagAct, lastTime)
        editor?.apply()
    }

    fun getLastTimeOpenActivity(tagAct: String): Long {
        return prefs.getLong(LAST_TIME_OPEN_ACTIVITY + tagAct, 0L)
    }

    fun saveCityImHereAddCanhBao(city: String) {
        editor?.putString(LAST_CITY_IM_HERE_FOR_BUILD_CANH_BAO, city)
        editor?.apply()
    }

    fun getCityImHereAddCanhBao(): String {
        return prefs.getString(LAST_CITY_IM_HERE_FOR_BUILD_CANH_BAO, "Hà Nội")!!
    }

    fun isRemoveAdSuccess(): Boolean {
        return prefs.getBoolean(IS_REMOVE_AD_SUCCESS, false)
    }

    fun setRemoveAdSuccess(success: Boolean) {
        editor?.putBoolean(IS_REMOVE_AD_SUCCESS, success)
        editor?.apply()
    }

    fun getMapType(): Int {
        return prefs.getInt(MAP_TYPE, GoogleMap.MAP_TYPE_HYBRID)
    }

    fun saveMapType(mapType: Int) {
        // putInt returns the same editor, so apply is chained here instead of being called on a
        // separate line.
        editor?.putInt(MAP_TYPE, mapType)?.apply()
    }

    fun saveMyAccount(accountAuth: MyAccount?) {
        try {
            editor?.putString(
                MY_ACCOUNT_AUTH, if (accountAuth != null) {
                    mGson.toJson(accountAuth)
                } else ""
            )
            editor?.apply()
        } catch (e: Exception) {
            AppLogger.d("saveMyAccountAuth err: " + e.message)
        }
    }

    fun getMyAccountCached(): MyAccount? {
        val value: String = prefs.getString(MY_ACCOUNT_AUTH, "") as String
        try {
            val type = object : TypeToken<MyAccount>() {}.type
            // Gson returns null for an empty string, so an unset or cleared account gives null.
            // Malformed JSON throws and also ends in null through the catch.
            return mGson.fromJson(value, type)
        } catch (e: Exception) {
            return null
        }
    }

    fun saveConfigVoice(config: ConfigVoice) {
        try {
            // A serialization error is caught and logged, and the earlier stored value stays
            // unchanged.
            editor?.putString(
                CONFIG_VOICE, mGson.toJson(config)
            )
            editor?.apply()
        } catch (e: Exception) {
            AppLogger.d("saveMyAccountAuth err: " + e.message)
        }
    }

    fun getConfigVoice(): ConfigVoice? {
        val value: String = prefs.getString(CONFIG_VOICE, "") as String
        try {
            val type = object : TypeToken<ConfigVoice>() {}.type
            // Falls back to a new ConfigVoice both when nothing is stored, because Gson returns
            // null for "", and when parsing fails. So this returns a non-null value even though
            // the declared type is nullable.
            return mGson.fromJson(value, type) ?: ConfigVoice()
        } catch (e: Exception) {
            return ConfigVoice()
        }
    }

    fun saveZtechMapVietData(data: ZtechMapVietData?) {
        try {
            editor?.putString(
                DATA_FROM_OTHER_APP_INTENT_TO, if (data != null) {
                    mGson.toJson(data)
                } else ""
            )
            editor?.apply()
        } catch (e: Exception) {
            AppLogger.d("saveZtechMapVietData err: " + e.message)
        }
    }

    fun isNeedPlayThisActionNow(typeAction: String, timeCheckMins: Int, maxCountPlay: Int): Boolean {
        // Delegates unchanged, so action types and audio file types share the same "|lastTime" and
        // "|countPlay" keys and counters.
        return isNeedPlayAudioFile(typeAction, timeCheckMins, maxCountPlay)
    }

    /**
     * This is a check with a side effect: a true result also records a play. Example with a
     * 5-minute window and a maximum of 2: the first call sees lastTime 0, resets the count to 0,
     * returns true and stores count 1. A second call within 5 minutes sees 1 < 2, returns true and
     * stores 2. A third call within the window returns false and records nothing. Once 5 minutes
     * have passed since the last recorded play, the count resets and playing is allowed again.
     */
    fun isNeedPlayAudioFile(fileType: String, timeCheckMins: Int, maxCountPlay: Int): Boolean {
        val lastTimeKeyTag = fileType.plus("|lastTime")
        val countPlayKeyTag = fileType.plus("|countPlay")

        val lastTimePlay = prefs.getLong(lastTimeKeyTag, 0L)
        var countPlay = prefs.getInt(countPlayKeyTag, 0)
        // The window is measured from the last recorded play, not from the first play in the
        // window.
        val isOverTimeMax = (System.currentTimeMillis() - lastTimePlay) >= TimeUnit.MINUTES.toMillis(timeCheckMins.toLong())
        if (isOverTimeMax) {
            // The reset is stored as well as held in the local variable because playAudioFileNow
            // reads the count back from prefs. Without the stored reset, it would increment the
            // old count.
            editor?.putInt(countPlayKeyTag, 0)
            editor?.apply()
            countPlay = 0
        }
        val isNeedPlayFile = (countPlay < maxCountPlay)

        // nếu thỏa điều kiện nghe, thì lưu lần nghe lại
        if (isNeedPlayFile) {
            playAudioFileNow(fileType)
        }
        return isNeedPlayFile
    }

    private fun playAudioFileNow(fileType: String) {
        val lastTimeKeyTag = fileType.plus("|lastTime")
        val countPlayKeyTag = fileType.plus("|countPlay")
        // Rereads the count from prefs rather than taking it from the caller. This relies on the
        // earlier apply having already updated the in-memory values.
        val countPlayed = prefs.getInt(countPlayKeyTag, 0)
        editor?.putLong(lastTimeKeyTag, System.currentTimeMillis())
        editor?.putInt(countPlayKeyTag, countPlayed + 1)
        editor?.apply()
    }

    fun isNeedPlayInstructionVoice(fileType: String): Boolean {
        // Allows at most 2 plays of a given file type within 5 minutes of its last play.
        return isNeedPlayAudioFile(fileType, 5, 2)
    }

    fun resetAudioFilePlaySaveInfo(fileType: String) {
        val lastTimeKeyTag = fileType.plus("|lastTime")
        val countPlayKeyTag = fileType.plus("|countPlay")
        // Setting lastTime to 0 makes the next check fall outside the window, so the count resets
        // and the file plays again.
        editor?.putLong(lastTimeKeyTag, 0L)
        editor?.putInt(countPlayKeyTag, 0)
        editor?.apply()
    }

    fun ztechMapVietDataFromOtherApp(): ZtechMapVietData? {
        val value: String = prefs.getString(DATA_FROM_OTHER_APP_INTENT_TO, "") as String
        try {
            val type = object : TypeToken<ZtechMapVietData>() {}.type
            // Same parsing rules as getMyAccountCached: an empty or malformed value gives null.
            return mGson.fromJson(value, type)
        } catch (e: Exception) {
            return null
        }
    }

    fun saveLastLatLngUpdate(myLocation: MyLocationInfo) {
        try {
            // If latLng is null, !! throws before either coordinate is written. The exception is
            // caught and logged, so neither value changes.
            saveLastLatitudeUpdate(myLocation.latLng?.latitude!!)
            saveLastLongtitudeUpdate(myLocation.latLng?.longitude!!)
        } catch (e: Exception) {
            AppLogger.d("saveLastLatitudeUpdate err: " + e.message)
        }
    }

    fun saveLastLatitudeUpdate(lat: Double) {
        try {
            editor?.putFloat(
                SAVE_LAST_LAT_UPDATE_TO_CLOUD, lat.toFloat()
            )
            editor?.apply()
        } catch (e: Exception) {
            AppLogger.d("saveLastLatitudeUpdate err: " + e.message)
        }
    }

    fun saveLastLongtitudeUpdate(lng: Double) {
        try {
            editor?.putFloat(
                SAVE_LAST_LNG_UPDATE_TO_CLOUD, lng.toFloat()
            )
            editor?.apply()
        } catch (e: Exception) {
            AppLogger.d("saveLastLongtitudeUpdate err: " + e.message)
        }
    }

    fun getLastLatLngUpdateToCloud(): LatLng? {
        try {
            val lat = prefs.getFloat(SAVE_LAST_LAT_UPDATE_TO_CLOUD, 0F)
            val lng = prefs.getFloat(SAVE_LAST_LNG_UPDATE_TO_CLOUD, 0F)
            // A latitude of exactly 0F is taken to mean "not saved", so null is returned in that
            // case whatever the stored longitude is.
            if (lat != 0F) {
                return LatLng(lat.toDouble(), lng.toDouble())
            }
        } catch (e: Exception) {
            AppLogger.d("saveLastLongtitudeUpdate err: " + e.message)
        }
        return null
    }

    companion object {
        private const val FIRST_ADD_MEMBER_TO_MY_TEAM_DONE = "FIRST_ADD_MEMBER_TO_MY_TEAM_DONE"
        private const val UUID_MY_TEAM_SELECT = "UUID_MY_TEAM_SELECT"
        /**
         * Holds the single cached instance handed out by getInstance.
         */
        private var instance: PrefManager? = null

        private const val IS_FIRST_TIME_USE = "IS_FIRST_TIME_USE"
        private const val IS_ENABLE_DARK_MODE = "IS_ENABLE_DARK_MODE"
        private const val IS_ENABLE_VOICE_NAVIGATE = "IS_ENABLE_VOICE_NAVIGATE"
        private const val PRINTER_DEVICE_SELECTED = "PRINTER_DEVICE_SELECTED"
        private const val LOG_IN_RESPONSE = "LOG_IN_RESPONSE"
        private const val TIME_SYNC_PAX_DATA_LASTEST = "TIME_SYNC_PAX_DATA_LASTEST"
        private const val ENABLE_FINGER_PRINT_LOGIN = "ENABLE_FINGER_PRINT_LOGIN"
        private const val IS_NOT_SHOW_RECOMMEND_INPUT_GOAL = "IS_NOT_SHOW_RECOMMEND_INPUT_GOAL"

        private const val MARGIN_LEFT_OF_PLAYER_ = "MARGIN_LEFT_OF_PLAYER_"
        private const val MARGIN_TOP_OF_PLAYER_ = "MARGIN_TOP_OF_PLAYER_"
        private const val STATIDUM_SELECT_INDEX = "STATIDUM_SELECT_INDEX"
        private const val SHIRT_SELECT_INDEX = "SHIRT_SELECT_INDEX"
        private const val IS_HIDE_GOAL_KEEPER = "IS_HIDE_GOAL_KEEPER"
        private const val COUNT_PLAYER_MEMBER_SQUAD = "COUNT_PLAYER_MEMBER_SQUAD"
        private const val LAST_PASSWORD_LOGIN = "LAST_PASSWORD_LOGIN"
        private const val LAST_EMAIL_LOGIN = "LAST_EMAIL_LOGIN"
        private const val LAST_TIME_OPEN_DIALOG = "LAST_TIME_OPEN_DIALOG"
        private const val LAST_TIME_OPEN_ACTIVITY = "LAST_TIME_OPEN_ACTIVITY"
        private const val MY_ACCOUNT_AUTH = "MY_ACCOUNT_AUTH"
        private const val LOCAL_AVATAR_MY_TEAM_DOWNLOADED = "LOCAL_IMAGE_MY_TEAM_DOWNLOADED"
        private const val IS_REMOVE_AD_SUCCESS = "IS_REMOVE_AD_SUCCESS"
        private const val IS_IGNORE_CREATE_FIRST_BALANCE = "IS_IGNORE_CREATE_FIRST_BALANCE"
        private const val DATA_FROM_OTHER_APP_INTENT_TO = "DATA_FROM_OTHER_APP_INTENT_TO"

        private const val MAP_TYPE = "MAP_TYPE"
        private const val LAST_CITY_IM_HERE_FOR_BUILD_CANH_BAO = "LAST_CITY_IM_HERE_FOR_BUILD_CANH_BAO"
        private const val MODE_TYPE_GET_DIRECTION_API = "MODE_TYPE_GET_DIRECTION_API"
        private const val IS_MAIN_ACTIVITY_ON_WORKING = "IS_MAIN_ACTIVITY_ON_WORKING"
        private const val NEW_VERSION_ALREADY_DOWNLOAD_TIME = "NEW_VERSION_ALREADY_DOWNLOAD_TIME"
        private const val UPDATE_BACKGROUND_LOCATION_LAST_TIME = "UPDATE_BACKGROUND_LOCATION_LAST_TIME"
        private const val SAVE_LAST_LAT_UPDATE_TO_CLOUD = "SAVE_LAST_LAT_UPDATE_TO_CLOUD"
        private const val SAVE_LAST_LNG_UPDATE_TO_CLOUD = "SAVE_LAST_LNG_UPDATE_TO_CLOUD"
        private const val CONFIG_VOICE = "CONFIG_VOICE"

        @JvmStatic
        fun getInstance(context: Context): PrefManager {
            // Only the context from the first call is used. Later calls return the same object and
            // ignore their context argument.
            if (instance == null) {
                instance = PrefManager(context)
            }
            return instance!!
        }
    }
}
