package com.pelnovio.xhey.entity;

import java.util.Map;

/**
 * Dictionary categories mapped to whether they are synced.
 */
public class DataDicSynInfo {

    private Map<String, Boolean> categoryCodeList;

    public Map<String, Boolean> getCategoryCodeList() {
        return categoryCodeList;
    }

    public void setCategoryCodeList(Map<String, Boolean> categoryCodeList) {
        this.categoryCodeList = categoryCodeList;
    }
}
