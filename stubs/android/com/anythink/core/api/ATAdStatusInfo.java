// Stand-in for the TopOn ad SDK (com.anythink): whether a placement's ad is loading or ready.
package com.anythink.core.api;

public class ATAdStatusInfo {
    public boolean loading;
    public boolean ready;

    public ATAdStatusInfo(boolean loading, boolean ready) {
        this.loading = loading;
        this.ready = ready;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isReady() {
        return ready;
    }
}
