package com.pelnovio.xhey.api;

/**
 * Where the server is.
 */
public final class ServerConfig {

    /**
     * The server's root, ending with "/": requests go to baseUrl + "api/" + name, and the image and
     * file paths the server sends are relative to it. Set by the system property "server.url";
     * runs and tests point it at the backend stand-in on this machine.
     */
    public static String baseUrl = System.getProperty("server.url", "http://localhost:8080/");

    private ServerConfig() {
    }
}
