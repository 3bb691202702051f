// Stand-in for the Firebase Analytics measurement settings (not served) that an upload batch reads:
// its byte size limit and its entry count limit.
package app.batch;

import app.model.ConfigValue;

public final class Config {
    public static final ConfigValue maxBatchSize = new ConfigValue("max_batch_size", 65536);
    public static final ConfigValue maxBatchCount = new ConfigValue("max_batch_count", 1000);

    private Config() {
    }
}
