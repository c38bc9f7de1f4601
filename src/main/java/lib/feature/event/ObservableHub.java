/*
 * The single app-wide observable; observers such as HubObserver add themselves to it.
 */
package lib.feature.event;

import lib.event.bus.AppObservable;

/**
 * The app's single AppObservable (App.observable).
 */
public class ObservableHub extends AppObservable {
    private static final ObservableHub instance = new ObservableHub();

    public static ObservableHub getInstance() {
        return instance;
    }
}
