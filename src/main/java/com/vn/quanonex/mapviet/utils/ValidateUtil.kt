package com.vn.quanonex.mapviet.utils

object ValidateUtil {
    @JvmStatic
    fun isNotPhoneNumberFormat(phone: String?): Boolean = phone == null || !phone.matches(Regex("\\d+"))
}
