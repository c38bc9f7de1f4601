/*
 * Two separate helpers. bindInviteCode sends an invite code through ShareApi and reports the
 * outcome to a ResultCallback. saveBitmap writes a bitmap as a PNG into the app's own pictures
 * folder.
 */
package app.module.index.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import app.device.DeviceHelper;
import app.net.http.callback.ResultCallback;
import app.net.http.observer.BaseObserver;
import app.share.api.ShareApi;

import com.google.gson.JsonObject;
import com.norriza.scurvy.App;
import com.norriza.scurvy.bean.BaseBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Invite-code binding and poster saving.
 */
public class ImageUtils {

    /**
     * The callback alone reports a failure (no base toast), so the message shows once.
     */
    public static void bindInviteCode(String code, Context context, final ResultCallback callback) {
        // The request runs on an io thread and the result is delivered on the main thread. On
        // success the callback receives only the response's data object.
        DeviceHelper.buildDefaultRetrofit().create(ShareApi.class).bindShare(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<JsonObject>(context) {
                    @Override
                    public void onSuccess(BaseBean<JsonObject> value) {
                        callback.onSuccess(value.getData());
                    }

                    @Override
                    public void onFailure(BaseBean value) {
                        // Not calling super skips BaseObserver's toast. Transport errors arrive
                        // here with code -1 and the exception's message.
                        callback.onFailure(value.getCode(), value.getMessage());
                    }
                });
    }

    /**
     * Writes a PNG into the app's pictures folder; an empty name gets a time-stamped one. Null on
     * a write error.
     */
    public static File saveBitmap(Bitmap bitmap, int quality, String name) {
        // With an empty or null name the file is poster_ plus the current milliseconds plus .png.
        // A name "a" gives a.png, and FileOutputStream overwrites any file that already has that
        // name.
        final File file = new File(App.instance.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                (TextUtils.isEmpty(name) ? "poster_" + System.currentTimeMillis() : name) + ".png");
        // try-with-resources closes the stream on both the success and the error path.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so Android ignores the quality value. The file is returned whatever
            // compress reports.
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
