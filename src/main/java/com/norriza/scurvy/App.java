/*
 * Application entry point that does setup only in the main process, identified by finding this pid
 * in getRunningAppProcesses and comparing its name with the package name. In the main process it
 * runs AppConfig.init, publishes the static instance, takes the shared observable from
 * ObservableHub and starts ConfigLoader. In any other process, instance and observable stay null:
 * getContext depends on instance being set, and update and clearObservers do nothing. onTerminate
 * releases the SDK manager and then removes observers.
 */
package com.norriza.scurvy;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import app.device.AppConfig;
import lib.common.app.utils.AppInfo;
import lib.common.app.utils.ConfigLoader;
import lib.common.app.utils.SdkManager;
import lib.event.bus.AppObservable;
import lib.feature.event.ObservableHub;

import java.util.List;

public class App extends Application {
    public AppObservable observable;
    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();

        // 主進程才做初始化，子進程直接結束
        boolean isMainProcess = false;
        // If the process lookup throws, isMainProcess stays false and the process is treated as a child
        // process, so nothing is initialised.
        try {
            String packageName = getPackageName();
            int pid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
            String processName = null;
            if (procInfos != null) {
                for (ActivityManager.RunningAppProcessInfo processInfo : procInfos) {
                    if (processInfo.pid == pid) {
                        processName = processInfo.processName;
                        break;
                    }
                }
            }
            // When no entry matches the pid, processName stays null and equals returns false, so
            // the process counts as a child process.
            isMainProcess = packageName.equals(processName);
        } catch (Exception ignored) {
        }
        if (!isMainProcess) return;

        // AppConfig.init runs before instance and observable are assigned.
        AppConfig.init();

        instance = this;
        observable = ObservableHub.getInstance();

        // 启动配置
        ConfigLoader.start(getApplicationContext(), AppInfo.getAppKey() + ".config", Context.MODE_MULTI_PROCESS);
    }

    public void clearObservers() {
        if (observable != null) {
            observable.deleteObservers();
        }
    }

    public Context getContext() {
        // Reads the static instance, which is assigned only in the main process.
        return instance.getApplicationContext();
    }

    @Override
    public void onTerminate() {
        SdkManager.release();
        clearObservers();
        super.onTerminate();
    }

    public void update(Object arg) {
        if (observable != null) {
            observable.update(arg);
        }
    }
}
