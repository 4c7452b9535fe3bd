/*
 * Robolectric test that toggles dark mode and voice navigation in SettingActivity, checks the
 * values saved in PrefManager, and checks that a second launch shows the saved state through the
 * toggle drawables.
 */
package com.vn.quanonex.mapviet.setting

import android.widget.TextView
import com.vn.quanonex.mapviet.R
import com.vn.quanonex.mapviet.click
import com.vn.quanonex.mapviet.launch
import com.vn.quanonex.mapviet.resetAppState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import sg.ixnotia.mbccsoperationsapp.data.sharepreference.PrefManager

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    /**
     * compoundDrawables is ordered start, top, end, bottom, so index 2 is the drawable after the
     * text; its shadow reports the resource it was created from.
     */
    private fun toggleShown(activity: SettingActivity, id: Int) =
        shadowOf(activity.findViewById<TextView>(id).compoundDrawables[2]).createdFromResId

    @Test
    fun darkModeAndVoiceTogglesAreSavedAndShownAfterARestart() {
        resetAppState()
        val activity = launch(SettingActivity::class.java)
        // After resetAppState, dark mode starts enabled.
        assertEquals(R.drawable.toggle_on, toggleShown(activity, R.id.tv_use_dark_mode))
        activity.click(R.id.cv_use_dark_mode)
        activity.click(R.id.cv_enable_voice)

        val prefs = PrefManager.getInstance(activity)
        assertFalse(prefs.isEnableDarkMode())
        assertFalse(prefs.isEnableVoiceNavigate())
        // A fresh instance reads the stored preferences, so matching drawables show the state
        // outlived the first activity.
        val restarted = launch(SettingActivity::class.java)
        assertEquals(R.drawable.toggle_off, toggleShown(restarted, R.id.tv_use_dark_mode))
        assertEquals(R.drawable.toggle_off, toggleShown(restarted, R.id.tv_enable_voice_navigate))

        restarted.click(R.id.cv_use_dark_mode)
        assertTrue(prefs.isEnableDarkMode())
        assertEquals(R.drawable.toggle_on, toggleShown(restarted, R.id.tv_use_dark_mode))
    }
}
