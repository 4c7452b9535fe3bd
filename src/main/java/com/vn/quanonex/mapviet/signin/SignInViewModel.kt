/*
 * Declares an empty sign-in view model that only extends MyViewModel.
 */
package com.vn.quanonex.mapviet.signin

import sg.ixnotia.mbccsoperationsapp.modules.base.MyViewModel

class SignInViewModel : MyViewModel(){
}
