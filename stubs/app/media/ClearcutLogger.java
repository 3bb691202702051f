// Stand-in for the ad SDK's internal clearcut logger (not served by any registry), as util.pool.ObjectPool
// reads it from a task: logging is off unless a caller switches it on and gives a service.
package app.media;

public class ClearcutLogger {
    public boolean enabled;
    public ClearcutService service;
}
