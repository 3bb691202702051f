package disk.cache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import utils.StreamUtils;

/**
 * Contract for on-disk image storage, looked up and written by URI.
 */
public interface DiskCache {

    File fileFor(String uri);

    boolean save(String imageUri, InputStream imageStream, StreamUtils.ProgressListener listener) throws IOException;

    void clear();
}
