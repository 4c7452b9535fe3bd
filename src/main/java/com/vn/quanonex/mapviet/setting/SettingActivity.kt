/*
 * Settings screen that shows and flips two stored boolean preferences, dark mode and voice
 * navigation, through prefManager(). onCreate sets full-screen and keep-screen-on flags, inflates
 * the layout and binds the views before initViews runs. Each card click inverts one preference and
 * then calls refreshUi, which redraws both toggle icons from the stored values. onResume also
 * calls refreshUi, so the icons match the stored values each time the screen returns to the
 * foreground.
 */
package com.vn.quanonex.mapviet.setting

import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.WindowManager
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.raldatix.football.lover.base.BaseActivity
import com.vn.quanonex.mapviet.R
import com.vn.quanonex.mapviet.utils.ViewUtil

class SettingActivity : BaseActivity() {

    @BindView(R.id.tv_enable_voice_navigate)
    lateinit var tv_enable_voice_navigate: TextView
    @BindView(R.id.tv_use_dark_mode)
    lateinit var tv_use_dark_mode: TextView
    @BindView(R.id.tv_version)
    lateinit var tv_version: TextView
    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.activity_setting)
        // Binding must come before initViews and refreshUi, because reading the lateinit view
        // fields any earlier would throw.
        ButterKnife.bind(this)
        initViews()
    }

    override fun initViews() {
        // The version text is the fixed string "2.1" placed into the version_app format string.
        tv_version.text = String.format(getString(R.string.version_app), "2.1")
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    @OnClick(R.id.cv_use_dark_mode)
    fun cv_use_dark_mode() {
        // Reads the current value and stores its inverse; for example, false becomes true, and
        // refreshUi then shows toggle_on.
        prefManager().setIsEnableDarkMode(!prefManager().isEnableDarkMode())
        refreshUi()
    }

    @OnClick(R.id.cv_enable_voice)
    fun cv_enable_voice() {
        prefManager().setIsEnableNavigateVoice(!prefManager().isEnableVoiceNavigate())
        refreshUi()
    }

    override fun onResume() {
        super.onResume()
        refreshUi()
    }

    /**
     * Both rows are redrawn on every call, so a single call keeps both icons in step with the
     * stored preferences.
     */
    fun refreshUi() {
        if (prefManager().isEnableDarkMode()) {
            ViewUtil.setDrawableRight(tv_use_dark_mode, R.drawable.toggle_on)
        } else {
            ViewUtil.setDrawableRight(tv_use_dark_mode, R.drawable.toggle_off)
        }

        if (prefManager().isEnableVoiceNavigate()) {
            ViewUtil.setDrawableRight(tv_enable_voice_navigate, R.drawable.toggle_on)
        } else {
            ViewUtil.setDrawableRight(tv_enable_voice_navigate, R.drawable.toggle_off)
        }
    }
}
