// Stand-in for the TopOn ad SDK (com.anythink): a load or show error.
package com.anythink.core.api;

public class AdError {
    public int code;
    public String desc;

    public AdError(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
