package com.alrania.file.util;

/**
 * File name helpers.
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * The extension without the dot, e.g. "pdf" for "a.b.pdf"; "" if there is none.
     */
    public static String getSuffixFromFileName(String fileName) {
        if (fileName == null) {
            return "";
        }
        int dot = fileName.lastIndexOf('.');
        int sep = Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\'));
        return dot > sep ? fileName.substring(dot + 1) : "";
    }
}
