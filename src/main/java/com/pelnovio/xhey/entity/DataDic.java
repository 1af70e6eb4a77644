/*
 * Serializable entry with a code, a name and a value. The value has a getter but no setter, so it
 * is filled by something other than these methods, for example deserialization.
 */
package com.pelnovio.xhey.entity;

import java.io.Serializable;

/**
 * One entry of a data dictionary category.
 */
public class DataDic implements Serializable {

    private String code;
    private String name;
    private String value;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }
}
