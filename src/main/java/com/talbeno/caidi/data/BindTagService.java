package com.talbeno.caidi.data;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.jpush.android.api.TagAliasCallback;

import com.talbeno.caidi.CaiDiApplication;
import com.talbeno.caidi.util.NetworkUtils;

import a.a.a_2;

import java.util.Set;

import javax.inject.Inject;

import rx.c_2;
import rx.i;

/**
 * Started service that sets push tags through the repository and stops itself when the call ends.
 */
public class BindTagService extends Service {

    private i subscription;

    @Inject
    DataRepository dataManager;

    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, BindTagService.class);
        return intent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CaiDiApplication.get(this).getComponent().injectBindTagService(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        a_2.b("Starting Bind...");

        // Without a network, the service stops and returns START_NOT_STICKY so the system does not
        // restart it.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            a_2.b("Sync canceled, connection not available");
            stopSelf(startId);
            return START_NOT_STICKY;
        } else {
            // A previous tag request still in flight is cancelled before a new one starts.
            if (subscription != null && !subscription.b()) {
                subscription.a_();
            }
            // The tag result arrives through tagAliasCallback below, separately from this
            // subscription.
            subscription = dataManager.setPushTags(getApplicationContext(), tagAliasCallback)
                    .b(rx.e.a_2.a())
                    .a(new c_2<String>() {
                        @Override
                        public void g_() {
                            a_2.b("bind successfully!");
                            stopSelf(startId);
                        }

                        @Override
                        public void a(Throwable e) {
                            a_2.a(e, "Error bind.");
                            stopSelf(startId);
                        }

                        @Override
                        public void a(String result) {

                        }
                    });
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (subscription != null) {
            subscription.a_();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * Reads dataManager only when a result arrives, by which time onCreate has injected it.
     */
    public final TagAliasCallback tagAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            // Only code 0 turns notifications on; any other code leaves the setting unchanged.
            switch (code) {
                case 0:
                    dataManager.setNotifyEnabled(true);
                    break;
            }
        }
    };
}
