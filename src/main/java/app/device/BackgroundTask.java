package app.device;

/**
 * Start-up work off the main thread: resolves and caches the MAC for the request headers.
 */
public class BackgroundTask {
    public static void execute() {
        // Called only for its caching side effect, and the returned value is dropped.
        DeviceHelper.getMacAddress();
    }
}
