/*
 * Listens for connectivity broadcasts. When a network becomes connected, it opens a tag manager
 * container and asks it to refresh. Only a refresh from the network does any work: it stores the
 * container in ContainerHolder, copies ad and top-list settings into default shared preferences,
 * and downloads each pending data version in turn into DatabaseManager. After that it may post a
 * notification and sends an analytics event. startDownload and downloadVersion leave their results
 * in instance fields, and finishDownload reads those fields, so it must run after them on the same
 * instance.
 */
package com.brasatia.gw;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.tagmanager.Container;
import com.google.tagmanager.TagManager;
import com.brasatia.gw.data.ImageModel;
import com.brasatia.gw.data.MsgModel;
import com.brasatia.gw.db.DatabaseManager;
import com.brasatia.gw.net.ContainerHolder;
import com.brasatia.gw.net.DownloadFile;
import com.brasatia.gw.util.Constants;
import com.brasatia.gw.util.Util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class NetworkStateReceiver extends BroadcastReceiver {

    /**
     * Items stored by the most recent successful downloadVersion call; finishDownload decides
     * whether to notify from this.
     */
    int total_inserted=0;
    /**
     * Per-version counters; downloadVersion resets both at its start.
     */
    int images_ctr=0;
    int msgs_ctr=0;
    /**
     * Set at the start of onReceive; every preference and resource helper below reads it.
     */
    Context con=null;
    /**
     * Notification text picked by downloadVersion from what the last version actually contained.
     */
    String notif_text="";
    /**
     * Target version read from the container key r_version; while it stays 0 the download loop
     * does not run for any stored version of 0 or more.
     */
    int msg_version=0;

    /**
     * Returns the last fully stored data version, 0 when none has been written, so the first
     * download is r1.
     */
    private int getCurrentDataVersion(){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(con);
        return sharedPref.getInt("data_version", 0);
    }

    /**
     * Reads the Db_Created flag, false when it has never been set.
     */
    private boolean isDatabaseCreated(){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(con);
        return sharedPref.getBoolean("Db_Created", false);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    // Stored before anything else because the container callback and every helper use it later.
    con=context;
        try {
            Bundle extras = intent.getExtras();

            if (extras != null) {
                NetworkInfo ni = (NetworkInfo) extras.get(ConnectivityManager.EXTRA_NETWORK_INFO);
                // Only the CONNECTED state starts work; any other state, or a missing NetworkInfo,
                // falls through to the no-connectivity check.
                if (ni != null && ni.getState() == NetworkInfo.State.CONNECTED) {
                    Util.Log("Network " + ni.getTypeName() + " connected");
                    // Open a container.
                    TagManager tagManager = TagManager.getInstance(con);
                    // Closes a container already open under the same id before opening a new one;
                    // a failure here is swallowed so the open below still runs.
                    try{
                        if (tagManager.getContainer("GTM-XXXXXX")!=null)
                            tagManager.getContainer("GTM-XXXXXX").close();
                    }catch(Exception e){
                    // do nothing
                    }
                    Container container =  tagManager.openContainer("GTM-XXXXXX", new Container.Callback() {
                        @Override
                        public void containerRefreshBegin(Container container, Container.RefreshType refreshType) {
                        }

                        @Override
                        public void containerRefreshFailure(Container container, Container.RefreshType refreshType, Container.RefreshFailure failure) {
                            Util.Log("containerRefreshFailure: " + failure.name());
                        }

                        @Override
                        public void containerRefreshSuccess(Container container, Container.RefreshType refreshType) {
                            Util.Log(refreshType.name());
                            // Refreshes from a saved or default source only log; a network refresh
                            // is the only one that downloads data.
                            if (refreshType== Container.RefreshType.NETWORK){
                                // Must come before startDownload, which reads the container back
                                // through ContainerHolder.
                                ContainerHolder.setContainer(container);
                                startDownload();
                                // Runs after startDownload because it reads total_inserted,
                                // notif_text and msg_version as startDownload left them.
                                finishDownload();
                                try{
                                ContainerHolder.getContainer().close();
                                }catch(Exception e){
                                    // do nothing
                                }
                            }
                        }
                    });
                    // Only requests a refresh; the callback above runs later, when that refresh
                    // completes.
                    container.refresh();
                } else if (intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, Boolean.FALSE)) {
                    Util.Log("There's no network connectivity");
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fetches one version's JSON, stores its images and messages, and advances data_version.
     * Returns the number of items stored, or 0 on any failure.
     */
    private int downloadVersion(DownloadFile downloadFile){
        try {
            images_ctr = 0;
            msgs_ctr=0;
            List<MsgModel> msgList = new ArrayList<MsgModel>();
            List<ImageModel> imgList = new ArrayList<ImageModel>();
            JSONObject jsonObject = null;
            DefaultHttpClient defaultClient = new DefaultHttpClient();
            Util.Log("Downloading " + Integer.toString(downloadFile.dataVersion));
            HttpGet httpGetRequest = new HttpGet(downloadFile.url);
            HttpResponse httpResponse = defaultClient.execute(httpGetRequest);

            Util.Log(Integer.toString(downloadFile.dataVersion) + " Done");
            // Reads the whole body as UTF-8 and joins its lines with no separator.
            BufferedReader reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent(), "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            reader.close();
            // Skip up to 10 leading characters until the response parses as JSON
            int offset = 0;
            // Example: a body with 3 junk characters before the JSON fails at offsets 0, 1 and 2,
            // then parses at offset 3 and breaks. A body shorter than the offset makes substring
            // throw, which also just advances the offset.
            while (offset < 10) {
                try {
                    jsonObject = new JSONObject(sb.toString().substring(offset));
                    break;
                } catch (Exception e) {
                    offset++;
                    continue;
                }
            }
            // offset only reaches 10 when none of the ten offsets produced a JSON object.
            if (offset == 10) {
                Util.Log("Fail Download ");
                images_ctr = 0;
                msgs_ctr = 0;
                return 0;
            }

            // A missing "d" key throws, is caught below, and the method returns 0 with nothing
            // stored.
            JSONArray items = jsonObject.getJSONArray("d");


            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                // The type arrives as a string. A non-numeric value throws and aborts the whole
                // version; nothing is stored, because inserts happen only after this loop.
                int downloadItemType=Integer.parseInt(item.getString("type"));
                // Items of any other type are skipped and not counted.
                if (downloadItemType==Constants.DownloadItemType.IMAGE) {
                    // image
                    ImageModel image = new ImageModel();
                    image.id = item.getString("id");
                    image.url = item.getString("url");
                    imgList.add(image);
                    images_ctr++;
                }else if(downloadItemType==Constants.DownloadItemType.MESSAGE){
                    // msg
                    MsgModel msg = new MsgModel();
                    msg.id = item.getString("id");
                    msg.title = item.getString("t");
                    msgList.add(msg);
                    msgs_ctr++;
                }
            }

            // Later assignments override earlier ones. With 3 images and 0 messages the text is
            // update_notif_images; with both kinds present it ends as update_notif_all.
            if (images_ctr>0){
                DatabaseManager.addImages(imgList,con);
                notif_text=con.getString(R.string.update_notif_images);
            }
            if (msgs_ctr>0){
                DatabaseManager.addMessages(msgList,con);
                notif_text=con.getString(R.string.update_notif_msgs);
            }
            if (msgs_ctr>0 && images_ctr>0){
                 notif_text=con.getString(R.string.update_notif_all);
            }

            // data_version advances only when something was stored. A version with no recognised
            // items leaves it unchanged and returns 0, which stops the caller's loop, so that
            // version is tried again on the next connection.
            total_inserted = images_ctr + msgs_ctr;
            if (total_inserted>0) {
                SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(con);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putInt("data_version", downloadFile.dataVersion);
                editor.commit();
            }

            return total_inserted;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    private void finishDownload(){
        // Nothing happens when the last download stored nothing.
        if (total_inserted>0) {
            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(con);
            // A shownot value of 0, the default, allows the update notification.
            int shownot = sharedPref.getInt("shownot", 0);
            if (shownot==0) {
                int current_msgs_version = getCurrentDataVersion();
                // Notifies only if the stored version has reached the container's target. Example:
                // target 7, r5 stores items and r6 fails, so the stored version is 5 and no
                // notification appears, but the analytics event below is still sent.
                if (msg_version == current_msgs_version)
                    generateNotification(con, notif_text);
            }
            try {
                // Sends an event with category Update, the stored version as action, and today's
                // date in a fixed US format as label.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                String currentDateandTime = sdf.format(new Date());
                String ver = Integer.toString(getCurrentDataVersion());
                EasyTracker easyTracker = EasyTracker.getInstance(con);
                easyTracker.send(MapBuilder.createEvent("Update", ver, currentDateandTime, null).build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }



    }

    /**
     * Shows a message pushed through the container once for each increasing msg_id.
     */
    private void processMessage(Container container){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(con);
        int local_msg_id=sharedPref.getInt("msg_id",0);
        int msg_id=Integer.parseInt(container.getString("msg_id"));
        // Only an id higher than the stored one is shown, and that id is then stored, so the same
        // message does not appear twice.
        if (local_msg_id<msg_id)
        {
            // The type is read as a double and truncated to an int.
            int msg_type=(int)container.getDouble("msg_type");
            String msg_text=container.getString("msg_text");
            String msg_url="";
            // Types other than 1 and 2 post nothing, but their msg_id is still recorded below.
            switch(msg_type)
            {
                case 1:
                    notify(con, msg_type, msg_text, "");
                    break;
                case 2:
                    msg_url = container.getString("msg_url");
                    notify(con, msg_type, msg_text, msg_url);
                    break;
            }
            SharedPreferences.Editor edit = sharedPref.edit();
            edit.putInt("msg_id",msg_id);
            edit.commit();

        }
    }
    /**
     * Saves the space-separated image id list and sets top_imgs_updated when it differs from the
     * stored list, or from the built-in default list if nothing is stored yet.
     */
    private void setTopImages(String top100){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(con);
        String oldTop100=sharedPref.getString("top_imgs","360 542 558 320 510 352 329 357 365 488 348 498 490 473 441 493 364 451 537 564 363 315 342 480 526 555 492 485 494 317 " +
                "239 330 528 314 474 522 305 487 534 339 482 524 479 325 338 350 541 544 484 513 353 516 354 476 481 358 458 356 511 540 355 326 289 259 370 297 470 288 547 551 442 283 334 501 545 349 550 273 " +
                "535 346 536 272 327 302 331 496 478 285 361 347 503 574 333 322 570 557 465 307 477 438");
        // Logs how many space-separated ids arrived.
        Util.Log("Top100: "+Integer.toString(top100.split(" ").length));
        Util.Log("Top100: " + top100);
        // Exact string comparison, so a difference in spacing or order alone counts as a change.
        // This method never sets the flag back to false.
        if (!top100.equals(oldTop100)){

            SharedPreferences.Editor edit = sharedPref.edit();
            edit.putString("top_imgs",top100);
            edit.putBoolean("top_imgs_updated",true);
            edit.commit();

        }
    }

    /**
     * Same as setTopImages, using the top_msgs and top_msgs_updated keys and its own default list.
     */
    private void setTopMessages(String top100){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(con);
        String oldTop100=sharedPref.getString("top_msgs","1093 1088 1114 1087 1112 1008 1084 1071 1100 1079 1083 1094 1077 1086 1092 1091 1090 1072 1078 1095 1085 1089 1101 1098 1113 1106 1070 1000 " +
                "1107 1096 1081 1014 1052 1069 1050 1103 1075 1061 1055 1082 1064 1099 1111 1065 1105 1066 1057 1047 1005 1046 1073 1059 1001 1013 965 1034 1068 1102 1074 1067 1051 1109 1054 " +
                "1038 1049 1043 1053 994 975 1110 1009 1076 1012 746 1010 1041 1104 905 1063 1062 1060 1003 894 971 2 1035 953 997 1016 1124 986 1108 1011 1007 987 1030 815 865 1015 1040");
        Util.Log("Top100: "+Integer.toString(top100.split(" ").length));
        Util.Log("Top100: "+top100);
        if (!top100.equals(oldTop100)){
            SharedPreferences.Editor edit = sharedPref.edit();
            edit.putString("top_msgs",top100);
            edit.putBoolean("top_msgs_updated",true);
            edit.commit();

        }
    }

    /**
     * Writes the ad network value only when it differs from the stored one, which defaults to "1".
     */
    private void setAdNetwork(String ad){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(con);
        String ad_network=sharedPref.getString("ad_network","1");
        if (!ad_network.equals(ad)){
            SharedPreferences.Editor edit = sharedPref.edit();
            edit.putString("ad_network",ad);
            edit.commit();
        }
    }

    /**
     * Applies the container's settings, then downloads versions one at a time from the stored
     * version up to r_version.
     */
    private void startDownload() {

        Container container=ContainerHolder.getContainer();
        try{
            // The default text. downloadVersion replaces it with text matching what it actually stored.
            notif_text=con.getString(R.string.update_notif_all);
            int current_msgs_version=getCurrentDataVersion();
            Util.Log("current_msgs_version "+Integer.toString(current_msgs_version));
            // Each group of container keys has its own try block, so a bad value in one group does
            // not stop the others.
            try {
                msg_version = Integer.parseInt(container.getString("r_version"));
            }catch(Exception e){
                e.printStackTrace();
            }
            try{
                String ad= container.getString("ad_network");
                setAdNetwork(ad);
            }catch(Exception e){
                e.printStackTrace();
            }
            // A failure with top_imgs also skips top_msgs, because both are in this one block.
            try{
                String top_imgs=container.getString("top_imgs");
                Util.Log(top_imgs);
                setTopImages(top_imgs);
                String top_msgs=container.getString("top_msgs");
                setTopMessages(top_msgs);
            }catch(Exception e){
                e.printStackTrace();
            }

            Util.Log("msg_version "+Integer.toString(msg_version));
            // Example: stored version 4 and r_version 6 fetch keys r5 and then r6. If r5 stores
            // nothing, the loop breaks and r6 is not tried.
            while(msg_version>current_msgs_version){
                current_msgs_version+=1;
                // The URL for each version comes from the container key "r" followed by the
                // version number.
                String url=container.getString("r" + Integer.toString(current_msgs_version));
                Util.Log("URL: "+url);
                DownloadFile downloadFile=new DownloadFile();
                downloadFile.dataVersion=current_msgs_version;
                downloadFile.url=url;
                int changes=downloadVersion(downloadFile);
                if (changes==0)
                    break;
            }
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Posts the data-update notification, which opens MainActivity and clears itself when tapped.
     */
    private void generateNotification(Context context, String message) {
        try {

            int icon = R.drawable.ic_launcher;
            long when = System.currentTimeMillis();
            NotificationManager notificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = new Notification(icon, message, when);

            String title = context.getString(R.string.app_name);

            // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward instead of
            // stacking a new one.
            Intent notificationIntent = new Intent(context, MainActivity.class);
            // set intent so it does not start a new activity
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent intent =
                    PendingIntent.getActivity(context, 0, notificationIntent, 0);
            notification.setLatestEventInfo(context, title, message, intent);
            // Clear the notification when it is pressed
            notification.flags |= Notification.FLAG_AUTO_CANCEL;

            // Uses notification id 0, the same id as notify, so each replaces whichever of the two
            // was shown last.
            notificationManager.notify(0, notification);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
    /**
     * Posts a container message. Type 2 opens the given URL with ACTION_VIEW; type 1 opens
     * MainActivity with the text in the msg_text extra.
     */
    private void notify(Context context, int msg_type, String message, String url) {
        try {


            int icon = R.drawable.ic_notification_bar;
            long when = System.currentTimeMillis();
            NotificationManager notificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
            Notification notification = new Notification(icon, message, when);

            String title = context.getString(R.string.app_name);

            Intent notificationIntent=null;
            // The branch picks between the URL intent and the activity intent.
            if (msg_type==2)
                notificationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            else if (msg_type==1) {
                notificationIntent = new Intent(context, MainActivity.class);
                notificationIntent.putExtra("msg_text",message);
            }
            // set intent so it does not start a new activity
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                    Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent intent =
                    PendingIntent.getActivity(context, 0, notificationIntent, 0);
            notification.setLatestEventInfo(context, title, message, intent);
            // Clear the notification when it is pressed
            notification.flags |= Notification.FLAG_AUTO_CANCEL;

            // Same id 0 as generateNotification, so an earlier update notice is replaced.
            notificationManager.notify(0, notification);
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }
}
