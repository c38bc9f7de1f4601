/*
 * Holds the platform line separator and a plain holder for a shell run's code, output and error
 * text.
 */
package app.device;

/**
 * Shell constants and the result of DeviceHelper.execShell.
 */
public class ShellUtils {
    /**
     * Read once when the class loads.
     */
    public static final String LINE_SEPARATOR = System.getProperty("line.separator");

    /**
     * Mutable holder: the constructor only stores the three values, and callers can change the
     * fields later.
     */
    public static class ShellResult {
        public int result;
        public String successMsg;
        public String errorMsg;

        public ShellResult(int result, String successMsg, String errorMsg) {
            this.result = result;
            this.successMsg = successMsg;
            this.errorMsg = errorMsg;
        }
    }
}
