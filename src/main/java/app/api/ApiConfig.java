package app.api;

/**
 * The server address; tests and the start command point it at the local server.
 */
public class ApiConfig {
    /**
     * Retrofit resolves relative paths such as init/config against this, so it must keep its
     * trailing slash.
     */
    public static String baseUrl = "http://127.0.0.1:8090/";
}
