package app.media;

import android.media.MediaCodec;

public final class CryptoInfoHolder {
    public byte[] key;
    public int[] numBytesOfEncryptedData;
    public int[] numBytesOfClearData;
    public final MediaCodec.CryptoInfo cryptoInfo;
    public final CryptoPatternWrapper cryptoInfoWrapper;

    /**
     * MediaCodec.CryptoInfo needs API 16 and the pattern wrapper API 24; below those the fields
     * are null.
     */
    public CryptoInfoHolder() {
        int sdkInt = DeviceInfo.SDK_INT;
        cryptoInfo = sdkInt >= 16 ? new MediaCodec.CryptoInfo() : null;
        cryptoInfoWrapper = sdkInt >= 24 ? new CryptoPatternWrapper(cryptoInfo) : null;
    }
}
