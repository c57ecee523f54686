package com.alrania.file.util;

import java.io.File;

/**
 * Folders and paths under the application file root: system property {@code app.file.root},
 * default {@code ${java.io.tmpdir}/aqsc-files}.
 */
public class AppFileUtil {

    private AppFileUtil() {
    }

    private static String root() {
        return System.getProperty("app.file.root", System.getProperty("java.io.tmpdir") + File.separator + "aqsc-files");
    }

    /**
     * Creates {@code <root>/relDir} if needed and returns its absolute path.
     */
    public static String createFileMkdirs(String relDir) {
        File dir = new File(root(), relDir);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /**
     * Creates {@code <root>/relDir} if needed and returns the path of {@code fileName} inside it.
     */
    public static String createFilePath(String relDir, String fileName) {
        return createFileMkdirs(relDir) + File.separator + fileName;
    }
}
