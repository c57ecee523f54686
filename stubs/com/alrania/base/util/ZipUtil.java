package com.alrania.base.util;

import java.io.File;

/**
 * Zips a folder into a sibling ".zip" file.
 */
public class ZipUtil {

    private ZipUtil() {
    }

    /**
     * Writes the content of {@code dirPath} to {@code dirPath + ".zip"} and, if asked, deletes the folder.
     */
    public static void zip(String dirPath, boolean deleteSource) {
        cn.hutool.core.util.ZipUtil.zip(dirPath, dirPath + ".zip", false);
        if (deleteSource) {
            FileUtil.deleteDir(new File(dirPath));
        }
    }
}
