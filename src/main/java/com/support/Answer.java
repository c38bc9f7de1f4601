package com.support;

import android.app.Application;

/**
 * The answer module; keeps the application.
 */
public class Answer {
    public static Application app;

    /**
     * Keeps the last application passed; app stays null until init runs.
     */
    public static void init(Application application) {
        app = application;
    }
}
