package com.alrania.base.constants;

/**
 * Redis key prefixes; no value may contain another.
 */
public enum CodePrefix {
    PAPER_TASK_KEY("aqsc:paper:task"),
    STUDY_TASK_KEY("aqsc:study:task"),
    STUDY_TASK_FILE_KEY("aqsc:study:file");

    private final String key;

    CodePrefix(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
