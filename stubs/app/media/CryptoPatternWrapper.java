// Stand-in for the media library's API 24 crypto pattern holder that Google Mobile Ads bundles (not
// served): wraps the CryptoInfo whose pattern it sets.
package app.media;

import android.media.MediaCodec;

public final class CryptoPatternWrapper {
    public final MediaCodec.CryptoInfo cryptoInfo;

    public CryptoPatternWrapper(MediaCodec.CryptoInfo cryptoInfo) {
        this.cryptoInfo = cryptoInfo;
    }
}
