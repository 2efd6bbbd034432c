/*
 * A caller sets the listeners, then calls execute. execute runs onPreExecute on the calling thread
 * and checks connectivity through MyApp's instance. It then either posts the unavailable listener
 * or starts a worker thread for doNetworkAction. Every outcome goes through deliver, which posts
 * to the main looper, marks the task complete and runs the listener unless abort was called.
 * Listener fields are read only at delivery, so a listener set after execute but before the post
 * runs is still called. The params argument is unused.
 */
package com.rp.app2p.net;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.rp.app2p.apps.MyApp;

/**
 * Runs doNetworkAction on a worker thread and hands its result, or its exception, to the listeners
 * on the UI thread. Without an active network it calls the network-unavailable listener and does
 * not run. An aborted task delivers nothing.
 */
public abstract class NetworkTask<Params, Progress, Result> {

    public interface OnCompleteListener<Result> {
        void onComplete(Result result);
    }

    public interface OnExceptionListener {
        void onException(Exception e);
    }

    public interface OnNetworkUnavailableListener {
        void onNetworkException(NetworkErrorException networkErrorException);
    }

    public OnCompleteListener<Result> onCompleteListener;
    public OnExceptionListener onExceptionListener;
    public OnNetworkUnavailableListener onNetworkUnavailableListener;
    /**
     * Volatile because abort can be called from any thread while the main thread reads the flag.
     */
    public volatile boolean aborted = false;
    /**
     * Set at delivery even for an aborted task, so isComplete turns true once an outcome has been
     * posted.
     */
    public volatile boolean complete = false;
    /**
     * Bound to the main looper, so listeners always run on the UI thread whatever thread called
     * execute.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public void onPreExecute() {
    }

    public abstract Result doNetworkAction() throws Exception;

    public void setOnCompleteListener(OnCompleteListener<Result> listener) {
        this.onCompleteListener = listener;
    }

    public void setOnGenericExceptionListener(OnExceptionListener listener) {
        this.onExceptionListener = listener;
    }

    public void setOnNetworkUnavailableListener(OnNetworkUnavailableListener listener) {
        this.onNetworkUnavailableListener = listener;
    }

    public boolean isComplete() {
        return complete;
    }

    public void abort() {
        aborted = true;
    }

    @SafeVarargs
    public final void execute(Params... params) {
        // Runs before the connectivity check, so it also runs when no network is available.
        onPreExecute();
        ConnectivityManager manager = (ConnectivityManager) MyApp.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            // Even this outcome is posted, so the listener runs after execute returns, not inside
            // it.
            deliver(() -> {
                if (onNetworkUnavailableListener != null) {
                    onNetworkUnavailableListener.onNetworkException(new NetworkErrorException("Network is not available"));
                }
            });
            return;
        }
        // Each call starts a new thread; calling execute twice runs doNetworkAction twice.
        new Thread(() -> {
            try {
                Result result = doNetworkAction();
                deliver(() -> {
                    if (onCompleteListener != null) onCompleteListener.onComplete(result);
                });
            } catch (Exception e) {
                deliver(() -> {
                    if (onExceptionListener != null) onExceptionListener.onException(e);
                });
            }
        }).start();
    }

    private void deliver(Runnable runnable) {
        handler.post(() -> {
            // Set before the abort check, so an aborted task is still marked complete.
            complete = true;
            if (!aborted) {
                runnable.run();
            }
        });
    }
}
