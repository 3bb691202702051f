package app.ixtarel.ui;

import core.SurveysTask;

/**
 * Start-up task of the SDK: loads the survey providers ahead of the survey wall, which then opens
 * on the cache.
 */
public final class StartupTask extends SurveysTask {

  /**
   * The second constructor argument handed to SurveysTask is always null for this task.
   */
  public StartupTask(IxtarelSdk sdk) {
    super(sdk, null);
  }
}
