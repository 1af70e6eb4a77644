/*
 * One node of the region tree, with a name, a code and a child list. RegionPicker shows the names
 * on its wheels and matches addresses by code.
 */
package com.pelnovio.xhey.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A node of the region tree: root, province, city, county. Code "00" means "all" at its level.
 */
public class RegionInfo implements Serializable, Cloneable {

    private String code;
    private String name;
    private List<RegionInfo> childs;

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

    public List<RegionInfo> getChilds() {
        return childs;
    }

    @Override
    public RegionInfo clone() {
        try {
            // super.clone is shallow, so the copy shares the same childs list. Adding or removing
            // children through either object changes both.
            return (RegionInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
