package com.pelnovio.xhey.entity;

import java.io.Serializable;

/**
 * The login reply and WebApi's session: the token the server issued and the driver it belongs to.
 */
public class TokenInfo implements Serializable {

    private String token;
    private CarOwnerInfo userInfo;

    public String getToken() {
        return token;
    }

    public CarOwnerInfo getUserInfo() {
        return userInfo;
    }
}
