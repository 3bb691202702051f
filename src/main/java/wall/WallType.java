package wall;

/**
 * The wall kinds, in the order of their monetization tool numbers: a kind's number is its ordinal
 * plus one, so SDK_WALL is tool 6, the one that app_init asks for.
 */
public enum WallType {
    WEB_WALL,
    API_WALL,
    SURVEYS,
    REWARDED_VIDEO,
    IFRAME_WALL,
    /**
     * Adding or reordering constants shifts the tool numbers of every kind after them.
     */
    SDK_WALL
}
