package util;

import java.io.File;

public class FileUtils {

    // Deletes the file at the path, if there is one.
    public static void deleteFile(String path) {
        if (path != null) {
            // The delete result is ignored, so a missing file is not an error.
            new File(path).delete();
        }
    }
}
