/*
 * Holds one pending navigation request and swaps fragments into a single container through the
 * activity's support fragment manager. A caller records a request with selectNavigationItem or the
 * two setters, then handleNavigation consumes it once; loadModuleDirectNow does both steps in one
 * call. Both fragment loaders need containerId assigned first, and both tag the fragment by its
 * simple class name.
 */
package com.vn.quanonex.mapviet.main

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager

import com.raldatix.football.lover.base.BaseActivity
import com.vn.quanonex.mapviet.R
import com.vn.quanonex.mapviet.utils.AppLogger

class NavigationController
(mainActivity: BaseActivity)
{
    private var mainActivity: BaseActivity? = mainActivity
    // True from the moment a request is recorded until the handleNavigation call that consumes it.
    private var mNavItemSelected: Boolean = false
    private var mIdCheckedNavItem: Int = 0
    var containerId: Int? = null

    private fun getString(stringId: Int): String = mainActivity?.getString(stringId)!!

    private val fragmentManager: FragmentManager
    init {
        // Taken once from the constructor argument, so every transaction goes to that activity's
        // manager.
        fragmentManager = mainActivity.supportFragmentManager
    }

    /**
     * Consumes a pending navigation request, if there is one.
     */
    fun handleNavigation() {
        AppLogger.d("handleNavigation: $mNavItemSelected")
        if (!mNavItemSelected) return

        // Cleared before dispatch so the same request is acted on only once, even if
        // handleNavigation runs again.
        mNavItemSelected = false
        when (mIdCheckedNavItem) {
            else -> AppLogger.d("Nothing")
        }
    }


    fun loadModuleDirectNow(itemIdSelect: Int) {
        setIsNavItemSelect(true)
        setNavigationItemSelectId(itemIdSelect)
        handleNavigation()
    }

    fun setIsNavItemSelect(isNavigationSelect: Boolean) {
        mNavItemSelected = isNavigationSelect
    }

    fun setNavigationItemSelectId(itemIdSelect: Int) {
        mIdCheckedNavItem = itemIdSelect
    }

    /**
     *  Records a navigation request that the next [handleNavigation] call acts on.
     */
    fun selectNavigationItem(itemIdSelect: Int, isNavigationSelect: Boolean)
    {
        mNavItemSelected = isNavigationSelect
        mIdCheckedNavItem = itemIdSelect
    }

    /**
     *  Replaces the content of [containerId] with [fragment], tagged with its class name,
     *  optionally adding the transaction to the back stack.
     */
    fun loadFragment(fragment: Fragment, isAddToBackstack: Boolean) {
        // containerId!! throws NullPointerException when containerId was never assigned.
        var ft = fragmentManager
            .beginTransaction()
            .replace(containerId!!, fragment, fragment::class.java.simpleName)
        if (isAddToBackstack) {
            // The back stack entry reuses the simple class name given as the tag, so two fragments
            // of one class share that name.
            ft.addToBackStack(fragment::class.java.simpleName)
        }
        ft.commit()
    }

    fun loadFragmentWithAnimations(fragment: Fragment, isAddToBackstack: Boolean) {
        var ft = fragmentManager
            .beginTransaction()
            .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
            .replace(containerId!!, fragment, fragment::class.java.simpleName)
        if (isAddToBackstack) {
            ft.addToBackStack(fragment::class.java.simpleName)
        }
        ft.commit()
    }
}
