/*
 * Started service that registers push tags through DataRepository.setPushTags on the io scheduler,
 * passing tagAliasCallback so that a success reply marks tags as bound in the repository. It
 * follows BindService's lifecycle: injection in onCreate, a network check per start, one
 * subscription at a time, and stopSelf with the start's id on completion or error. Unlike
 * BindService it needs no extras or login token.
 */
package com.talbeno.caidi.data;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.jpush.android.api.TagAliasCallback;

import com.talbeno.caidi.CaiDiApplication;

import timber.log.Timber;

import java.util.Set;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class BindTagService extends Service {

    private Subscription subscription;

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
        Timber.i("Starting Bind...");

        if (!CaiDiApplication.get(this).isNetworkReachable()) {
            Timber.i("Sync canceled, connection not available");
            stopSelf(startId);
            return START_NOT_STICKY;
        } else {
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
            // Completion of this stream only stops the service; whether tags count as bound is
            // decided by tagAliasCallback alone.
            subscription = dataManager.setPushTags(getApplicationContext(), tagAliasCallback)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onCompleted() {
                            Timber.i("bind successfully!");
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
        }
        // Returned for any start that reached the network branch, so the system may recreate the
        // service after its process is killed.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    /**
     * Created along with the service object, before onCreate, but it reads dataManager only when
     * gotResult runs, which follows a setPushTags call made after injection.
     */
    public final TagAliasCallback tagAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                // Only code 0 sets the flag; any other code leaves isTagBound false, so
                // MessagePushReceiver starts this service again on the next registration or
                // connection broadcast.
                case 0:
                    dataManager.setTagBound(true);
                    break;
            }
        }
    };
}
