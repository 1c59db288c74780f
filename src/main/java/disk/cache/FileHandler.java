/*
 * Callback that processes one File and may throw IOException.
 */
package disk.cache;

import java.io.File;
import java.io.IOException;

public interface FileHandler {

    void handle(File file) throws IOException;
}
