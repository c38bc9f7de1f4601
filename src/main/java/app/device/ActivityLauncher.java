package app.device;

import android.content.Intent;

import com.norriza.scurvy.App;

public class ActivityLauncher {
    /**
     * The flag lets the application context start an activity outside any task.
     */
    public static void startActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.instance.startActivity(intent);
    }

    /**
     * The class name is resolved within this app's package.
     */
    public static void startActivity(String clsName) {
        Intent intent = new Intent();
        intent.setClassName(App.instance, clsName);
        startActivity(intent);
    }
}
