package com.solvanor.user.bean;

/**
 * The newest version the server offers, with the text to tell the user.
 */
public class VersionBean {
    /**
     * HubObserver compares version_code with the installed versionCode; only a greater value shows
     * message.
     */
    private int version_code;
    private String version_name;
    private String message;

    public int getVersion_code() {
        return version_code;
    }

    public String getVersion_name() {
        return version_name;
    }

    public String getMessage() {
        return message;
    }
}
