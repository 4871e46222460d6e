package com.talbeno.caidi;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Scheduler;
import rx.plugins.RxJavaPlugins;
import rx.plugins.RxJavaSchedulersHook;
import rx.schedulers.Schedulers;

/**
 * Rx's io scheduler on a thread pool that can hold the work handed to it and then let it all go, so that a test can
 * make a second request while the first has not started. The local store keeps the scheduler that it is built with,
 * so this goes in before the app's component is made, and comes out after the test.
 */
public final class HeldIo {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private static List<Runnable> held;

    private HeldIo() {
    }

    public static void install() {
        RxJavaPlugins.getInstance().reset();
        RxJavaPlugins.getInstance().registerSchedulersHook(new RxJavaSchedulersHook() {
            @Override
            public Scheduler getIOScheduler() {
                return Schedulers.from(new Executor() {
                    @Override
                    public void execute(Runnable task) {
                        synchronized (HeldIo.class) {
                            if (held != null) {
                                held.add(task);
                                return;
                            }
                        }
                        POOL.execute(task);
                    }
                });
            }
        });
        Schedulers.reset();
    }

    public static void uninstall() {
        RxJavaPlugins.getInstance().reset();
        Schedulers.reset();
    }

    public static synchronized void hold() {
        held = new ArrayList<>();
    }

    public static void release() {
        List<Runnable> tasks;
        synchronized (HeldIo.class) {
            tasks = held;
            held = null;
        }
        for (Runnable task : tasks) POOL.execute(task);
    }
}
