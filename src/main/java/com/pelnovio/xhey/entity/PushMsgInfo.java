/*
 * Serializable with only String fields, so an instance can be placed as is in an Intent extra or a
 * Bundle.
 */
package com.pelnovio.xhey.entity;

import java.io.Serializable;

/**
 * A push message: its type code and content.
 */
public class PushMsgInfo implements Serializable {

    private String type;
    private String content;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
