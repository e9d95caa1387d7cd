/*
 * Hosts the main screen: action-bar tabs backed by a ViewPager that shows either message pages
 * (TabPagerAdapter) or image pages (ImagesPagerAdapter), chosen by dataType and switched through
 * setupTabs. onCreate restores or derives that mode, wires the navigation drawer, prepares two
 * interstitial ads and shows the pending link, daily message and today dialogs from preferences.
 * Back presses close an open drawer or open ExitFragment. The numeric codes 1001 to 1007 from the
 * exit and info fragments, and the result codes in onActivityResult, drive exiting, rating,
 * sharing and contact actions. Preferences such as the "backs" counter carry state across launches
 * and decide whether the exit path may show the back ad.
 */
package com.brasatia.gateway;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.brasatia.gw.msg.fragment.ExitFragment;
import com.brasatia.gw.msg.fragment.ExitOptionListener;
import com.brasatia.gw.msg.fragment.InfoFragment;
import com.brasatia.gw.msg.fragment.InfoItemSelectListener;
import com.brasatia.gw.msg.fragment.NavigationCallbacks;
import com.brasatia.gw.msg.fragment.NavigationDrawerFragment2;
import com.brasatia.gw.util.AppUtils;
import com.brasatia.gw.util.LinkPrefs;
import com.brasatia.gw.util.ThemeHelper;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Implements the tab, drawer, exit-option and info-item callback interfaces itself, so the action
 * bar and the fragments report their events back to this instance.
 */
public class TabMainActivity extends ActionBarActivity implements ActionBar.TabListener, NavigationCallbacks,
        ExitOptionListener, InfoItemSelectListener {
    /**
     * The {@link android.support.v4.view.PagerAdapter} that will provide
     * fragments for each of the message sections.
     */
    TabPagerAdapter messagesAdapter;

    /**
     * The {@link android.support.v4.view.PagerAdapter} that will provide
     * fragments for each of the image sections.
     */
    ImagesPagerAdapter imagesAdapter;

    /**
     * The {@link ViewPager} that will host the section contents.
     */
    ViewPager pager;

    /**
     * The analytics object collects usage statistics.
     */
    GoogleAnalytics analytics;

    /**
     * The tracker to use for analytics.
     */
    Tracker tracker;

    /**
     * Set to this at the start of onCreate. The dialog helpers read their resources through it, so
     * none of them may run before that assignment.
     */
    Context context = null;

    /**
     * Set by showExitDialog from the back-count check. onActivityResult shows the back
     * interstitial for result 1001 only when this is true.
     */
    boolean exitRequested = false;

    /**
     * The interstitial ad object.
     */
    private InterstitialAd interstitialAd;

    /**
     * The second ad on exit.
     */
    private InterstitialAd backInterstitialAd;

    /**
     * 1 means message tabs and any other non-zero value means image tabs. 0 means no mode was
     * chosen yet, and onCreate then derives the mode from the "update_type" preference. setupTabs
     * updates it and onSaveInstanceState saves it.
     */
    private int dataType;

    /**
     * Looked up in onCreate after the tabs are built. onBackPressed asks it whether the drawer is
     * open before showing any exit UI.
     */
    private NavigationDrawerFragment2 drawerFragment;

    /**
     * Sends an ACTION_SEND intent of type message/rfc822, which narrows the handlers to mail apps.
     * The recipient is the "upload_email" preference or, if that is unset, the bundled contact
     * address. If no app can take the intent, the ActivityNotFoundException is swallowed and
     * nothing appears.
     */
    private void sendEmail(String title, String msg) {
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("message/rfc822");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{AppUtils.getStringPref("upload_email", getString(R.string.contact_us_email_address))});
        i.putExtra(Intent.EXTRA_SUBJECT, title);
        i.putExtra(Intent.EXTRA_TEXT, msg);
        try {
            // createChooser makes the user pick an app each time, even when a default mail app is
            // set.
            startActivity(Intent.createChooser(i, getResources().getString(
                    R.string.contact_us_by_email_title)));
        } catch (ActivityNotFoundException ex) {
        }
    }

    /**
     * Shows the interstitial ad on exit.
     *
     * @param view The parent view.
     */
    void showInterstitial(View view) {
        // No-op unless the device is online and the exit ad exists and has finished loading. A
        // failure inside show() is only printed.
        if (AppUtils.isNetworkAvailable()) {
            if (null != backInterstitialAd) {
                try {
                    if (backInterstitialAd.isLoaded()) {
                        backInterstitialAd.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Shows the exit fragment and prepares the confirmation dialog.
     *
     * @param freeEnabled True if the back ad may be shown when exiting.
     */
    private void showExitDialog(boolean freeEnabled) {
        // Stores whether this exit may show the back ad. onActivityResult reads the flag later,
        // when result 1001 arrives.
        exitRequested = freeEnabled;
        showExitFragment();
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this)
                .setMessage(context.getResources().getString(R.string.exit_confirm_text))
                .setTitle(context.getResources().getString(R.string.exit_confirm_title))
                .setPositiveButton(context.getResources().getString(R.string.dialog_yes), new TabExitListener(this))
                .setNegativeButton(context.getResources().getString(R.string.dialog_no), new TabDismissOnlyListener(this));
    }

    /**
     * Shows the replacement for the exit dialog.
     */
    private void showExitFragment() {
        // ExitFragment is shown as a dialog fragment under the tag "fragment_exit". Its choices
        // come back through onOptionSelected, and an error while showing it is only printed.
        try {
            FragmentManager fm = getSupportFragmentManager();
            ExitFragment exitDialog = new ExitFragment();
            exitDialog.show(fm, "fragment_exit");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the today dialog if it has a message and was not marked as done.
     */
    private void showTodayDialog() {
        try {
            // The done flag is keyed by the "today_ps" preference, so each value of it gets its
            // own flag. For example, a today_ps of "7" checks "today_done_7".
            String dateKey = "today_done_" + AppUtils.getStringPref("today_ps");
            String title = AppUtils.getStringPref("today_title");
            String msg = AppUtils.getStringPref("today_msg");
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            // No dialog appears when the message is null or empty, or when its done flag is
            // already true. The title may still be null, since only the message is checked.
            if (null != msg && 0 != msg.length()) {
                alertDialog.setMessage(msg).setTitle(title).setIcon(R.drawable.ic_action_mail).setPositiveButton(context.getResources().getString(R.string.dialog_ok), new TodayUpdateListener(this));
                if (!AppUtils.getBoolPref(context, dateKey, false)) {
                    AlertDialog alert = alertDialog.create();
                    alert.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both interstitials get the same unit id, taken from the "admob_full" preference or the
     * bundled default. Only the back ad gets a TabAdListener, and only while the "pick" preference
     * is false. Any error leaves the fields as far as they were set and is only printed.
     */
    private void initAds() {
        try {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(AppUtils.getStringPref("admob_full", getString(R.string.admob_full)));
            backInterstitialAd = new InterstitialAd(this);
            backInterstitialAd.setAdUnitId(AppUtils.getStringPref("admob_full", getString(R.string.admob_full)));
            if (!AppUtils.getBoolPref("pick", false)) {
                backInterstitialAd.setAdListener(new TabAdListener(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a dialog with a single multi-line text field as its view. Send hands that same
     * EditText to TabInputListener, and Cancel goes to DialogCancelListener.
     */
    private void showContactDialog() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle(getString(R.string.contact_us_email_subject));
        alert.setIcon(R.drawable.ic_action_mail);
        final EditText input = new EditText(this);
        input.setHint(getString(R.string.contact_us_hinit));
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        alert.setView(input);
        alert.setPositiveButton(getString(R.string.dialog_send), new TabInputListener(this, input));
        alert.setNegativeButton(getString(R.string.dialog_cancel), new DialogCancelListener(this));
        alert.show();
    }

    /**
     * Shows the message of the day if it exists and was not marked as done.
     */
    private void showMessageDialog() {
        try {
            // Every key includes today's date, so each day has its own title, text and done flag,
            // and a message stored under another date is never looked up here.
            String dateKey = "m_done_" + AppUtils.getTodayDate();
            String title = AppUtils.getStringPref("msg_title_" + AppUtils.getTodayDate());
            String msg = AppUtils.getStringPref("msg_text_" + AppUtils.getTodayDate());
            //Show the dialog now.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            if (null != msg && 0 != msg.length()) {
                // The OK listener receives the same dateKey that decides below whether the dialog
                // is shown at all.
                alertDialog.setMessage(msg).setTitle(title).setIcon(R.drawable.ic_action_mail).setPositiveButton(context.getResources().getString(R.string.dialog_ok), new TabPreferenceListener(this, dateKey));
                if (!AppUtils.getBoolPref(context, dateKey, false)) {
                    AlertDialog alert = alertDialog.create();
                    alert.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses reflection to set ViewConfiguration's private static sHasPermanentMenuKey field to
     * false for this process. The field is static, so the config instance passed to setBoolean
     * does not matter. If the field is absent on a platform version, getDeclaredField throws, and
     * the exception is only printed.
     */
    private void disableMenuKey() {
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (null != menuKeyField) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLinkDialog() {
        try {
            // Runs only while LinkPrefs reports a pending link, and the "link_msg" text must be
            // non-empty for a dialog to appear. The Open button passes the "link_url" value to
            // TabOpenLinkListener.
            if (LinkPrefs.isLinkPending()) {
                String url = AppUtils.getStringPref("link_url");
                String msg = AppUtils.getStringPref("link_msg");
                //Show the dialog now.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
                if (null != msg && 0 != msg.length()) {
                    alertDialog.setMessage(msg).setTitle(context.getResources().getString(R.string.app_name)).setPositiveButton(context.getResources().getString(R.string.dialog_open), new TabOpenLinkListener(this, url)).setNegativeButton(context.getResources().getString(R.string.dialog_cancel), new TabNoopDismissListener(this));
                    // markLinkDone runs before the dialog is shown, so the mark is set whether the
                    // user opens the link or cancels.
                    LinkPrefs.markLinkDone();
                    AlertDialog alert = alertDialog.create();
                    alert.show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
        // Uses the same rule as ImagesPagerAdapter.getPageTitle: tabs 0 to 3 are named from
        // tab_titles, and any later tab takes the "today_title" preference. The chosen name is
        // stored in "cat_name" before the pager moves.
        String[] tabs = getResources().getStringArray(
                R.array.tab_titles);
        if (tab.getPosition() < 4) {
            AppUtils.putStringPref("cat_name", tabs[tab.getPosition()]);
        } else {
            AppUtils.putStringPref("cat_name", AppUtils.getStringPref("today_title", context.getString(R.string.today_title)));
        }
        // When the given tab is selected, switch to the corresponding page in
        // the ViewPager.
        try {
            // A tab selection moves the pager to the same index. The reverse direction is wired in
            // setupTabs through the pager's TabPageListener.
            pager.setCurrentItem(tab.getPosition());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
        // ignore
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
        // ignore
    }

    public void handleUrl(String webview) {

    }

    /**
     * Builds the mail body as a leading newline, the user's text, a dashed separator and the
     * AppUtils.buildDeviceInfo output, then hands it to sendEmail with the contact subject. For
     * example, the feedback "Hi" gives "\nHi\n\n--------------------\n" followed by the device
     * info.
     */
    protected void sendFeedback(String feedback) {
        String title = getString(R.string.contact_us_email_subject);
        String body = "\n" + feedback;
        String deviceInfo = "\n\n--------------------\n" + AppUtils.buildDeviceInfo(this);
        sendEmail(title, body + deviceInfo);
    }

    @Override
    public void onOptionSelected(int option) {
        AppUtils.logDebugWithValue("Result", option);
        // Options come from ExitFragment: 1001 exit, 1002 cancel, 1003 rate, 1004 Facebook page,
        // 1005 share, 1006 developer page, 1007 contact. Every option except 1002 and 1007 finishes
        // the activity afterwards; the contact dialog keeps it open.
        if (option == 1001) {
            finish();
        } else if (option == 1002) {
            //Nothing to do here.
        } else if (option == 1003) {
            //Mark the application as rated in the device.
            AppUtils.putBoolPref(getApplicationContext(), "rated", true);
            // The "rated" flag is already written at this point, so it stays set even if opening
            // the store URL fails.
            try {
                //Open the market URL to view and rate the application.
                Intent viewIntent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(context.getResources().getString(R.string.app_play_url)));
                startActivity(viewIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
        } else if (option == 1004) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            //Try opening in the Facebook app first.
            try {
                intent.setData(Uri.parse("fb://page/000000000000000"));
                PackageManager packageManager = getPackageManager();
                List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
                for (ResolveInfo resolveInfo : list) {
                    String name = resolveInfo.activityInfo.packageName;
                    if (name.contains("facebook.katana")) {
                        // Open link in facebook if present using facebook prefix.
                        ActivityInfo activity = resolveInfo.activityInfo;
                        ComponentName componentName = new ComponentName(activity.applicationInfo.packageName,
                                activity.name);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setComponent(componentName);
                        startActivity(intent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    intent.setData(Uri
                            .parse("https://www.facebook.com/ExamplePage"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            finish();
        } else if (option == 1005) {
            // Shares the app text and the store URL as plain text through a chooser titled with
            // the share label and the app name.
            try {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_share_text) + "\n" + getResources().getString(R.string.app_play_full_url));
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.action_share) + " " + getResources().getString(R.string.app_name)));
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
        } else if (option == 1006) {
            // Opens the developer's store page. The activity finishes afterwards whether or not an
            // app handled the URL.
            try {
                Intent viewIntent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(context.getResources().getString(R.string.app_play_developer_full_url)));
                startActivity(viewIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
        } else if (option == 1007) {
            try {
                // The contact dialog belongs to this activity's window, which is why this branch
                // leaves the activity running.
                showContactDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Handles InfoItemSelectListener choices with the same codes and actions as onOptionSelected
     * for 1003 to 1007, but never calls finish, so the activity stays open. Codes 1001 and 1002
     * have no effect here.
     */
    @Override
    public void onItemSelected(int option) {
        AppUtils.logDebugWithValue("Result", option);
        if (option == 1003) {
            //Mark the application as rated in the device.
            AppUtils.putBoolPref(getApplicationContext(), "rated", true);
            try {
                //Open the market URL to view and rate the application.
                Intent viewIntent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(context.getResources().getString(R.string.app_play_url)));
                startActivity(viewIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (option == 1004) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            //Try opening in the Facebook app first.
            try {
                intent.setData(Uri.parse("fb://page/000000000000000"));
                PackageManager packageManager = getPackageManager();
                List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
                for (ResolveInfo resolveInfo : list) {
                    String name = resolveInfo.activityInfo.packageName;
                    if (name.contains("facebook.katana")) {
                        // Open link in facebook if present using facebook prefix.
                        ActivityInfo activity = resolveInfo.activityInfo;
                        ComponentName componentName = new ComponentName(activity.applicationInfo.packageName,
                                activity.name);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.setComponent(componentName);
                        startActivity(intent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                try {
                    intent.setData(Uri
                            .parse("https://www.facebook.com/ExamplePage"));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else if (option == 1005) {
            try {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_share_text) + "\n" + getResources().getString(R.string.app_play_full_url));
                sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.action_share) + " " + getResources().getString(R.string.app_name)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (option == 1006) {
            try {
                Intent viewIntent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(context.getResources().getString(R.string.app_play_developer_full_url)));
                startActivity(viewIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (option == 1007) {
            try {
                showContactDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setActionBarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    /**
     * Loads the interstitial ad.
     */
    public void loadMsgInterstitial() {
        // Requests a new ad only when the device is online and the current ad is not already
        // loaded, so an ad that is ready is not replaced. The emulator and the listed device ids
        // are registered as test devices, so requests from them get test ads.
        try {
            if (AppUtils.isNetworkAvailable()) {
                if (!interstitialAd.isLoaded()) {
                    AdRequest adRequest = new AdRequest.Builder().addTestDevice(
                            AdRequest.DEVICE_ID_EMULATOR)
                            .addTestDevice("68A4AAEB82994C047ECA6B80BC32E5DA").addTestDevice("ADA280D313EC2412D3158CCF750AB16C").addTestDevice("DFA084293602631A1671E47AA6D1FE0B").addTestDevice("ACFC9CEDEE5D817385BAD6D23D0466A8").addTestDevice("6FFA40CF85C783265721DEB0395A7613").addTestDevice("F9953080803677658C744C6AE194B2C1").addTestDevice("6C28BF3A98C69AD82D4ED2D0BF21AFE9")
                            .build();
                    interstitialAd.loadAd(adRequest);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same load rule for the exit ad. initAds is skipped when the device is offline at
     * start-up and may fail, so this ad can be null here.
     */
    public void loadBackInterstitial() {
        try {
            if (AppUtils.isNetworkAvailable()) {
                if (null != backInterstitialAd) {
                    if (!backInterstitialAd.isLoaded()) {
                        AdRequest adRequest = new AdRequest.Builder().addTestDevice(
                                AdRequest.DEVICE_ID_EMULATOR)
                                .addTestDevice("68A4AAEB82994C047ECA6B80BC32E5DA").addTestDevice("DFA084293602631A1671E47AA6D1FE0B").addTestDevice("6FFA40CF85C783265721DEB0395A7613").addTestDevice("F9953080803677658C744C6AE194B2C1").addTestDevice("ADA280D313EC2412D3158CCF750AB16C").addTestDevice("6C28BF3A98C69AD82D4ED2D0BF21AFE9").addTestDevice("ACFC9CEDEE5D817385BAD6D23D0466A8")
                                .build();
                        backInterstitialAd.loadAd(adRequest);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showInfoFragment() {
        try {
            FragmentManager fm = getSupportFragmentManager();
            InfoFragment infoDialog = new InfoFragment();
            infoDialog.show(fm, "fragment_info");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppUtils.logDebugWithValue("Result", resultCode);
        // Branches on resultCode alone and ignores requestCode. 1001 exits, 1002 does nothing, and
        // 1003 marks the app rated, opens the store and exits, matching the codes onOptionSelected
        // uses.
        if (resultCode == 1001) {
            //Exit should be shown with interstitial if enabled.
            if (AppUtils.getStringPref(getApplicationContext(), "show_back_ad", "1").equals("1") && exitRequested) {
                // Requires "show_back_ad" to be "1" (its default) and an exit that showExitDialog
                // allowed. The ad's show call comes before finish().
                showInterstitial(null);
            }
            finish();
        } else if (resultCode == 1002) {
            //Nothing to do here.
        } else if (resultCode == 1003) {
            //Mark the application as rated in the device.
            AppUtils.putBoolPref(getApplicationContext(), "rated", true);
            try {
                //Open the market URL to view and rate the application.
                Intent viewIntent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(context.getResources().getString(R.string.app_play_url)));
                startActivity(viewIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Reads the launch counter that onDestroy raises by one per destroy, up to 5. Below 5 the
        // exit dialog opens with the back ad disallowed; from 5 on it is allowed. For example, on
        // a first run backs is 0, so showExitDialog(false) is called; after five destroyed
        // sessions it reads 5 and passes true.
        int backs = AppUtils.getIntPref(this, "backs", 0);
        AppUtils.logDebugWithValue("Backs", backs);
        if (backs < 5) {
            try {
                backs++;
                // An open drawer takes the back press: it is closed and no exit UI appears. A
                // failure here falls through to the exit dialog.
                if (drawerFragment.isDrawerOpen()) {
                    drawerFragment.closeDrawer();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            showExitDialog(false);
        } else {
            try {
                if (drawerFragment.isDrawerOpen()) {
                    drawerFragment.closeDrawer();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            showExitDialog(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so that the inflated layout uses it.
        ThemeHelper.applyTheme(this);
        // Must come before any dialog helper below, since they read their resources through
        // context.
        context = this;
        setContentView(R.layout.activity_main2);
        // A saved mode restores the user's last choice of messages or images when the activity is
        // recreated, for example after a rotation.
        if (null != savedInstanceState) {
            dataType = savedInstanceState.getInt("data_type");
        }

        // Clears the shared "data_change" flag, which CatsItemClickListener sets whenever a
        // category is toggled.
        AppUtils.putBoolPref("data_change", false);

        //Initialize analytics
        UILApplication application = (UILApplication) getApplicationContext();
        // Obtain the shared Tracker instance.
        application.getTracker(TrackerType.GLOBAL_TRACKER);
        // Get the GoogleAnalytics singleton.
        analytics = GoogleAnalytics.getInstance(this);
        // Builds this activity's own tracker from the analytics id resource.
        tracker = analytics.newTracker(R.string.google_analytics_id);

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        actionBar.setIcon(R.drawable.nov);
        // Set up the ViewPager with the sections adapter.
        pager = (ViewPager) findViewById(R.id.pager);
        // A value of 0 means no mode was restored, so the "update_type" preference decides: 1, its
        // default, gives messages and any other value gives images.
        if (dataType == 0) {
            //At this point, no filtering by type has been done.
            if (AppUtils.getIntPref("update_type", 1) == 1) {
                //If setting is set to show messages only.
                setupTabs(1);
            } else {
                //Otherwise show images.
                setupTabs(2);
            }
        } else {
            //Data type has already been set. Setup tabs with new data type.
            setupTabs(dataType);
        }

        //Setup the navigation drawer.
        drawerFragment = (NavigationDrawerFragment2)
                getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);

        // Set up the drawer.
        drawerFragment.setUp(R.id.navigation_drawer, (DrawerLayout) findViewById(R.id.drawer_layout));

        try {
            // initAds runs only when the device is online. The two load calls below depend on the
            // ad objects it creates.
            if (AppUtils.isNetworkAvailable()) {
                //Initialize the ads before anything else.
                initAds();
            }
            //Reset the full ads tab count.
            AppUtils.putIntPref(this, "full_ads_count", 0);

            // A pending "is_new" flag opens pager page 1 once and is then cleared, so later
            // launches start on the default page.
            if (AppUtils.getBoolPref("is_new", false)) {
                pager.setCurrentItem(1);
                AppUtils.putBoolPref("is_new", false);
            }

            //Custom dialogs.
            showLinkDialog();

            showMessageDialog();

            //Load ads if enabled.
            if (AppUtils.getStringPref("show_ad", "0").equals("1")) {
                // Loaded only when the "show_ad" preference is "1"; its default is "0".
                loadBackInterstitial();
            }
            // Gated by "show_back_ad", which defaults to "1". onActivityResult checks the same
            // preference before showing the exit ad.
            if (AppUtils.getStringPref("show_back_ad", "1").equals("1")) {
                loadMsgInterstitial();
            }
        } catch (Exception e) {
            // Ignore all problems with ads.
            e.printStackTrace();
        }

        // The today dialog is considered only while "today_updated" is true. showTodayDialog then
        // applies its own non-empty and done-flag checks.
        if (AppUtils.getBoolPref("today_updated", false)) {
            showTodayDialog();
        }

        //Disable the menu key as the action overflow button will be used.
        disableMenuKey();

        //Show the tips window.
        if (!AppUtils.getBoolPref("show_tip", false)) {
            // The tips screen is started on every launch for as long as "show_tip" reads false.
            startActivity(new Intent(this, TipsActivity.class));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.tab_main, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        //Reset the grid back count.
        AppUtils.putIntPref(this, "grid_backs", 0);

        //Reset the full ads tab count.
        AppUtils.putIntPref(this, "full_ads_count", 0);

        // Clears "data_change" on the way out, just as onCreate does on the way in.
        AppUtils.putBoolPref("data_change", false);
        // Counts destroyed sessions up to a cap of 5, the threshold onBackPressed tests. For
        // example, 4 becomes 5, and 5 stays at 5.
        int backs = AppUtils.getIntPref(this, "backs", 0);
        if (backs < 5) {
            backs++;
            AppUtils.putIntPref(this, "backs", backs);
        }

        // super.onDestroy() runs last, after all the preference writes.
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == R.id.action_settings) {
            Intent i = new Intent(this, SettingsActivity.class);
            startActivity(i);
            return true;
        } else if (id == R.id.action_msg) {
            // Switching modes rebuilds the tabs in place through setupTabs instead of starting
            // another activity.
            setupTabs(1);
            return true;
        } else if (id == R.id.action_img) {
            setupTabs(2);
            return true;
        } else if (id == R.id.action_info) {
            showInfoFragment();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Rebuilds the whole tab set for one mode. Existing tabs are removed first, so switching modes
     * does not append to them, and dataType is updated so it can be saved. A fresh adapter is
     * attached to the pager, and one action-bar tab per adapter page is added, titled by
     * getPageTitle and routed to this activity's tab callbacks. Any value other than 1 selects
     * images.
     */
    public void setupTabs(int dataType) {
        final ActionBar actionBar = getSupportActionBar();
        actionBar.removeAllTabs();
        this.dataType = dataType;
        if (dataType == 1) {
            //Only show messages.
            //Switch the title.
            setActionBarTitle(getString(R.string.action_msgs));
            // Create the adapter that will return a fragment for each of the messages sections
            // of the activity.
            messagesAdapter = new TabPagerAdapter(this, getSupportFragmentManager());
            // Set up the ViewPager with the sections adapter.
            pager.setAdapter(messagesAdapter);
            // For each of the sections in the app, add a tab to the action bar.
            for (int i = 0; i < messagesAdapter.getCount(); i++) {
                actionBar.addTab(actionBar.newTab()
                        .setText(messagesAdapter.getPageTitle(i))
                        .setTabListener(this));
            }
            messagesAdapter.notifyDataSetChanged();
        } else {
            //Only show images.
            //Switch the title.
            setActionBarTitle(getString(R.string.action_imgs));
            // Create the adapter that will return a fragment for each of
            // the images sections of the activity.
            imagesAdapter = new ImagesPagerAdapter(this, getSupportFragmentManager());
            // Set up the ViewPager with the sections adapter.
            pager.setAdapter(imagesAdapter);
            // For each of the sections in the app, add a tab to the action bar.
            for (int i = 0; i < imagesAdapter.getCount(); i++) {
                actionBar.addTab(actionBar.newTab()
                        .setText(imagesAdapter.getPageTitle(i))
                        .setTabListener(this));
            }
            imagesAdapter.notifyDataSetChanged();
        }
        // When swiping between different app sections, select the corresponding tab.
        pager.setOnPageChangeListener(new TabPageListener(this, actionBar));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under "data_type", the key onCreate reads back when it is recreated.
        outState.putInt("data_type", dataType);
    }
}
