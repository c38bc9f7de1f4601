package lib.ad.platform;

/**
 * Ad SDK to use; value travels in intents.
 */
public enum AdPlatform {
    /**
     * Keep each value unchanged: it travels in intents, so renumbering would read back as another
     * SDK.
     */
    Auto(0), TopOn(1), GroMore(2);

    public final int value;

    AdPlatform(int value) {
        this.value = value;
    }
}
