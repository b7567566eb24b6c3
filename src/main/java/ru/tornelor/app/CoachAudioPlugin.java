/*
 * Lets the coach's speech duck other apps' audio through Android audio focus, with two methods
 * callable from JavaScript. requestDuck asks for transient, duckable focus and resolves with a
 * granted flag; abandon releases that focus. Both methods share the cached AudioManager, a focus
 * request that is built once and reused, and a flag recording whether the last request was
 * granted. Calls are meant to come in pairs: abandon does nothing unless a prior request
 * succeeded.
 */
package ru.tornelor.app;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;

import com.getcapacitor.JSObject;
import com.getcapacitor.Plugin;
import com.getcapacitor.PluginCall;
import com.getcapacitor.PluginMethod;
import com.getcapacitor.annotation.CapacitorPlugin;

/**
 * Управляет аудиофокусом, чтобы тренер «приглушал» чужое аудио.
 *
 * Поток:
 *  1) requestDuck() — запросить audio focus у AudioManager.
 *     - Если focus получен — система приглушает чужие стримы и тренер
 *       озвучивает фразу.
 *     - Чужое аудио возвращает полную громкость, как только
 *       мы вызовем abandon().
 *  2) abandon() — отпустить focus.
 *
 * На Android используем AudioManager + AudioFocusRequest.
 */
@CapacitorPlugin(name = "CoachAudio")
public class CoachAudioPlugin extends Plugin {

    private AudioManager audioManager;
    /**
     * Built once on Android 8+ at the first requestDuck and reused, so abandon releases the same
     * object that was requested.
     */
    private AudioFocusRequest focusRequest;
    /**
     * Holds the outcome of the latest requestDuck; abandon skips the release when it is false.
     */
    private boolean holdingFocus = false;

    private final AudioManager.OnAudioFocusChangeListener focusChangeListener = focusChange -> {
        // Изменения фокуса игнорируются.
    };

    @Override
    public void load() {
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    @PluginMethod
    public void requestDuck(PluginCall call) {
        JSObject result = new JSObject();
        // Without the system service, the call resolves with granted false instead of being
        // rejected.
        if (audioManager == null) {
            result.put("granted", false);
            call.resolve(result);
            return;
        }

        int status;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8+: AudioFocusRequest — современный API.
            if (focusRequest == null) {
                AudioAttributes attrs = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build();
                // Transient, may-duck focus lets other players keep playing at lowered volume;
                // with delayed gain refused, the status is either granted or failed, never
                // delayed.
                focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
                    .setAudioAttributes(attrs)
                    .setOnAudioFocusChangeListener(focusChangeListener)
                    .setAcceptsDelayedFocusGain(false)
                    .setWillPauseWhenDucked(false)
                    .build();
            }
            status = audioManager.requestAudioFocus(focusRequest);
        } else {
            // Android < 8 — старый API.
            status = audioManager.requestAudioFocus(
                focusChangeListener,
                AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK
            );
        }

        boolean granted = status == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
        holdingFocus = granted;
        result.put("granted", granted);
        call.resolve(result);
    }

    @PluginMethod
    public void abandon(PluginCall call) {
        if (audioManager != null && holdingFocus) {
            // Follows the same version branch as requestDuck, so the release goes through the same
            // API that took the focus.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && focusRequest != null) {
                audioManager.abandonAudioFocusRequest(focusRequest);
            } else {
                audioManager.abandonAudioFocus(focusChangeListener);
            }
            holdingFocus = false;
        }
        call.resolve();
    }
}
