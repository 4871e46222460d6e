/*
 * Replaces the process-wide default uncaught-exception handler, writes a crash log with the app
 * version, Build fields and the cause chain into a "log" directory, shows a toast, then schedules
 * a relaunch of WelcomeActivity and kills the process. init must run before any crash, since
 * uncaughtException uses app and the saved handler. The single instance keeps its deviceInfo map
 * and date formatter across calls. The saved previous handler is only used when handleException
 * returns false, which happens only for a null throwable.
 */
package com.talbeno.caidi.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.talbeno.caidi.CaiDiApplication;
import com.talbeno.caidi.ui.welcome.WelcomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Created eagerly when the class loads; the private constructor keeps this the only instance.
     */
    private static CrashHandler instance = new CrashHandler();

    private CaiDiApplication app;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Map<String, String> deviceInfo = new HashMap<String, String>();
    /**
     * Hyphen-separated year-to-second format, so log file names contain no colons and sort by
     * time.
     */
    private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");

    public static CrashHandler getInstance() {
        return instance;
    }

    private CrashHandler() {
    }

    public void init(CaiDiApplication app) {
        this.app = app;
        // The previous handler is saved before this one takes its place, so it can still be
        // delegated to.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Delegates only when ex is null and a previous handler exists; a null ex with no previous
        // handler still takes the restart path.
        if (!handleException(ex) && defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // The one-second pause gives the toast thread time to show its message before the
                // process is killed.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Log.e("CrashHandler", "error : ", e);
            }
            Intent intent = new Intent(app, WelcomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent restartIntent = PendingIntent.getActivity(app.getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
            AlarmManager mgr = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
            // An RTC alarm one second from now relaunches WelcomeActivity in a new task after this
            // process has gone.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent);
            app.finishAllActivity();
            // Activities are finished first, then the process kills itself; System.exit follows as
            // a second way out.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        // Toast.makeText needs a thread with a Looper, so this new thread prepares one and loops
        // to show the message while the crashing thread goes on to write the log.
        new Thread() {
            @Override
            public void run() {
                Looper.prepare();
                Toast.makeText(app, "很抱歉,程序出现异常,即将重启.",
                        Toast.LENGTH_LONG).show();
                Looper.loop();
            }
        }.start();
        collectDeviceInfo(app);
        saveCrashLog(ex);
        return true;
    }

    /**
     * Fills deviceInfo with version name and code, then with every field declared directly on
     * Build, read by reflection; later calls overwrite keys of the same name. Nested classes such
     * as Build.VERSION are not fields, so their values are not collected.
     */
    public void collectDeviceInfo(Context ctx) {
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                // A null version name is stored as the text "null".
                String versionName = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("CrashHandler", "an error occured when collect package info", e);
        }
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                // A field whose value is null throws on toString; the catch below logs it and
                // moves on to the next field.
                deviceInfo.put(field.getName(), field.get(null).toString());
                Log.d("CrashHandler", field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                Log.e("CrashHandler", "an error occured when collect crash info", e);
            }
        }
    }

    /**
     * Returns the written file name, or null when creating or writing the file failed.
     */
    private String saveCrashLog(Throwable ex) {
        StringBuffer errorInfo = new StringBuffer();
        // deviceInfo is a HashMap, so the key=value lines come out in no fixed order.
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            errorInfo.append(key + "=" + value + "\n");
        }
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        ex.printStackTrace(printWriter);
        Throwable cause = ex.getCause();
        // After the full top-level trace, each cause is printed again as its own trace, walking
        // getCause until null.
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        errorInfo.append(writer.toString());
        String fileName = null;
        try {
            long timestamp = System.currentTimeMillis();
            String time = dateFormat.format(new Date());
            // Adding the millisecond timestamp to the second-resolution time keeps names apart for
            // two crashes within the same second.
            fileName = "crash-" + time + "-" + timestamp + ".log";
            File file = StorageUtils.getFileInDir(app, "log", fileName);
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // getBytes uses the platform default charset, which is UTF-8 on Android.
                fos.write(errorInfo.toString().getBytes());
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            Log.e("CrashHandler", "an error occured while writing file...", e);
            fileName = null;
        }
        return fileName;
    }

}
