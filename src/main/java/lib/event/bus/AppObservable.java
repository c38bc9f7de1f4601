package lib.event.bus;

import java.util.Observable;

/**
 * An Observable whose update tells every observer at once.
 */
public class AppObservable extends Observable {
    public void update(Object arg) {
        // notifyObservers does nothing unless changed is set first.
        setChanged();
        notifyObservers(arg);
    }
}
