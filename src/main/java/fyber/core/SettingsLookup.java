/*
 * Reads one value by key from the current SDK settings values.
 */
package fyber.core;

import sdk.Sdk;

public final class SettingsLookup {
  public static String getSetting(Sdk.Settings.Key key) {
    return Sdk.get().settings.values.get(key);
  }
}
