/*
 * Untyped result callback: on success the caller casts the data itself, and on failure it gets a
 * code and a message.
 */
package app.net.http.callback;

public interface ResultCallback {
    void onSuccess(Object data);

    void onFailure(int errCode, String message);
}
