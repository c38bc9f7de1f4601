/*
 * Subscribes to the hub on construction and reacts only to VersionBean events. When the offered
 * version_code is higher than the installed versionCode, for example 12 against 11, the server's
 * message is shown as a toast. An equal or lower code shows nothing, and so does a failed package
 * lookup.
 */
package lib.feature.event;

import android.content.pm.PackageManager;

import java.util.Observable;
import java.util.Observer;

import app.device.DeviceHelper;

import com.norriza.scurvy.App;
import com.solvanor.user.bean.VersionBean;

/**
 * Registers itself with the hub; tells the user when the server offers a newer version.
 */
public class HubObserver implements Observer {

    public HubObserver(ObservableHub hub) {
        hub.addObserver(this);
    }

    @Override
    public void update(Observable o, Object arg) {
        if (!(arg instanceof VersionBean)) {
            return;
        }
        VersionBean version = (VersionBean) arg;
        try {
            if (version.getVersion_code() > App.instance.getPackageManager().getPackageInfo(App.instance.getPackageName(), 0).versionCode) {
                DeviceHelper.showToast(version.getMessage());
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }
}
