package app.storage.prefs;

import android.os.Environment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class AppDirs {
    /**
     * The trimmed text of the file at the given path under external storage, or "" when it is
     * missing or can't be read.
     */
    public static String resolve(String relativePath) {
        try {
            File file = new File(Environment.getExternalStorageDirectory(), relativePath);
            if (!file.isFile()) {
                return "";
            }
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
        } catch (Throwable th) {
            return "";
        }
    }
}
