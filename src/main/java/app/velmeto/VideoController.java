/*
 * Binder interface for controlling an ad's video. It covers playback commands (play, pause, stop,
 * setMuted) and state queries such as current time, duration, aspect ratio, playback state and
 * mute status. It also gets and sets a PlaybackCallbacks object.
 */
package app.velmeto;

import android.os.IInterface;
import android.os.RemoteException;

import app.velmeto.PlaybackCallbacks;

public interface VideoController extends IInterface {

    float getAspectRatio() throws RemoteException;

    PlaybackCallbacks getLifecycleCallbacks() throws RemoteException;

    float getCurrentTime() throws RemoteException;

    float getDuration() throws RemoteException;

    int getPlaybackState() throws RemoteException;

    boolean hasVideoContent() throws RemoteException;

    boolean isCustomControlsEnabled() throws RemoteException;

    boolean isMuted() throws RemoteException;

    void pause() throws RemoteException;

    void play() throws RemoteException;

    void setLifecycleCallbacks(PlaybackCallbacks callbacks) throws RemoteException;

    void setMuted(boolean muted) throws RemoteException;

    void stop() throws RemoteException;
}
