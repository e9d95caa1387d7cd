/*
 * Receives connectivity broadcasts and, when conditions allow, loads a tag manager container;
 * ContainerLoadListener handles the result, which can lead to an update check. Each broadcast must
 * pass several checks: there must be shown categories, no download may be marked in progress, and
 * the extras must hold network info in the connected state. The context from the latest broadcast
 * is kept in a field that the loading chain reads later.
 */
package com.brasatia.gw.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.tagmanager.ContainerHolder;
import com.google.android.gms.tagmanager.TagManager;
import com.brasatia.gateway.R;
import com.brasatia.gw.db.MessageStore;
import com.brasatia.gw.util.AppUtils;

import java.util.concurrent.TimeUnit;

/**
 * Handles network connection changes. When a connection is established,
 * loads the tag manager container.
 *
 */

public class NetworkManager extends BroadcastReceiver {

    /**
     * Null until the first onReceive; loadContainer and the container callbacks depend on it being
     * set.
     */
    Context context = null;

    /**
     * Loads tag manager container
     */
    private void loadContainer() {
        TagManager tagManager = TagManager.getInstance(context);
        com.google.android.gms.common.api.PendingResult<ContainerHolder> pendingResult = null;
        try {
            pendingResult =
                    tagManager.loadContainerPreferNonDefault(
                            context.getString(R.string.google_tags_id),
                            -1);
        } catch (
                Exception e
                ) {
            e.printStackTrace();
        }
        // The result goes to ContainerLoadListener, with a ten-second timeout on the wait.
        pendingResult.setResultCallback(
                new ContainerLoadListener(this),
                10,
                TimeUnit.SECONDS
        );
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        /* Updates context*/
        this.context = context;
        // The context is stored both here and in AppUtils.appContext before any check, so even an
        // early return leaves both updated.
        AppUtils.appContext = context;
        try {
            // With no shown categories, or if reading them fails, the broadcast is ignored.
            if (MessageStore.getShownCategories(context).size() == 0) {
                return;
            }
        } catch (Exception readError) {
            try {
                readError.printStackTrace();
            } catch (Exception printError) {
                printError.printStackTrace();
            }
            return;
        }
        try {
            // A set downloading flag skips the broadcast, so no container load starts while a
            // download is marked in progress.
            if (AppUtils.getBoolPref(context, "downloading", false)) {
                return;
            }
            AppUtils.logDebug("Mobile Connection: " + Boolean.toString(ConnectionUtils.isMobileConnected(context)));
            AppUtils.logDebug("Wifi Connection: " + Boolean.toString(ConnectionUtils.isWifiConnected(context)));

            if (intent.getExtras() == null) {
                return;
            }
            // Broadcasts without extras, or without network info in the connected state, end here.
            NetworkInfo networkInfo = (NetworkInfo) intent.getExtras().get(ConnectivityManager.EXTRA_NETWORK_INFO);

            if (networkInfo == null || networkInfo.getState() != NetworkInfo.State.CONNECTED) {
                return;
            }
            AppUtils.logDebug("Network " + networkInfo.getTypeName() + " connected");
        } catch (Exception e) {

            e.printStackTrace();
            return;
        }
        // Any failure while loading the container is swallowed.
        try {
            /*Loads actual tags settings from google tag manager*/
            loadContainer();
        } catch (Exception e) {

        }

    }
}
