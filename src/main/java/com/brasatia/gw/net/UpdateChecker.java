/*
 * Pulls remote settings from a tag-manager container into app preferences, downloads numbered
 * message and image batches until the local batch number reaches the remote one, and posts
 * notifications and a launcher badge. start stores the context and launches an UpdateTask. The
 * task runs runUpdate in the background, which fills the shared fields: container,
 * daysSinceUpdate, the new-item counters, the download flags and the notification texts.
 * Afterwards the task calls notifyNewMessages or notifyNewImages on the main thread, and those
 * read the counters. The container field must therefore be set by runUpdate before any helper
 * reads it.
 */
package com.brasatia.gw.net;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.brasatia.gateway.R;
import com.brasatia.gateway.SplashActivity;
import com.brasatia.gateway.TrackerType;
import com.brasatia.gateway.UILApplication;
import com.brasatia.gw.db.MessageStore;
import com.brasatia.gw.img.db.ImageDao;
import com.brasatia.gw.util.AppUtils;
import com.brasatia.gw.util.ContainerHolder;
import com.brasatia.gw.util.LinkPrefs;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * One instance holds the state of an update run. runUpdate writes its fields on the background
 * thread, and the notify methods read them once the task finishes.
 */
public class UpdateChecker {
  Context context = null;
  int spareCount = 0;
  /**
   * This is the highest message batch number the container offers, set by loadMsgInfo from the
   * m_version key. Batches are fetched while the local number is below it.
   */
  int remoteMsgVersion = 0;
  /**
   * This is the running total of items from saved message batches. runUpdate does not reset it,
   * and a value above zero is what triggers the message notification and badge.
   */
  int newMsgCount = 0;
  int newImgCount = 0;
  /**
   * This is the default text for the new-message notification. It is replaced by update_msg_text
   * when that container key reads without error.
   */
  String msgText = "\u00ca\u00e3 \u00ca\u00cd\u00cf\u00ed\u00cb \u00c7\u00e1\u00d1\u00d3\u00c7\u00c6\u00e1";
  /**
   * runUpdate assigns this at the start of each run, and every other helper reads values from it.
   */
  com.google.android.gms.tagmanager.Container container = null;

  /**
   * This is read once per run. Batch downloads happen only when it is at least 1.
   */
  private long daysSinceUpdate;
  private int remoteImgVersion = 0;
  private String imgText = "\u00ca\u00e3 \u00ca\u00cc\u00cf\u00ed\u00cb \u00c7\u00e1\u00d5\u00e6\u00d1";
  /**
   * These are set to true as soon as a batch fetch is attempted, even one that returns nothing.
   * runUpdate uses them to decide whether to fall back to the other kind.
   */
  boolean msgDownloaded = false;
  boolean imgDownloaded = false;

  /**
   * Copies general settings from the container into preferences. A failure inside the outer block
   * skips the rest of that block, but upload_email is saved outside it. An exception from that
   * last read propagates to runUpdate and ends the whole run before any downloads.
   */
  private void saveConfig() {
    try {
      String grid_img_count = container.getString("grid_backs_count");
      String f_url = container.getString("f_url");
      String flickr_key = container.getString("flickr_api_key");
      AppUtils.putStringPref(context, "f_url", f_url);
      AppUtils.putStringPref("flickr_api_key", flickr_key);

      String help_url = container.getString("help_url");
      AppUtils.putStringPref("help_url", help_url);

      // grid_backs_count arrives as text. If it does not parse as an integer, only this preference
      // is skipped, because the strings above are already stored.
      try {
        AppUtils.putIntPref(context, "grid_backs_count",
            Integer.parseInt(grid_img_count));
      } catch (Exception e) {
        e.printStackTrace();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    String upload_email = container.getString("upload_email");
    AppUtils.putStringPref(context, "upload_email", upload_email);
  }

  /**
   * Posts a notification whose tap opens SplashActivity with the extra new=true, using the user's
   * ringtone and vibrate preferences. It also sets the is_new preference. The type argument is the
   * notification id, so a later call with the same id replaces the earlier notice; both callers
   * pass 0.
   */
  private void showNotification(Context context, String message, int type) {
    try {
      int icon = R.drawable.ic_launcher;
      long when = System.currentTimeMillis();

      NotificationManager notificationManager = (NotificationManager) context
          .getSystemService(Context.NOTIFICATION_SERVICE);
      Notification notification = new Notification(icon, message, when);

      AppUtils.putBoolPref("is_new", true);
      // When no ringtone preference is stored, the system default notification sound is used.
      Uri ringtone = Uri.parse(AppUtils.getStringPref(this.context,
          "notifications_new_message_ringtone",
          Settings.System.DEFAULT_NOTIFICATION_URI.toString()));
      boolean vibrate = AppUtils.getBoolPref(this.context,
          "notifications_new_message_vibrate",
          false);
      notification.sound = ringtone;
      if (vibrate)
        notification.defaults |= Notification.DEFAULT_VIBRATE;

      String notificationTitle = context.getString(R.string.app_name);
      Intent notificationIntent = new Intent(context, SplashActivity.class);
      notificationIntent.putExtra("new", true);
      notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
          | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
          notificationIntent, 0);

      Notification.Builder.recoverBuilder(context, notification).setContentTitle(notificationTitle)
          .setContentText(message).setContentIntent(contentIntent).build();
      // Auto-cancel removes the notification once the user taps it.
      notification.flags |= Notification.FLAG_AUTO_CANCEL;

      notificationManager.notify(type, notification);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Posts the promo text under id 2. That keeps it apart from the id 0 update notice and the id 1
   * daily message, so neither replaces it.
   */
  private void showAlertNotification(Context context, String message,
      String url) {
    try {
      int icon = R.drawable.ic_launcher;
      long when = System.currentTimeMillis();

      NotificationManager notificationManager = (NotificationManager) context
          .getSystemService(Context.NOTIFICATION_SERVICE);
      Notification notification = new Notification(icon, message, when);

      String notificationTitle = context.getString(R.string.app_name);
      Intent notificationIntent = new Intent(context, SplashActivity.class);
      notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
          | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
          notificationIntent, 0);

      Notification.Builder.recoverBuilder(context, notification).setContentTitle(notificationTitle)
          .setContentText(message).setContentIntent(contentIntent).build();
      notification.flags |= Notification.FLAG_AUTO_CANCEL;

      notificationManager.notify(2, notification);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Compares the container's m_top list with the stored one, which defaults to a bundled string
   * resource. Only when they differ does it store the list, raise m_top_updated and hand the list
   * to MessageStore. The debug count splits on single spaces, so a list "4 9 12" logs 3.
   */
  private void handleTopMessages(String top) {
    String current_top = AppUtils.getStringPref("m_top",
        context.getString(R.string.msg_top_10));
    AppUtils.logDebug("M_Top100: " + Integer.toString(top.split(" ").length));
    AppUtils.logDebug("M_Top100: " + top);

    if (!top.equals(current_top)) {
      AppUtils.putStringPref("m_top", top);
      AppUtils.putBoolPref("m_top_updated", true);
      MessageStore.setTopMessages(top, context);
    }
  }

  /**
   * Sends one analytics event on the global tracker under the given screen name. It then clears
   * the screen name so that later hits from the same tracker do not carry it.
   */
  private void trackEvent(String screenName, String category, String action,
      String label) {

    UILApplication application = (UILApplication) context
        .getApplicationContext();

    Tracker tracker = application.getTracker(TrackerType.GLOBAL_TRACKER);

    // Set screen name.
    tracker.setScreenName(screenName);

    tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build());

    tracker.setScreenName(null);

  }

  /**
   * Order matters on failure. max_full_ads_count is parsed first, so if it is not an integer no ad
   * setting is saved in this run. A bad ad_wait leaves show_ad and show_back_ad saved but not
   * admob_banner_size.
   */
  private void saveAdSettings() {
    try {
      String banner_size = container.getString("admob_banner_size");
      String ad_wait = container.getString("ad_wait");
      String show_ad = container.getString("show_ad");
      String show_back_ad = container.getString("show_back_ad");
      String max_full_ads_count = container.getString("max_full_ads_count");
      AppUtils.putIntPref(context, "max_full_ads_count", Integer.parseInt(max_full_ads_count));

      AppUtils.putStringPref(context, "show_ad", show_ad);
      AppUtils.putStringPref(context, "show_back_ad", show_back_ad);
      AppUtils.putIntPref(context, "ad_wait", Integer.parseInt(ad_wait));
      AppUtils.putStringPref(context, "admob_banner_size", banner_size);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Posts the daily message under id 1 with the given title, so a newer daily message replaces the
   * previous one. Unlike showNotification, it sets no sound, vibration or intent extra.
   */
  private void showUpdateNotification(Context context, String message,
      String title) {
    try {
      int icon = R.drawable.ic_launcher;
      long when = System.currentTimeMillis();

      NotificationManager notificationManager = (NotificationManager) context
          .getSystemService(Context.NOTIFICATION_SERVICE);
      Notification notification = new Notification(icon, message, when);

      Intent notificationIntent = new Intent(context, SplashActivity.class);
      notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
          | Intent.FLAG_ACTIVITY_SINGLE_TOP);
      PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
          notificationIntent, 0);

      Notification.Builder.recoverBuilder(context, notification).setContentTitle(title)
          .setContentText(message).setContentIntent(contentIntent).build();
      notification.flags |= Notification.FLAG_AUTO_CANCEL;

      notificationManager.notify(1, notification);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Follows the same pattern as handleTopMessages, using the i_top key, the i_top_updated flag and
   * ImageDao.
   */
  private void handleTopImages(String top) {
    String current_top = AppUtils.getStringPref("i_top",
        context.getString(R.string.img_top_10));

    AppUtils.logDebug("Top100: " + Integer.toString(top.split(" ").length));
    AppUtils.logDebug("Top100: " + top);

    if (!top.equals(current_top)) {
      AppUtils.putStringPref("i_top", top);
      AppUtils.putBoolPref("i_top_updated", true);
      ImageDao.setTopImages(top, context);
    }
  }

  /**
   * Order matters: config, today, ads and share links are saved on every run, while batch
   * downloads happen only when daysSinceUpdate is at least 1. update_type, written by the last
   * successful batch, picks which kind is tried first; the second kind runs only if the first
   * brought nothing new and did not already download in this run. Any exception ends the run
   * silently.
   */
  final void runUpdate() {
    try {
      // The container is taken from ContainerHolder at the start of each run. Every helper below
      // reads from this field.
      container = ContainerHolder.getContainer().getContainer();

      daysSinceUpdate = AppUtils.getDaysSinceLastUpdate(context);
      // Only the download flags are reset here. The new-item counters carry over from earlier runs
      // on the same instance.
      msgDownloaded = false;
      imgDownloaded = false;
      saveConfig();
      handleToday();
      saveAdSettings();
      saveShareLinks();

      if (daysSinceUpdate >= 1) {
        // update_type 2 means images were the last kind saved, so messages go first. As a result,
        // the first kind tried alternates between runs whenever a batch succeeds.
        if (AppUtils.getIntPref("update_type", 1) == 2) {
          downloadMessages();

          // Images are tried only if no message batch was even attempted, for example when the
          // local message version already equals the remote one.
          if (newMsgCount == 0 && !msgDownloaded)
            downloadImages();
        } else {
          downloadImages();
          if (newImgCount == 0 && !imgDownloaded)
            downloadMessages();
        }
      }
      // The promo and the daily message are checked on every run, regardless of daysSinceUpdate.
      showPromo();
      checkMessageNotify();
    } catch (Exception e) {

    }
  }

  /**
   * Reads the remote image batch number. If i_version is missing or not numeric, the exception
   * reaches downloadImages, which then skips the whole image pass. The update text is optional and
   * keeps its default if the read fails.
   */
  private void loadImgInfo() {
    String update_img_all = container.getString("update_img_all");
    remoteImgVersion = Integer.parseInt(container.getString("i_version"));
    AppUtils.putStringPref(context, "update_img_all", update_img_all);
    try {
      imgText = container.getString("update_img_text");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Both share values are read before either is stored, so a failed read leaves both previous
   * values in place.
   */
  private void saveShareLinks() {
    try {
      String share_link = container.getString("fb_share_link");
      String share_image = container.getString("fb_share_image");

      AppUtils.putStringPref(context, "fb_share_link", share_link);
      AppUtils.putStringPref(context, "fb_share_image", share_image);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Reads today's message and title from keys formed as m_ and t_ followed by
   * AppUtils.getTodayDate(), then copies them into preferences. A boolean preference under the m_
   * key records that today's notice was shown, so it fires at most once per day however often the
   * update runs.
   */
  private void checkMessageNotify() {
    try {
      String today_m_key = "m_" + AppUtils.getTodayDate();
      String today_t_key = "t_" + AppUtils.getTodayDate();
      String msg_text = container.getString(today_m_key);
      String msg_title = container.getString(today_t_key);
      AppUtils.putStringPref("msg_title_" + AppUtils.getTodayDate(), msg_title);
      AppUtils.putStringPref("msg_text_" + AppUtils.getTodayDate(), msg_text);
      // A null or empty message text means nothing is scheduled for today.
      if (msg_text != null && msg_text.length() > 0) {
        if (!AppUtils.getBoolPref(context, today_m_key, false)) {
          AppUtils.putBoolPref(context, today_m_key, true);
          showUpdateNotification(context, msg_text, msg_title);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Fetches message batches numbered after the stored m_version, up to remoteMsgVersion, taking
   * each URL from container key m<n>. Example: local 5, remote 8 and update_msg_all "1" fetches
   * m6, m7 and m8 while each returns items. Without "1" only m6 is fetched. A batch returning zero
   * items stops the loop without advancing m_version, so that batch is tried again on a later run.
   */
  private void downloadMessages() {
    try {
      try {
        // If the remote version cannot be read, the exception skips everything below, including
        // the top list and the pause.
        loadMsgInfo();

        try {
          String top = container.getString("m_top");
          handleTopMessages(top);
        } catch (Exception e) {
          e.printStackTrace();
        }

        // Before any batch has been saved, the starting number is the bundled m_version integer
        // resource.
        int local_batch_version = AppUtils.getIntPref("m_version",
            context.getResources().getInteger(R.integer.m_version));
        AppUtils.logDebug("local_batch_version "
            + Integer.toString(local_batch_version));
        AppUtils.logDebug("remote_msg_batch_version "
            + Integer.toString(remoteMsgVersion));

        // This reads the flag that loadMsgInfo stored a moment ago.
        boolean is_download_all = AppUtils.getStringPref("update_msg_all")
            .equals("1");
        // while still not up-to-date
        while (local_batch_version < remoteMsgVersion) {
          local_batch_version = local_batch_version + 1;
          // Download and save
          String url = container.getString("m" + Integer.toString(local_batch_version));
          AppUtils.logDebug("Downloading Msg: m"
              + Integer.toString(local_batch_version) + " " + url);
          DownloadRequest req = new DownloadRequest();
          req.sourceId = local_batch_version;
          req.url = url;
          // Download the messages.
          int count = RemoteContentLoader.fetchMessages(req);
          // The flag is set before the result is checked, so a fetch returning zero still counts
          // as an attempt for the fallback rule in runUpdate.
          msgDownloaded = true;
          if (count > 0) {
            // if messages are downloaded and saved, update local
            // version number
            AppUtils.putIntPref("m_version", local_batch_version);
            // add to total new message count
            newMsgCount = newMsgCount + count;
            // Marks messages as the kind last saved. runUpdate uses this to order the next run,
            // and UpdateTask uses it to pick which notification to show.
            AppUtils.putIntPref("update_type", 1);
            if (is_download_all)
              continue;
            break;
          } else {
            // no messages downloaded
            // break and do not update local version
            break;
          }
        }
        Thread.sleep(1600);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } finally {

    }
  }

  /**
   * Also stores update_msg_all, which downloadMessages reads back to choose between fetching every
   * missing batch or only one.
   */
  private void loadMsgInfo() {
    String update_msg_all = container.getString("update_msg_all");
    // Remote batch version available for msgs
    remoteMsgVersion = Integer.parseInt(container.getString("m_version"));
    AppUtils.putStringPref(context, "update_msg_all", update_msg_all);
    try {
      msgText = container.getString("update_msg_text");

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Acts only when the container's today_ps differs from the stored value, which defaults to a
   * bundled resource, so each photoset is handled once. today_updated becomes true only when
   * today_alert is exactly "1".
   */
  private void handleToday() {
    try {
      String photoset_id = container.getString("today_ps");
      String title = container.getString("today_title");
      String message = container.getString("today_msg");
      String today_alert = container.getString("today_alert");

      String old_photoset_id = AppUtils.getStringPref("today_ps",
          context.getString(R.string.today_ps));
      if (!old_photoset_id.equals(photoset_id)) {
        AppUtils.putStringPref("today_title", title);
        AppUtils.putStringPref("today_msg", message);
        AppUtils.putStringPref("today_ps", photoset_id);
        AppUtils.putBoolPref("today_updated", today_alert.equals("1"));

        // The photo fetch comes after the new id is stored. If it throws, the same photoset is not
        // fetched again on later runs.
        RemoteContentLoader.fetchTodayPhotos(context, photoset_id, title);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Uses the same batch loop as downloadMessages, with i<n> photoset URLs and the i_version
   * preference. Each successful batch sets update_type to 2.
   */
  private void downloadImages() {
    // Download and save
    try {
      try {
        loadImgInfo();
        try {
          String top = container.getString("i_top");
          handleTopImages(top);
        } catch (Exception e) {
          e.printStackTrace();
        }

        int local_batch_version = AppUtils.getIntPref("i_version",
            context.getResources().getInteger(R.integer.m_version));

        AppUtils.logDebug("local_batch_version "
            + Integer.toString(local_batch_version));
        AppUtils.logDebug("remote_img_batch_version "
            + Integer.toString(remoteImgVersion));
        boolean is_download_all = AppUtils.getStringPref("update_img_all")
            .equals("1");
        // while still not up-to-date
        if (daysSinceUpdate >= 1) {
          while (local_batch_version < remoteImgVersion) {
            // Synch local version count
            local_batch_version = local_batch_version + 1;

            // Download and save
            String url = container.getString("i"
                + Integer.toString(local_batch_version));
            AppUtils.logDebug("Downloading Photoset: i"
                + Integer.toString(local_batch_version) + " " + url);
            int count = RemoteContentLoader.loadPhotoset(context, url);
            // As with messages, this marks an attempt even when zero images came back.
            imgDownloaded = true;

            if (count > 0) {
              AppUtils.logDebugWithValue("Downloaded", count);
              AppUtils.putIntPref("i_version", local_batch_version);
              newImgCount = newImgCount + count;
              AppUtils.putIntPref("update_type", 2);

              if (is_download_all)
                continue;
              else
                break;
            } else {
              // no images downloaded
              // break and do not update local version
              break;
            }
          }
        }
        Thread.sleep(1600);
      } catch (Exception e) {
        e.printStackTrace();
      }
    } finally {
    }
  }

  /**
   * Runs on the main thread after runUpdate. When messages were added, it stores the current time
   * as last_update_time and sends an analytics event. The event uses the stored m_version as its
   * action and today's date in yyyy-MM-dd form as its label. The notification and badge appear
   * only if the notifications_new_message preference, default true, allows them.
   */
  final void notifyNewMessages() {
    String notificationText = msgText;
    if (newMsgCount > 0) {
      // Update last update time
      AppUtils.putLongPref(context, "last_update_time",
          Calendar.getInstance().getTimeInMillis());
      int msg_version = AppUtils.getIntPref("m_version", 0);
      try {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String formattedDate = sdf.format(new Date());
        String version_text = Integer.toString(msg_version);
        try {
          trackEvent("UPDATE_MSG", "Update_Msg", version_text, formattedDate);
        } catch (Exception e) {
          e.printStackTrace();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    if (newMsgCount > 0
        && AppUtils.getBoolPref(context,
        "notifications_new_message",
        true)) {

      showNotification(context, notificationText, 0);
      try {
        // The badge shows the accumulated count, which updateBadgeCount caps.
        updateBadgeCount(context, newMsgCount);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }


  /**
   * Mirrors notifyNewMessages for images and uses the same preference and notification id 0. A
   * notice from one kind therefore replaces a notice from the other.
   */
  final void notifyNewImages() {
    String notificationText = imgText;
    if (newImgCount > 0) {
      // Update last update time
      AppUtils.putLongPref(context, "last_update_time",
          Calendar.getInstance().getTimeInMillis());
      int img_version = AppUtils.getIntPref("i_version", 1);
      try {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String formattedDate = sdf.format(new Date());
        String version_text = Integer.toString(img_version);
        try {
          trackEvent("UPDATE_IMG", "Update_Img", version_text, formattedDate);
        } catch (Exception e) {
          e.printStackTrace();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    if (newImgCount > 0
        && AppUtils.getBoolPref(context,
        "notifications_new_message",
        true)) {

      showNotification(context, notificationText, 0);
      try {
        updateBadgeCount(context, newImgCount);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }


  /**
   * Offers a promo only while LinkPrefs reports no link pending or done. The container key names
   * come from LinkPrefs. A missing or empty message stops here with nothing saved. If only the url
   * read fails, the link is saved with an empty url.
   */
  private void showPromo() {
    try {
      if (!LinkPrefs.isLinkPending() && !LinkPrefs.isLinkDone()) {
        String msg_text = "";
        String url = "";
        try {
          msg_text = container.getString(LinkPrefs.getLinkMsgKey());
          url = container.getString(LinkPrefs.getLinkUrlKey());
        } catch (Exception e) {
          e.printStackTrace();
        }
        // Check if there is a message to show
        if (msg_text == null || msg_text.length() == 0)
          return;
        LinkPrefs.saveLink(url, msg_text);
        showAlertNotification(context, msg_text, url);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Asks the package manager for every MAIN/LAUNCHER activity and returns the first one whose
   * package matches this app, ignoring case. It returns null if none match.
   */
  public String getLauncherActivity(Context context) {
    PackageManager pm = context.getPackageManager();
    Intent intent = new Intent(Intent.ACTION_MAIN);
    intent.addCategory(Intent.CATEGORY_LAUNCHER);
    String launcherClassName = null;
    for (ResolveInfo resolveInfo : pm.queryIntentActivities(intent, 0)) {
      if (resolveInfo.activityInfo.applicationInfo.packageName
          .equalsIgnoreCase(context.getPackageName())) {
        launcherClassName = resolveInfo.activityInfo.name;
        break;
      }
    }

    return launcherClassName;
  }

  /**
   * Updates the badge count on the launcher.
   *
   * @param context The context.
   * @param count   The badge count.
   */
  public void updateBadgeCount(Context context, int count) {
    String launcherClassName = getLauncherActivity(context);
    if (launcherClassName == null) {
      return;
    }
    // Counts above 45 are sent as 45, so 60 new items show a badge of 45.
    if (count > 45)
      count = 45;

    // Launchers that handle this broadcast action read the package and class extras to find which
    // icon to badge.
    Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
    intent.putExtra("badge_count", count);
    intent.putExtra("badge_count_package_name", context.getPackageName());
    intent.putExtra("badge_count_class_name", launcherClassName);
    context.sendBroadcast(intent);
  }

  /**
   * This must be the entry point, because it sets the context every helper relies on before
   * starting the background update. A failure to start the task is printed rather than thrown.
   */
  public void start(Context context) {
    try {
      this.context = context;
      runTask();
    } catch (Exception e) {
      e.printStackTrace();
    }

  }

  private void runTask() {
    try {
      // The single null argument is ignored by doInBackground.
      new UpdateTask(this).execute(new Object[] {null});
    } catch (Exception e) {

    }
  }
}
