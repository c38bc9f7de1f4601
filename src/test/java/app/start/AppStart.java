/*
 * Runs the app from its splash screen against the stub server and follows each activity it starts,
 * saving a PNG of every screen under target/screens/. For each activity it drives the main looper
 * while polling both the activity's and the application's started-activity queues, then builds the
 * next activity from the captured intent. The loop ends on the home screen, or when a screen
 * starts nothing within its wait.
 */
package app.start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;

import app.api.ApiConfig;

import com.solvanor.index.MainActivity;
import com.solvanor.index.view.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import stub.server.AppServer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: runs the app from its launcher against the server replacement, following
 * each activity it starts, and saves a PNG of each screen under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        AppServer server = AppServer.start(0);
        ApiConfig.baseUrl = server.baseUrl();
        new File("target/screens").mkdirs();
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Each pass handles one screen; the next activity is built from the intent the current one
        // started.
        while (true) {
            String name = activity.getClass().getSimpleName();
            System.out.println("screen: " + name);
            boolean home = activity instanceof MainActivity;
            Intent next = null;
            // The home screen is given a fixed 2 s to settle and is not followed further; other
            // screens wait up to 10 s, stopping once an intent appears.
            for (long end = System.currentTimeMillis() + (home ? 2000 : 10000);
                 (home || next == null) && System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(getMainLooper()).idle();
                if (next == null) {
                    next = shadowOf(activity).getNextStartedActivity();
                }
                if (next == null) {
                    // Activities started from the application context are recorded on the
                    // application, not on the activity.
                    next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                }
            }
            save(activity, name);
            if (home || next == null) {
                break;
            }
            // Passing the captured intent keeps its extras available to the next activity.
            activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
        }
        server.stop();
    }

    static void save(Activity activity, String name) throws Exception {
        View view = activity.getWindow().getDecorView();
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        // Measuring and laying out at the exact display size gives the decor view real bounds
        // before it is drawn into the bitmap.
        view.measure(View.MeasureSpec.makeMeasureSpec(dm.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(dm.heightPixels, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, dm.widthPixels, dm.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screens/" + name + ".png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
