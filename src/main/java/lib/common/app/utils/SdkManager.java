package lib.common.app.utils;

import lib.common.base.util.SdkState;

/**
 * Undoes the ad SDK set-up.
 */
public class SdkManager {
    public static void release() {
        // Only clears the flag; nothing here stops the SDK itself.
        SdkState.initialized = false;
    }
}
