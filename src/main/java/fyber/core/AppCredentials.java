package fyber.core;

import util.StringUtils;

public final class AppCredentials {
  /**
   * Sentinel for unconfigured credentials; AdRequest compares against this exact instance.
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
  
  /**
   * The DEFAULT form: empty app and user ids and no token.
   */
  public AppCredentials() {
    this.appId = "";
    this.userId = "";
    this.securityToken = null;
  }
  
  /**
   * An empty user id or token prints as "N/A", e.g. "AppId - 42\nUserId - N/A\nSecurityToken -
   * N/A".
   */
  @Override
  public final String toString() {
    Object[] arrayOfObject = new Object[3];
    arrayOfObject[0] = this.appId;
    String str1 = this.userId;
    boolean bool = StringUtils.isNotEmpty(str1);
    String str3 = "N/A";
    if (bool) {
      str1 = this.userId;
    } else {
      str1 = "N/A";
    } 
    arrayOfObject[1] = str1;
    String str2 = this.securityToken;
    bool = StringUtils.isNotEmpty(str2);
    if (bool)
      str3 = this.securityToken; 
    arrayOfObject[2] = str3;
    return String.format("AppId - %s\nUserId - %s\nSecurityToken - %s", arrayOfObject);
  }
  
  public static final class Builder {
    public String appId;
    
    public String userId;
    
    public String securityToken;
    
    /**
     * The app id is trimmed, so " abc " is stored as "abc"; null stays null.
     */
    public Builder(String appId) {
      this.appId = (appId != null) ? appId.trim() : null;
    }
  }
}
