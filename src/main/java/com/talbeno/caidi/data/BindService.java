package com.talbeno.caidi.data;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.talbeno.caidi.CaiDiApplication;
import com.talbeno.caidi.util.CheckUtils;
import com.talbeno.caidi.util.NetworkUtils;

import a.a.a_2;

import javax.inject.Inject;

import rx.c_2;
import rx.i;

/**
 * Started service that sends the push registration id to the backend through the repository, then
 * stops itself.
 */
public class BindService extends Service {

    private i subscription;

    @Inject
    DataRepository dataManager;

    public static Intent newIntent(Context context, String regId) {
        Intent intent = new Intent(context, BindService.class);
        intent.putExtra("regId", regId);
        return intent;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CaiDiApplication.get(this).getComponent().injectBindService(this);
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
            String regId = intent.getStringExtra("regId");
            // Binding runs only when both the regId and a saved token are present; otherwise the
            // service stops at once.
            if (CheckUtils.isNotEmpty(regId) &&
                    CheckUtils.isNotEmpty(dataManager.getToken())) {
                // A bind still in flight is cancelled so only the latest request continues.
                if(subscription != null && !subscription.b()){
                    subscription.a_();
                }
                subscription = dataManager.bindRegistration(regId)
                        .b(rx.e.a_2.a())
                        .a(new c_2<String>() {
                            @Override
                            public void g_() {
                                a_2.b("bind successfully!");
                                // Stopping by startId leaves a newer start request, if one is
                                // pending, running.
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
            } else {
                stopSelf(startId);
            }
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Cancels any bind still running when the service goes away.
        if (subscription != null) {
            subscription.a_();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
