/*
 * Gives notification feedback as a short vibration and the default notification sound, each
 * switched on by its own public static flag. play stores the context and system services in static
 * fields that vibrate and playTone then read, so those helpers work only after play has run. Calls
 * are throttled, and in silent ringer mode they are skipped entirely.
 */
package com.alrora.rhpopular.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;

public class VibratorUtils {
    private static final int MIN_TIME_OUT = 1000 * 4;
    public static boolean SHOCKS = false;
    public static boolean SOUND = false;
    protected static AudioManager audioManager;
    protected static Vibrator vibrator;
    private static long lastNotificationTime;

    private static Context mContext;

    private static Ringtone ringtone;

    public static void play(Context context) {
        if(!SOUND && !SHOCKS) return;
        mContext = context;
        audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
        // The timestamp moves only when a call passes this check, so calls within 4000 ms of the
        // last accepted one are dropped. A call that then stops at silent mode still counts as
        // accepted.
        if (System.currentTimeMillis() - lastNotificationTime < MIN_TIME_OUT) {
            return;
        }
        lastNotificationTime = System.currentTimeMillis();
        switch(audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                return;
            case AudioManager.RINGER_MODE_VIBRATE:
            case AudioManager.RINGER_MODE_NORMAL:
            default:
                vibrate();
                playTone();
                break;
        }
    }


    //震动约0.4s
    private static void vibrate(){
        if(!SHOCKS) return;
        // Waits 0 ms, vibrates 180, pauses 80, then vibrates 120, for 380 ms in all; -1 means no
        // repeat.
        long[] pattern = {0,180,80,120};
        vibrator.vibrate(pattern,-1);
    }
    private static void playTone() {
        if(!SOUND) return;
        try {
            // The ringtone is built once, with the context of that call, and reused by all later
            // calls.
            if(ringtone == null) {
                Uri ringUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                ringtone = RingtoneManager.getRingtone(mContext, ringUri);

                if (ringtone == null)
                    return;
            }
            if (!ringtone.isPlaying()) {
                ringtone.play();

                // On devices whose manufacturer name contains "samsung", a background thread stops
                // the tone after 3000 ms if it is still playing.
                String name = Build.MANUFACTURER;
                if(name != null && name.toLowerCase().contains("samsung")) {
                    new Thread() {
                        public void run() {
                            try {
                                Thread.sleep(3000);
                                if (ringtone.isPlaying())
                                    ringtone.stop();
                            } catch (Exception ex) {
                            }
                        };
                    }.start();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
