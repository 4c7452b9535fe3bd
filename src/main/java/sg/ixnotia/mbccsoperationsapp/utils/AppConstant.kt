/*
 * Gathers app-wide fixed values: send intervals, a route simulation switch, argument and result
 * keys, feedback and page targets, and a page size.
 */
package sg.ixnotia.mbccsoperationsapp.utils

object AppConstant {

    /**
     * This value is in seconds while the background value below is in minutes, so 180 seconds and
     * 3 minutes describe the same span.
     */
    val TIME_FOREGROUND_SEND_LOCATION_SECONDS = 180

    val TIME_BACKGROUND_SEND_LOCTION_MINUTES = 3

    val SHOULD_SUMULATE_ROUTE = false

    val URL_ZTECH_WEB = "https://www.vendor.example/"

    val IS_BUILD_MAP_ZTECH_APP = "com.vn.quanonex.mapviet.ztech.buildmap"

    val PAX_DATA_ARG = "PAX_DATA_ARG"
    val AMOUNT: String = "AMOUNT"
    val REPORT_TYPE: String = "REPORT_TYPE"

    val ERROR_EMAIL_ALREADY_IN_USE = "ERROR_EMAIL_ALREADY_IN_USE"
    val ITEM_PER_PAGE = 50

    val EMAIL_FOR_FEEDBACK = "support@vendor.example"

    val FACEBOOK_FOOTBALL_LOVER_URL = "https://www.facebook.com/Sample-Page-000000000000000"

    val FACEBOOK_FOOTBALL_LOVER_PAGE_ID = "Sample-Page-000000000000000"

    /**
     * Must be const, because the const keys below may only be built from other compile-time
     * constants.
     */
    private const val PACKAGE_NAME = "com.vn.quanonex.mapviet.tracking"

    /**
     * This expands to "com.vn.quanonex.mapviet.tracking.RECEIVER", and the keys below use the same
     * prefix.
     */
    const val RECEIVER = "$PACKAGE_NAME.RECEIVER"

    const val RESULT_DATA_KEY = "$PACKAGE_NAME.RESULT_DATA_KEY"

    const val RESULT_DATA_CITY_NAME = "$PACKAGE_NAME.RESULT_DATA_CITY_NAME"

    const val LOCATION_DATA_EXTRA = "$PACKAGE_NAME.LOCATION_DATA_EXTRA"

    /**
     * Result codes where 0 means success and 1 means failure, so the two must stay distinct.
     */
    const val SUCCESS_RESULT = 0

    const val FAILURE_RESULT = 1



}
