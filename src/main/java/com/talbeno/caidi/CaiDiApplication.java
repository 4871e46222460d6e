/*
 * Process-wide setup and shared helpers for the app, run only in a process whose name can be found
 * for the current pid. onCreate wires an OkHttp client into Fresco's image pipeline, reads server
 * address parts from string resources, builds one reusable custom toast, installs the crash
 * handler, loads emoji names from an asset, publishes the static instance and starts the push SDK.
 * Services and the push receiver reach the injection component through
 * get(context).getComponent(), which is built on first use. The URL helpers all join the same
 * scheme prefix to a base address, and the activity list lets finishAllActivity close every
 * registered screen.
 */
package com.talbeno.caidi;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.talbeno.caidi.injection.component.AppComponent;
import com.talbeno.caidi.injection.component.AppComponentImpl;
import com.talbeno.caidi.injection.provider.AppModule;
import com.talbeno.caidi.util.BaiduLocationHelper;
import com.talbeno.caidi.util.CheckUtils;
import com.talbeno.caidi.util.CrashHandler;
import com.talbeno.caidi.util.StorageUtils;

import timber.log.Timber;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CaiDiApplication extends Application {

    /**
     * Resolves to "caidi_CaiDiApplication" and is the Log tag used by the memory helpers.
     */
    public static String TAG = "caidi_"
            + CaiDiApplication.class.getSimpleName();

    private ConnectivityManager connectivityManager;

    private static CaiDiApplication instance;

    /**
     * An activity added twice stays listed until removeActivity has run twice, because List.remove
     * drops only one occurrence.
     */
    private List<Activity> activities = new ArrayList<Activity>();

    /**
     * One Toast with a custom view, reused by showToast so a new message replaces the text instead
     * of stacking toasts.
     */
    private Toast toast;

    private View toastView;

    private TextView toastText;

    /**
     * Scheme prefix from resources that starts every address the helpers below build.
     */
    private String httpSchemePath;

    private String mainAddress;

    private String imageAddress;

    /**
     * Built by getComponent on first use and reused after that.
     */
    AppComponent component;

    public String mTokenError;

    /**
     * Filled by loadEmojis in asset order; stays empty if the asset cannot be read or parsed.
     */
    public List<String> emojiList = new ArrayList<String>();

    public BaiduLocationHelper locationService;

    @Override
    public void onCreate() {
        // 对于获取到进程的快照做遍历，获取到当前进程
        String processName = findProcessName(android.os.Process.myPid());
        // When no name is found the method returns before any setup, so fields such as instance,
        // toast and connectivityManager stay null in this process.
        if (processName == null || "".equals(processName)) {
            return;
        }

        super.onCreate();

        // 30-second connect, read and write timeouts; the client is handed to Fresco, so image
        // downloads run under these limits.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .build();

        // Fresco's main disk cache goes in an "image_cache" folder under the directory
        // StorageUtils.getAppDir returns.
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(this)
                .setBaseDirectoryPath(StorageUtils.getAppDir(this))
                .setBaseDirectoryName("image_cache")
                .build();

        // Fresco has to be initialized before any view loads images through it; here it receives
        // the OkHttp client and disk cache built above.
        Fresco.initialize(this, OkHttpImagePipelineConfigFactory
                .newBuilder(this, okHttpClient)
                .setMainDiskCacheConfig(diskCacheConfig)
                .build());

        httpSchemePath = this.getString(R.string.http_scheme_path);
        mainAddress = this.getString(R.string.main_address);
        imageAddress = this.getString(R.string.image_address);
        mTokenError = this.getString(R.string.error_token);
        // Inflated with a null parent because the view belongs to the Toast, not to a layout;
        // toastText is then looked up inside it for showToast.
        toastView = LayoutInflater.from(this.getApplicationContext()).inflate(
                R.layout.toast, null);
        toast = new Toast(this.getApplicationContext());
        toast.setView(toastView);
        toastText = (TextView) toastView.findViewById(R.id.toast_content);
        connectivityManager = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        CrashHandler catchExcep = CrashHandler.getInstance();
        catchExcep.init(this);
        loadEmojis();
        // instance is assigned near the end, so getInstance returns null until the setup above has
        // run.
        instance = this;

        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);

        locationService = new BaiduLocationHelper(getApplicationContext());
    }

    /**
     * Walks the running app processes for the entry whose pid matches and returns its process
     * name, or null when none matches. The label lookup treats the process name as a package name;
     * for a name that is not one, such as a name with a ":" suffix, getApplicationInfo throws, the
     * catch logs it and the loop moves on, and since pids are unique the method then returns null.
     */
    private String findProcessName(int pid) {
        String processName = null;
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List l = activityManager.getRunningAppProcesses();
        Iterator i = l.iterator();
        PackageManager pm = this.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i
                    .next());
            try {
                if (info.pid == pid) {
                    CharSequence c = pm.getApplicationLabel(pm
                            .getApplicationInfo(info.processName,
                                    PackageManager.GET_META_DATA));
                    Timber.d("Id: " + info.pid + " ProcessName: "
                            + info.processName + "  Label: " + c.toString());
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
                Timber.e("getAppName :" + e.toString());
            }
        }
        return processName;
    }

    /**
     * Works from any Context because it casts the application context, which is this class when
     * the app runs with it.
     */
    public static CaiDiApplication get(Context context) {
        return (CaiDiApplication) context.getApplicationContext();
    }

    /**
     * Builds the component once with an AppModule wrapping this application and returns that same
     * component on later calls; the services and the push receiver inject through it.
     */
    public AppComponent getComponent() {
        if (component == null) {
            component = AppComponentImpl.builder().appModule(new AppModule(this))
                    .build();
        }
        return component;
    }

    /**
     * Returns null until onCreate reaches its last steps, and stays null in a process where setup
     * was skipped.
     */
    public static CaiDiApplication getInstance() {

        return instance;
    }

    /**
     * Blank text is ignored; otherwise the shared toast's text is replaced and the toast is shown
     * again.
     */
    public void showToast(String showString) {
        if (!CheckUtils.isBlank(showString)) {
            toastText.setText(showString);
            toast.show();
        }
    }

    /**
     * With scheme prefix S and main address M the result is "SM/", the base that getRPCHelpAddress
     * and getAPPAddress build on.
     */
    public String getMainAddress() {
        return httpSchemePath + mainAddress + "/";
    }

    /**
     * Joins the prefix straight to the suffix and adds "/", leaving out the main address: suffix X
     * gives "SX/".
     */
    public String getRPCAddress(String rpcSuffix) {
        return httpSchemePath + rpcSuffix + "/";
    }

    /**
     * A value already starting with the scheme prefix counts as a full URL and is returned
     * unchanged; anything else, including an empty value, is appended to prefix plus image address
     * with no separator added, so "a.png" becomes S + image address + "a.png".
     */
    public String getImageAddress(String image) {
        // if not fullpath
        if (!CheckUtils.isNotEmpty(image) ||
                !image.startsWith(httpSchemePath)) {
            return httpSchemePath + imageAddress + image;
        } else {
            return image;
        }
    }

    /**
     * Relative values land under "help/" of the main address, so "faq" becomes "SM/help/faq"; full
     * URLs pass through.
     */
    public String getRPCHelpAddress(String url) {
        // if not fullpath
        if (!CheckUtils.isNotEmpty(url) ||
                !url.startsWith(httpSchemePath)) {
            return getMainAddress() + "help/" + url;
        } else {
            return url;
        }
    }

    /**
     * Same rule as getRPCHelpAddress without the "help/" segment: "x" becomes "SM/x".
     */
    public String getAPPAddress(String url) {
        // if not fullpath
        if (!CheckUtils.isNotEmpty(url) ||
                !url.startsWith(httpSchemePath)) {
            return getMainAddress() + url;
        } else {
            return url;
        }
    }

    /**
     * Returns the per-app memory class in megabytes as reported by getMemoryClass, and logs it.
     */
    public int getAppMem(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(mi);
        int memoryClass = manager.getMemoryClass();
        Log.i(TAG, "App RAM - " + memoryClass + "MB.");
        return memoryClass;
    }

    /**
     * availMem is in bytes; two integer divisions by 1024 give whole megabytes, so 1610612736
     * bytes reports 1536 and any remainder under 1 MB is dropped.
     */
    public long getAvailMem(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(mi);

        long mem = mi.availMem / 1024 / 1024;
        Log.i(TAG, "Avail RAM - " + mem + "MB.");
        return mem;
    }

    /**
     * True only for an active network that is connected and of WiFi or mobile type; a missing
     * manager, no active network, a network still connecting, or a connected network of another
     * type all yield false.
     */
    public boolean isNetworkReachable() {
        boolean bisConnFlag = false;
        if (connectivityManager == null) {
            return bisConnFlag;
        }
        NetworkInfo network = connectivityManager
                .getActiveNetworkInfo();
        if (network != null) {
            bisConnFlag = network.isConnected();
            if (bisConnFlag
                    && (network.getType() == ConnectivityManager.TYPE_WIFI || ConnectivityManager.TYPE_MOBILE == network
                    .getType())) {
                return true;
            }else{
                return false;
            }
        }
        return bisConnFlag;
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /**
     * Finishes every non-null registered activity; the list is left as it is, so entries go only
     * through removeActivity.
     */
    public void finishAllActivity() {
        for (Activity activity : activities) {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * 加载所有表情名称
     */
    private void loadEmojis() {
        // Cleared first so that calling this again does not duplicate names.
        emojiList.clear();

        StringBuilder block = new StringBuilder();

        try {
            // The asset must hold a JSON array of objects that each have a "name" string; those
            // names are added in array order.
            InputStream inputStream = getResources().getAssets().open("emoji.txt");

            int c;
            // Reads one byte per call and appends it as a single char until read returns -1 at end
            // of stream.
            while ((c = inputStream.read()) != -1) {
                block.append((char) c);
            }

            inputStream.close();
            JSONArray jsonArray = new JSONArray(block.toString());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
                String emoji = jsonObject.getString("name");
                emojiList.add(emoji);
            }
        } catch (IOException e) {
            // On an I/O or JSON error the trace is printed and loading stops, keeping any names
            // already added before the failure.
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
