/*
 * Declares the contract for a mutable holder of per-ad-request state: the response info, error and
 * retry counters, status code, deadline, elapsed and last-update times, a ready flag and string
 * entries by key. Implementations also export their state as a JSONObject and clear it through
 * reset.
 */
package app.ads;

import org.json.JSONObject;

import app.media.AdResponseInfo;

public interface AdSettings {
    AdResponseInfo getAdResponse();
    int getErrorCount();
    long getDeadline();
    int getRetryCount();
    int getStatusCode();
    long getElapsedTime();
    String getStringValue(String key);
    long getLastUpdateTime();
    boolean isReady();
    JSONObject toJson();
    void putString(String key, String value);
    void putStringWithFlag(String key, String value, boolean flag);
    void reset();
    void setDirty(boolean dirty);
    void setErrorCount(int count);
    void setDeadline(long deadline);
    void setEnabled(boolean enabled);
    void setLastUpdateTime(long time);
    void setPriority(int priority);
    void setReady(boolean ready);
    void setRetryCount(int count);
    void setStatusCode(int code);
    void setElapsedTime(long time);
}
