package com.alrania.base.enums;

import java.util.Arrays;
import java.util.List;

/**
 * File type codes derived from a file extension: 1 video, 2 document.
 */
public enum FileTypeEnum {
    VIDEO("1", Arrays.asList("mp4", "avi", "mov", "wmv", "flv", "mkv", "mpg", "mpeg", "m4v", "webm", "3gp", "rmvb", "rm")),
    DOCUMENT("2", Arrays.asList());

    private final String type;
    private final List<String> suffixes;

    FileTypeEnum(String type, List<String> suffixes) {
        this.type = type;
        this.suffixes = suffixes;
    }

    /**
     * Maps an extension (with or without the dot, any case) to its type code; anything that is not
     * a known video format counts as a document.
     */
    public static String getType(String suffix) {
        String s = suffix == null ? "" : suffix.trim().toLowerCase();
        if (s.startsWith(".")) {
            s = s.substring(1);
        }
        return VIDEO.suffixes.contains(s) ? VIDEO.type : DOCUMENT.type;
    }
}
