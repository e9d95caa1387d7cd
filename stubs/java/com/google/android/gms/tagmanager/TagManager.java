/*
 * Stand-in for Google Tag Manager's container loading (com.google.android.gms.tagmanager, left out
 * of the build because the real one can't reach its server here). It fetches the container's
 * values, a flat JSON object of strings, from the local data server stand-in at
 * http://tagmanager.example/tagmanager/container?id=ID (runs route that host to the stand-in with
 * http.proxyHost/http.proxyPort). Loads run off the main thread; results and refreshed containers
 * are handed over on the main thread.
 */
package com.google.android.gms.tagmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.TimeUnit;

public class TagManager {

    static final String CONTAINER_URL = "http://tagmanager.example/tagmanager/container?id=";

    static void onMainThread(Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }

    private static final TagManager INSTANCE = new TagManager();

    public static TagManager getInstance(Context context) {
        return INSTANCE;
    }

    /** There is no default container here: the resource id is not used. */
    public PendingResult<ContainerHolder> loadContainerPreferNonDefault(String containerId, int defaultContainerResourceId) {
        return new Load(containerId);
    }

    /** The container's values from the data server stand-in, or null when the fetch fails. */
    static Container fetch(String containerId) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(CONTAINER_URL + URLEncoder.encode(containerId, "UTF-8")).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            JSONObject json = new JSONObject(new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next());
            Map<String, String> values = new HashMap<String, String>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                values.put(key, json.optString(key));
            }
            return new Container(values);
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    static final class Holder implements ContainerHolder {
        private final String containerId;
        private final Status status;
        private volatile Container container;
        private ContainerAvailableListener listener;

        Holder(String containerId, Container container, int failureCode) {
            this.containerId = containerId;
            this.container = container;
            this.status = new Status(container != null ? CommonStatusCodes.SUCCESS : failureCode);
        }

        public Status getStatus() { return status; }

        public Container getContainer() { return container; }

        public void setContainerAvailableListener(ContainerAvailableListener listener) { this.listener = listener; }

        public void refresh() {
            new Thread(() -> {
                final Container fresh = fetch(containerId);
                if (fresh == null) {
                    return;
                }
                onMainThread(() -> {
                    container = fresh;
                    if (listener != null) {
                        // No version comes with the values: the load time stands for it.
                        listener.onContainerAvailable(this, Long.toString(System.currentTimeMillis()));
                    }
                }, 0);
            }).start();
        }
    }

    /** The pending load: the callback gets the holder once, on the main thread. */
    static final class Load extends PendingResult<ContainerHolder> {
        private final String containerId;
        private ContainerHolder result;
        private ResultCallback<? super ContainerHolder> callback;
        private boolean delivered, canceled;

        Load(String containerId) {
            this.containerId = containerId;
            new Thread(() -> {
                ContainerHolder holder = new Holder(containerId, fetch(containerId), CommonStatusCodes.NETWORK_ERROR);
                synchronized (this) {
                    result = holder;
                    notifyAll();
                }
                onMainThread(() -> deliver(holder), 0);
            }).start();
        }

        private void deliver(ContainerHolder holder) {
            if (callback != null && !delivered && !canceled) {
                delivered = true;
                callback.onResult(holder);
            }
        }

        /**
         * This stub just blocks if called on the main thread, unlike the real PendingResult, which
         * throws there.
         */
        public synchronized ContainerHolder await(long time, TimeUnit unit) {
            long end = System.currentTimeMillis() + unit.toMillis(time);
            try {
                for (long left; result == null && (left = end - System.currentTimeMillis()) > 0; ) {
                    wait(left);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return result != null ? result : new Holder(containerId, null, CommonStatusCodes.TIMEOUT);
        }

        public ContainerHolder await() { return await(Long.MAX_VALUE / 2, TimeUnit.MILLISECONDS); }

        public void cancel() { canceled = true; }

        public boolean isCanceled() { return canceled; }

        public void setResultCallback(ResultCallback<? super ContainerHolder> callback) {
            setResultCallback(callback, 0, null);
        }

        /** Called on the main thread; with a timeout, a TIMEOUT holder is handed over if the load is late. */
        public void setResultCallback(ResultCallback<? super ContainerHolder> callback, long time, TimeUnit unit) {
            this.callback = callback;
            final ContainerHolder ready;
            synchronized (this) {
                ready = result;
            }
            if (ready != null) {
                onMainThread(() -> deliver(ready), 0);
            } else if (unit != null) {
                onMainThread(() -> deliver(new Holder(containerId, null, CommonStatusCodes.TIMEOUT)), unit.toMillis(time));
            }
        }
    }
}
