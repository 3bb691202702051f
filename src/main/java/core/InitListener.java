package core;

import veldavex.AppInitRequest;
import wall.WallType;

/**
 * Keeps the wall kind that an init request is made for.
 */
public final class InitListener implements AppInitRequest.InitCallback {
    /**
     * Final, so the wall kind fixed at construction cannot change afterwards.
     */
    public final WallType wallType;

    public InitListener(WallType wallType) {
        this.wallType = wallType;
    }
}
