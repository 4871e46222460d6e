/*
 * Started service that sends a push registration id to the server through
 * DataRepository.bindRegistration on the io scheduler, once the component has injected dataManager
 * in onCreate. Each start is checked for network, id and login token; only then does a bind run,
 * replacing any bind still in flight, and the start is stopped by its own id when the bind
 * completes or fails.
 */
package com.talbeno.caidi.data;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.talbeno.caidi.CaiDiApplication;
import com.talbeno.caidi.util.CheckUtils;

import timber.log.Timber;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class BindService extends Service {

    private Subscription subscription;

    @Inject
    DataRepository dataManager;

    /**
     * The id travels in the "regId" extra, which onStartCommand reads back.
     */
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
        Timber.i("Starting Bind...");

        // Without a reachable network the start ends at once, and START_NOT_STICKY keeps the
        // system from recreating the service for it.
        if (!CaiDiApplication.get(this).isNetworkReachable()) {
            Timber.i("Sync canceled, connection not available");
            stopSelf(startId);
            return START_NOT_STICKY;
        } else {
            // A sticky restart can deliver a null intent; that yields a null id and ends in the
            // stopSelf branch below.
            String regId = intent != null ? intent.getStringExtra("regId") : null;
            if (CheckUtils.isNotEmpty(regId) &&
                    CheckUtils.isNotEmpty(dataManager.getToken())) {
                // An earlier bind still running is cancelled, so only the newest id is sent.
                if(subscription != null && !subscription.isUnsubscribed()){
                    subscription.unsubscribe();
                }
                subscription = dataManager.bindRegistration(regId)
                        .subscribeOn(Schedulers.io())
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onCompleted() {
                                Timber.i("bind successfully!");
                                // stopSelf with this start's id stops the service only if no later
                                // start has arrived since.
                                stopSelf(startId);
                            }

                            @Override
                            public void onError(Throwable e) {
                                Timber.w(e, "Error bind.");
                                stopSelf(startId);
                            }

                            @Override
                            public void onNext(String result) {

                            }
                        });
            } else {
                stopSelf(startId);
            }
        }
        // START_STICKY asks the system to recreate the service if its process is killed after this
        // start.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Cancels a bind still running when the service is torn down.
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
