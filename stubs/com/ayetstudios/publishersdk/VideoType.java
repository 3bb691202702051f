// Stand-in for the offer and video SDK's kinds of video (the SDK is not served by any registry);
// the launcher hands the kind's index to VideoActivity by name.
package com.ayetstudios.publishersdk;

public enum VideoType {
    VIDEO_AD
}
