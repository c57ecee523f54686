package com.alrania.base.util;

import org.springframework.util.FileSystemUtils;

import java.io.File;

/**
 * Local file deletion that tolerates missing paths.
 */
public class FileUtil {

    private FileUtil() {
    }

    /**
     * Deletes a file or a folder with its content; a missing path is ignored.
     */
    public static void deleteFile(String path) {
        if (path != null) {
            FileSystemUtils.deleteRecursively(new File(path));
        }
    }

    /**
     * Deletes a folder with its content; a missing folder is ignored.
     */
    public static void deleteDir(File dir) {
        if (dir != null) {
            FileSystemUtils.deleteRecursively(dir);
        }
    }
}
