/*
 * Plays short voice prompts for navigation: speed-limit announcements, an over-limit warning, turn
 * instructions and an arrival sound, all loaded into one SoundPool when the instance is built.
 * Every prompt goes through playVoiceFile, which checks the voice-navigation preference, stops the
 * previously started stream and plays at the configured volume. Speed-limit prompts are rationed
 * by in-memory per-speed counters that reset after two minutes without a call. The over-limit and
 * turn prompts defer to PrefManager bookkeeping keyed by name, and playing one turn prompt clears
 * the saved state of the other turn prompts.
 */
package com.vn.quanonex.mapviet.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.SystemClock;

import com.vn.quanonex.mapviet.MyApp;
import com.vn.quanonex.mapviet.R;

import java.util.concurrent.TimeUnit;

import sg.ixnotia.mbccsoperationsapp.data.sharepreference.PrefManager;

public class SoundPlayer {
    /**
     * Per-speed cap on how many speed-limit prompts play within one burst of calls; it is also
     * handed to PrefManager for the over-limit warning.
     */
    private static final int MAX_SHOW_WARNING = 3;
    private static SoundPlayer instance;

    /**
     * Lazily creates the shared instance from the application context, so the SoundPool and its
     * loaded sounds are not tied to the activity that first asks.
     */
    public static SoundPlayer getInstance(Context context) {
        if (instance == null) {
            instance = new SoundPlayer(context.getApplicationContext());
        }
        return instance;
    }

    private static final float volumnVal = 0.5f;
    /**
     * The pool and the sound ids are static but assigned in the public constructor, so each new
     * SoundPlayer reloads them and replaces the values seen by every instance.
     */
    private static SoundPool soundPool;
    /**
     * Each id is the value SoundPool.load returned. Loading is asynchronous, so a play issued
     * before its sound has finished loading can produce no audio.
     */
    private static int routeArrivedSound;
    private static int limitVanTocDefault;
    private static int limitVanToc100;
    private static int limitVanToc120;

    private static int limitVanToc20;
    private static int limitVanToc30;
    private static int limitVanToc40;
    private static int limitVanToc50;
    private static int limitVanToc60;
    private static int limitVanToc70;
    private static int limitVanToc80;
    private static int limitVanToc90;
    private static int overLimitVantoc;

    private static int turnRight;
    private static int turnLightRight;
    private static int turnLeft;
    private static int turnLightLeft;
    private static int uTurn;
    private static int straight;

    /**
     * Stream id of the last prompt started, or 0 when none is known; it lets the next prompt cut
     * the previous one off.
     */
    private int curStreamIdFilePlay = 0;

    public SoundPlayer(Context context) {
        // Allows at most two simultaneous streams, played on the music audio stream.
        soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        routeArrivedSound = soundPool.load(context, R.raw.route_arrived, 1);
        limitVanTocDefault = soundPool.load(context, R.raw.limit_vantoc_defaul, 1);
        limitVanToc100 = soundPool.load(context, R.raw.limit_vantoc_100, 1);
        limitVanToc120 = soundPool.load(context, R.raw.limit_vantoc_120, 1);

        limitVanToc20 = soundPool.load(context, R.raw.limit_vantoc_20, 1);
        limitVanToc30 = soundPool.load(context, R.raw.limit_vantoc_30, 1);
        limitVanToc40 = soundPool.load(context, R.raw.limit_vantoc_40, 1);
        limitVanToc50 = soundPool.load(context, R.raw.limit_vantoc_50, 1);
        limitVanToc60 = soundPool.load(context, R.raw.limit_vantoc_60, 1);
        limitVanToc70 = soundPool.load(context, R.raw.limit_vantoc_70, 1);
        limitVanToc80 = soundPool.load(context, R.raw.limit_vantoc_80, 1);
        limitVanToc90 = soundPool.load(context, R.raw.limit_vantoc_90, 1);
        overLimitVantoc = soundPool.load(context, R.raw.over_limit_vantoc, 1);

        turnRight = soundPool.load(context, R.raw.prepare_turn_right, 1);
        turnLightRight = soundPool.load(context, R.raw.prepare_turn_light_right, 1);
        turnLeft = soundPool.load(context, R.raw.prepare_turn_left, 1);
        turnLightLeft = soundPool.load(context, R.raw.prepare_turn_light_left, 1);
        uTurn = soundPool.load(context, R.raw.prepare_u_turn, 1);
        straight = soundPool.load(context, R.raw.straight, 1);
    }

    /**
     * Stops the remembered stream and clears the id. Any exception from stop is caught and
     * ignored, so starting the next prompt goes ahead regardless.
     */
    private void cancelCurStreamIdFilePlay() {
        try {
            if (curStreamIdFilePlay != 0) {
                soundPool.stop(curStreamIdFilePlay);
                curStreamIdFilePlay = 0;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing when voice navigation is disabled in preferences. Otherwise the previous prompt
     * is stopped first, so prompts started here replace each other instead of overlapping.
     */
    public void playVoiceFile(int soundId) {
        if (prefManager().isEnableVoiceNavigate()) {
            cancelCurStreamIdFilePlay();
            float volume = prefManager().getConfigVoice().getVolume();
            AppLogger.d("TEST_VOLUME: " + (volume * 1.0f / 100));
            // Both volumes are the configured percentage scaled to 0..1 (80 gives 0.8). Priority 1,
            // no loop, normal rate. A zero return means play failed and leaves nothing to stop
            // later.
            curStreamIdFilePlay = soundPool.play(soundId, (volume / 100), (volume / 100), 1, 0, 1f);
        }
    }

    /**
     * How many times each speed-limit prompt has played in the current burst. 110 has a counter
     * even though playWarningLimitVanToc has no dedicated sound for it.
     */
    private int speed120Showed = 0;
    private int speed110Showed = 0;
    private int speed100Showed = 0;

    private int speed20Showed = 0;
    private int speed30Showed = 0;
    private int speed40Showed = 0;
    private int speed50Showed = 0;
    private int speed60Showed = 0;
    private int speed70Showed = 0;
    private int speed80Showed = 0;
    private int speed90Showed = 0;

    private void resetAllSpeedCountShowed() {
        speed120Showed = 0;
        speed110Showed = 0;
        speed100Showed = 0;

        speed20Showed = 0;
        speed30Showed = 0;
        speed40Showed = 0;
        speed50Showed = 0;
        speed60Showed = 0;
        speed70Showed = 0;
        speed80Showed = 0;
        speed90Showed = 0;
    }

    /**
     * Returns true, and counts one play, only when speed is one of the listed limits and its
     * counter is still below MAX_SHOW_WARNING. For example, with a cap of 3 the fourth call for 60
     * in one burst returns false. Any other speed, such as 65, always returns false.
     */
    private boolean isNeedPlayWarningLimitVanToc(int speed) {
        boolean isPlayVantoc;
        switch (speed) {
            case 20: {
                isPlayVantoc = speed20Showed < MAX_SHOW_WARNING;
                if (isPlayVantoc) {
                    speed20Showed++;
                }
                break;
            }
            case 30: {
                isPlayVantoc = speed30Showed < MAX_SHOW_WARNING;
                if (isPlayVantoc) {
                    speed30Showed++;
                }
                break;
            }
            case 40: {
                isPlayVantoc = speed40Showed < MAX_SHOW_WARNING;
                if (isPlayVantoc) {
                    speed40Showed++;
                }
                break;
            }
            case 50: {
                isPlayVantoc = speed50Showed < MAX_SHOW_WARNING;
                if (isPlayVantoc) {
                    speed50Showed++;
                }
                break;
            }
            case 60: {
                isPlayVantoc = speed60Showed < MAX_SHOW_WARNING;
                if (isPlayVantoc) {
                    speed60Showed++;
                }
                break;
            }
            case 70: {
                isPlayVantoc = speed70Showed < MAX_SHOW_WARNING;
                if (isPlayVantoc) {
                    speed70Showed++;
                }
                break;
            }
            case 80: {
                isPlayVantoc = speed80Showed < MAX_SHOW_WARNING;
                if (isPlayVantoc) {
                    speed80Showed++;
                }
                break;
            }
            case 90: {
                isPlayVantoc = speed90Showed < MAX_SHOW_WARNING;
                if (isPlayVantoc) {
                    speed90Showed++;
                }
                break;
            }
            case 100: {
                isPlayVantoc = speed100Showed < MAX_SHOW_WARNING;
                if (isPlayVantoc) {
                    speed100Showed++;
                }
                break;
            }
            case 110: {
                isPlayVantoc = speed110Showed < MAX_SHOW_WARNING;
                if (isPlayVantoc) {
                    speed110Showed++;
                }
                break;
            }
            case 120: {
                isPlayVantoc = speed120Showed < MAX_SHOW_WARNING;
                if (isPlayVantoc) {
                    speed120Showed++;
                }
                break;
            }
            // Unlisted speeds never play, which is why the default branch of the playing switch
            // below is reached only for 110.
            default:
                isPlayVantoc = false;
                break;
        }
        return isPlayVantoc;
    }

    /**
     * elapsedRealtime of the most recent call. The counters start at zero, so the first call
     * behaves as a fresh burst whether or not it triggers the reset.
     */
    long playWarningLimitVanTocLastTime = 0;

    /**
     * Announces each distinct limit at most MAX_SHOW_WARNING times per burst. A burst ends once
     * two minutes pass between consecutive calls.
     */
    public void playWarningLimitVanToc(int speed) {
        //reset the counters after 2 minutes without a call
        if ((SystemClock.elapsedRealtime() - playWarningLimitVanTocLastTime) >= TimeUnit.MINUTES.toMillis(2)) {
            resetAllSpeedCountShowed();
        }
        // Updated on every call, including suppressed ones, so calls arriving at least once every
        // two minutes keep the counters from ever resetting.
        playWarningLimitVanTocLastTime = SystemClock.elapsedRealtime();

        if (isNeedPlayWarningLimitVanToc(speed)) {
            switch (speed) {
                case 20: {
                    playVoiceFile(limitVanToc20);
                    break;
                }
                case 30: {
                    playVoiceFile(limitVanToc30);
                    break;
                }
                case 40: {
                    playVoiceFile(limitVanToc40);
                    break;
                }
                case 50: {
                    playVoiceFile(limitVanToc50);
                    break;
                }
                case 60: {
                    playVoiceFile(limitVanToc60);
                    break;
                }
                case 70: {
                    playVoiceFile(limitVanToc70);
                    break;
                }
                case 80: {
                    playVoiceFile(limitVanToc80);
                    break;
                }
                case 90: {
                    playVoiceFile(limitVanToc90);
                    break;
                }

                case 100: {
                    playVoiceFile(limitVanToc100);
                    break;
                }
                case 120: {
                    playVoiceFile(limitVanToc120);
                    break;
                }
                // Reached only for 110, the one counted speed without its own sound in this
                // switch; it plays the generic limit prompt.
                default: {
                    playVoiceFile(limitVanTocDefault);
                    break;
                }
            }
        }
    }

    /**
     * PrefManager decides from the state saved under this key whether to play. The 2 and
     * MAX_SHOW_WARNING arguments are passed through and interpreted there.
     */
    public void playOverLimitVantoc() {
        if (prefManager().isNeedPlayAudioFile("playOverLimitVantoc", 2, MAX_SHOW_WARNING)) {
            playVoiceFile(overLimitVantoc);
        }
    }

    /**
     * Clears the saved play state of the over-limit prompt and all six turn prompts, so none of
     * them stays suppressed by state recorded before this call.
     */
    public void onDestroy() {
        prefManager().resetAudioFilePlaySaveInfo("playOverLimitVantoc");
        prefManager().resetAudioFilePlaySaveInfo("turnRightVoice");
        prefManager().resetAudioFilePlaySaveInfo("turnLightRightVoice");
        prefManager().resetAudioFilePlaySaveInfo("turnLeftVoice");
        prefManager().resetAudioFilePlaySaveInfo("turnLightLeftVoice");
        prefManager().resetAudioFilePlaySaveInfo("uTurnVoice");
        prefManager().resetAudioFilePlaySaveInfo("straightVoice");
    }

    /**
     * Each turn method follows one pattern: play if PrefManager allows this key, then reset the
     * other five turn keys so that a change of instruction lets an earlier one be announced again.
     * Its own key is not reset here, so repeats of the same instruction stay governed by
     * PrefManager.
     */
    public void turnRightVoice() {
        if (prefManager().isNeedPlayInstructionVoice("turnRightVoice")) {
            playVoiceFile(turnRight);
            prefManager().resetAudioFilePlaySaveInfo("turnLightRightVoice");
            prefManager().resetAudioFilePlaySaveInfo("turnLeftVoice");
            prefManager().resetAudioFilePlaySaveInfo("turnLightLeftVoice");
            prefManager().resetAudioFilePlaySaveInfo("uTurnVoice");
            prefManager().resetAudioFilePlaySaveInfo("straightVoice");
        }
    }

    public void turnLightRightVoice() {
        if (prefManager().isNeedPlayInstructionVoice("turnLightRightVoice")) {
            playVoiceFile(turnLightRight);
            prefManager().resetAudioFilePlaySaveInfo("turnRightVoice");
            prefManager().resetAudioFilePlaySaveInfo("turnLeftVoice");
            prefManager().resetAudioFilePlaySaveInfo("turnLightLeftVoice");
            prefManager().resetAudioFilePlaySaveInfo("uTurnVoice");
            prefManager().resetAudioFilePlaySaveInfo("straightVoice");
        }
    }

    public void turnLeftVoice() {
        if (prefManager().isNeedPlayInstructionVoice("turnLeftVoice")) {
            playVoiceFile(turnLeft);
            prefManager().resetAudioFilePlaySaveInfo("turnRightVoice");
            prefManager().resetAudioFilePlaySaveInfo("turnLightRightVoice");
            prefManager().resetAudioFilePlaySaveInfo("turnLightLeftVoice");
            prefManager().resetAudioFilePlaySaveInfo("uTurnVoice");
            prefManager().resetAudioFilePlaySaveInfo("straightVoice");
        }
    }

    public void turnLightLeftVoice() {
        if (prefManager().isNeedPlayInstructionVoice("turnLightLeftVoice")) {
            playVoiceFile(turnLightLeft);
            prefManager().resetAudioFilePlaySaveInfo("turnRightVoice");
            prefManager().resetAudioFilePlaySaveInfo("turnLightRightVoice");
            prefManager().resetAudioFilePlaySaveInfo("turnLeftVoice");
            prefManager().resetAudioFilePlaySaveInfo("uTurnVoice");
            prefManager().resetAudioFilePlaySaveInfo("straightVoice");
        }
    }

    public void uTurnVoice() {
        if (prefManager().isNeedPlayInstructionVoice("uTurnVoice")) {
            playVoiceFile(uTurn);
            prefManager().resetAudioFilePlaySaveInfo("turnRightVoice");
            prefManager().resetAudioFilePlaySaveInfo("turnLightRightVoice");
            prefManager().resetAudioFilePlaySaveInfo("turnLeftVoice");
            prefManager().resetAudioFilePlaySaveInfo("turnLightLeftVoice");
            prefManager().resetAudioFilePlaySaveInfo("straightVoice");
        }
    }

    public void straightVoice() {
        if (prefManager().isNeedPlayInstructionVoice("straightVoice")) {
            playVoiceFile(straight);
            prefManager().resetAudioFilePlaySaveInfo("turnRightVoice");
            prefManager().resetAudioFilePlaySaveInfo("turnLightRightVoice");
            prefManager().resetAudioFilePlaySaveInfo("turnLeftVoice");
            prefManager().resetAudioFilePlaySaveInfo("turnLightLeftVoice");
            prefManager().resetAudioFilePlaySaveInfo("uTurnVoice");
        }
    }

    /**
     * Fetches the PrefManager through the application instance on every call rather than keeping a
     * reference.
     */
    PrefManager prefManager() {
        return PrefManager.getInstance(MyApp.Companion.getInstance());
    }

    /**
     * Arrival has no repeat limiting and plays whenever voice navigation is enabled.
     */
    public void playRouteArrivedSound() {
        playVoiceFile(routeArrivedSound);
    }
}
