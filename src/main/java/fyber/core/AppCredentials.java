/*
 * Holds an app id and security token that are fixed after construction, plus a user id that can be
 * changed. Instances are built from a Builder, or are the empty DEFAULT; toString shows N/A for
 * empty values.
 */
package fyber.core;

import util.StringUtils;

public final class AppCredentials {
  /**
   * AdRequest.prepare compares the SDK's credentials to this instance by reference to decide
   * whether steps run.
   */
  public static AppCredentials DEFAULT = new AppCredentials();
  
  public final String appId;
  
  public String userId;
  
  public final String securityToken;
  
  public AppCredentials(Builder builder) {
    this.appId = builder.appId;
    this.userId = builder.userId;
    this.securityToken = builder.securityToken;
  }
  
  public AppCredentials() {
    this.appId = "";
    this.userId = "";
    this.securityToken = null;
  }
  
  /**
   * An empty or null user id or token prints as N/A, e.g. app id "abc" with neither gives "AppId -
   * abc\nUserId - N/A\nSecurityToken - N/A".
   */
  @Override
  public final String toString() {
    Object[] args = new Object[3];
    args[0] = this.appId;
    String shownUserId = this.userId;
    boolean present = StringUtils.isNotEmpty(shownUserId);
    String shownToken = "N/A";
    if (present) {
      shownUserId = this.userId;
    } else {
      shownUserId = "N/A";
    } 
    args[1] = shownUserId;
    String token = this.securityToken;
    present = StringUtils.isNotEmpty(token);
    if (present)
      shownToken = this.securityToken; 
    args[2] = shownToken;
    return String.format("AppId - %s\nUserId - %s\nSecurityToken - %s", args);
  }
  
  public static final class Builder {
    public String appId;
    
    public String userId;
    
    public String securityToken;
    
    public Builder(String appId) {
      // Only the app id is trimmed, and a null app id stays null; userId and securityToken are
      // assigned directly.
      this.appId = (appId != null) ? appId.trim() : null;
    }
  }
}
