package com.alrania.sysConfig.persistence.param;

/**
 * One dictionary item: code ({@code value}) and display name.
 */
public class DictModel {
    private String value;
    private String name;

    public DictModel(String value, String name) {
        this.value = value;
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
