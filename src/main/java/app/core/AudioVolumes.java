/*
 * Reads the lowest allowed music-stream volume index from AudioManager, a call available from
 * Android 9 (API 28).
 */
package app.core;

import android.media.AudioManager;

public final class AudioVolumes {
    public static int getMinVolume(AudioManager audioManager) {
        return audioManager.getStreamMinVolume(AudioManager.STREAM_MUSIC);
    }
}
