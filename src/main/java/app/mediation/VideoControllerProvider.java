package app.mediation;

import app.velmeto.VideoController;

/**
 * Gives access to the video controller for an ad.
 */
public interface VideoControllerProvider {

  /** Gets the {@link VideoController}. */
  VideoController getVideoController();
}
