/*
 * checkForUpdate compares the installed version code with the server's, and only a higher code
 * with a non-empty url starts download. download fetches the apk on an io thread and passes the
 * file to install, which opens the system installer through a FileProvider URI. A download failure
 * is always shown as a toast, while showResult only governs the messages of the check itself.
 */
package com.talbeno.caidi.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.FileProvider;

import com.talbeno.caidi.CaiDiApplication;
import com.talbeno.caidi.data.DataRepository;
import com.talbeno.caidi.data.model.Version;

import java.io.File;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

/**
 * 检查更新: asks the server for the latest version (android.app.version); when its version code is
 * higher than this app's, downloads the apk (AppUpdateUtils.downloadApk, "upgrade" folder) and opens
 * the installer. With showResult the user is also told when there is no update or the check fails.
 */
public class VersionChecker {

    /**
     * This field is filled by the component in the constructor, so it is set before checkForUpdate
     * can use it.
     */
    @Inject
    DataRepository dataManager;

    private final Context context;

    private final boolean showResult;

    public VersionChecker(Context context, boolean showResult) {
        this.context = context;
        this.showResult = showResult;
        CaiDiApplication.get(context).getComponent().injectVersionChecker(this);
    }

    public void checkForUpdate() {
        // The version code is parsed before subscribing, so a NumberFormatException reaches the
        // caller instead of onError.
        final int versionCode = Integer.parseInt(
                AppUpdateUtils.getVersionInfo(context).get(AppUpdateUtils.keyVersionCode));
        // The request runs on an io thread, and the results come back on the main thread, where
        // the toasts and the download start are issued.
        dataManager.getVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Version>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "There was an error checking the version.");
                        if (showResult) {
                            CaiDiApplication.getInstance().showToast("检查更新失败");
                        }
                    }

                    @Override
                    public void onNext(Version version) {
                        // Example: installed 12, server 13 with a url starts the download. Server
                        // 12, or 13 without a url, only says "已是最新版本", and only when showResult is
                        // set.
                        if (version.version_code() > versionCode && CheckUtils.isNotEmpty(version.url())) {
                            CaiDiApplication.getInstance().showToast("发现新版本" + version.version_name() + "，正在下载");
                            download(version);
                        } else if (showResult) {
                            CaiDiApplication.getInstance().showToast("已是最新版本");
                        }
                    }
                });
    }

    private void download(final Version version) {
        // Not shown (the context is the application's); it only takes the progress of downloadApk.
        final ProgressDialog progress = new ProgressDialog(context);
        // fromCallable defers the download until subscription, so it runs on the io scheduler
        // below rather than on the caller's thread.
        Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                return AppUpdateUtils.downloadApk(context, version.url(), version.version_name(), progress);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<File>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e, "There was an error downloading the apk.");
                        CaiDiApplication.getInstance().showToast("新版本下载失败");
                    }

                    @Override
                    public void onNext(File apk) {
                        install(apk);
                    }
                });
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // getUriForFile needs a FileProvider registered under the authority "<package
        // name>.fileprovider" and a path it covers. Otherwise it throws before the installer
        // opens.
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk),
                "application/vnd.android.package-archive");
        // NEW_TASK allows starting from a non-Activity context, and the read grant lets the
        // installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
