/*
 * Holds per-sample decryption data. The platform CryptoInfo exists only on API 16 and up, and the
 * pattern wrapper only on API 24 and up, so any wrapper wraps a non-null CryptoInfo.
 */
package app.media;

import android.media.MediaCodec;
import android.os.Build;

public final class CryptoInfoHolder {
    public byte[] key;
    public int[] numBytesOfEncryptedData;
    public int[] numBytesOfClearData;
    public final MediaCodec.CryptoInfo cryptoInfo;
    public final CryptoPatternWrapper cryptoInfoWrapper;

    public CryptoInfoHolder() {
        int sdkInt = DeviceInfo.SDK_INT;
        cryptoInfo = sdkInt >= Build.VERSION_CODES.JELLY_BEAN ? new MediaCodec.CryptoInfo() : null;
        cryptoInfoWrapper = sdkInt >= Build.VERSION_CODES.N ? new CryptoPatternWrapper(cryptoInfo) : null;
    }
}
