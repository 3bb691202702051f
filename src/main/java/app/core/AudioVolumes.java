package app.core;

import android.media.AudioManager;

public final class AudioVolumes {
    public static int getMinVolume(AudioManager audioManager) {
        // Stream type 3 is AudioManager.STREAM_MUSIC.
        return audioManager.getStreamMinVolume(3);
    }
}
