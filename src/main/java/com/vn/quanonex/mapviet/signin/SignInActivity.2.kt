package com.vn.quanonex.mapviet.signin

const val RC_SIGN_UP : Int = 234
const val REQUEST_LOCATION = 133
