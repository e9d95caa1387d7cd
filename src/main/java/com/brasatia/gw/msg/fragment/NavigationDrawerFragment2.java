/*
 * Runs the app's navigation drawer. It lists the nav_titles entries; a tap closes the drawer and
 * starts the matching action: posting, sharing the app, opening a developer page, a contact dialog
 * whose text is emailed with device info, the host's info fragment, settings, or a help page. The
 * host must implement NavigationCallbacks and call setUp after attaching, which wires the
 * ActionBarDrawerToggle and the home button. The checked position survives recreation through the
 * saved state. While the drawer is open, the options menu is replaced by the global menu.
 */
package com.brasatia.gw.msg.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.brasatia.gateway.PostActivity;
import com.brasatia.gateway.R;
import com.brasatia.gateway.SettingsActivity;
import com.brasatia.gateway.TabMainActivity;
import com.brasatia.gw.adapter.NavigationListAdapter;
import com.brasatia.gw.util.AppUtils;

public class NavigationDrawerFragment2 extends Fragment {

  /**
   * Set to true in onCreate. setUp opens the drawer at start only when both this and
   * fromSavedInstanceState are false.
   */
  boolean userLearnedDrawer;
  /**
   * -1 means nothing is selected, so onCreateView checks no row until a position is chosen or
   * restored.
   */
  private int currentPosition = -1;
  private View drawerView;
  private DrawerLayout drawerLayout;
  private ListView drawerList;
  public ActionBarDrawerToggle drawerToggle;
  /**
   * Only the cast in onAttach uses it, which makes the host implement NavigationCallbacks.
   */
  private NavigationCallbacks callbacks;

  /** Set once the fragment is recreated from a saved instance state. */
  private boolean fromSavedInstanceState;

  public NavigationDrawerFragment2() {
  }

  private void refreshActionBar() {
    getActionBar();
  }
  
  /**
   * Requires the host to be an ActionBarActivity; any other activity throws ClassCastException
   * here.
   */
  final ActionBar getActionBar() {
	    return ((ActionBarActivity)getActivity()).getSupportActionBar();
	  }
  
  
  
  private void openHelp() {
	  try {
	  // The address comes from the "help_url" preference, with a built-in default. If no app can
	  // open it, the exception is printed and ignored.
	  String url = AppUtils.getStringPref("help_url", "http://help.example/docs/help.html");
	  Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
	  startActivity(browserIntent);
	  }
	  catch(Exception ex) {
		  ex.printStackTrace();
	  }
  }
  
  /**
   * Builds a dialog with one multi-line text field. Send passes the field to
   * NavigationInputDialogListener and Cancel uses NavigationCancelDialogListener; both hold this
   * fragment.
   */
  private void showContactDialog() {
      AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
      builder.setTitle(getString(R.string.contact_us_email_subject));
      builder.setIcon(R.drawable.ic_action_mail);
      
      final EditText msg = new EditText(getActivity());
      msg.setHint(getString(R.string.contact_us_hinit));
      msg.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
      
      builder.setView(msg);
      builder.setPositiveButton(getString(R.string.dialog_send), new NavigationInputDialogListener(this, msg))
              .setNegativeButton(getString(R.string.dialog_cancel), new NavigationCancelDialogListener(this));
      
      builder.show();
  }
  
  private void sendEmail(String title, String message) {
      Intent emailIntent = new Intent(Intent.ACTION_SEND);
      emailIntent.setType("message/rfc822");
      // The recipient comes from the "upload_email" preference and falls back to the contact
      // address resource.
      emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {
              AppUtils.getStringPref("upload_email", getString(R.string.contact_us_email_address)) });
      emailIntent.putExtra(Intent.EXTRA_SUBJECT, title);
      emailIntent.putExtra(Intent.EXTRA_TEXT, message);

      // An ActivityNotFoundException from launching the chooser is caught and ignored, so nothing
      // is sent.
      try {
          // the user can choose the email client
          startActivity(Intent.createChooser(emailIntent,
               getResources().getString(R.string.contact_us_by_email_title)));

      } catch (ActivityNotFoundException ex) {
      }
  }
  
  /**
   * Records and checks the row and closes the drawer before running the action. Positions follow
   * the order of the nav_titles array; a position outside 0 to 6 only changes the selection.
   */
  void selectItem(int position) {
    currentPosition = position;
    if (drawerList != null) {
      drawerList.setItemChecked(position, true);
    }
    if (drawerLayout != null) {
      drawerLayout.closeDrawer(drawerView);
    }

    String[] navTitles = getResources().getStringArray(R.array.nav_titles);
    
    switch(position) {
    case 0:
    	startActivity(new Intent(getActivity(), PostActivity.class));
    	break;
    case 1:
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, getResources().getString(R.string.app_share_text) + "\n" + getResources().getString(
                R.string.app_play_full_url));
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(Intent.createChooser(shareIntent, getResources().getString(R.string.action_share) + " " + getResources().getString(R.string.app_name)));            
    	break;
    case 2:
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.app_play_developer_full_url))));
       	break;
    case 3:
    	showContactDialog();
    	break;
     case 4:
    	((TabMainActivity)getActivity()).showInfoFragment();  
     	break;
     case 5:
        startActivity(new Intent(getActivity(), SettingsActivity.class));           	
     	break;
     case 6:
    	openHelp();
    	break;
     default:
     }
  }

  /**
   * Builds a new adapter over nav_titles each time the view is created, then re-checks any
   * position held in currentPosition, such as one restored in onCreate.
   */
  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    RelativeLayout rootView = (RelativeLayout) inflater.inflate(
        R.layout.fragment_navigation_drawer2, container, false);
    
  	drawerList = (ListView) rootView.findViewById(R.id.nav_list);
    drawerList.setOnItemClickListener(new DrawerItemClickListener(this));
    String[] navTitles = getResources().getStringArray(R.array.nav_titles);
    NavigationListAdapter adapter = new NavigationListAdapter(getActivity(), navTitles);
    drawerList.setAdapter(adapter);
    
    if (currentPosition >= 0) {
      drawerList.setItemChecked(currentPosition, true);
    }
    
    return rootView;
  }

  /**
   * Returns false before setUp runs, because drawerLayout is still null then.
   */
  public boolean isDrawerOpen() {
    return drawerLayout != null && drawerLayout.isDrawerOpen(drawerView);
  }

  /**
   * Must run after attach, once the activity's views exist, because it looks up the drawer view
   * and the action bar through getActivity().
   */
  public void setUp(int fragmentId, DrawerLayout drawerLayout) {
    drawerView = getActivity().findViewById(fragmentId);
    this.drawerLayout = drawerLayout;

    this.drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);


    ActionBar actionBar = getActionBar();
    actionBar.setDisplayHomeAsUpEnabled(true);
    actionBar.setHomeButtonEnabled(true);
    
    // onOptionsItemSelected and onConfigurationChanged also use this toggle, so both need setUp to
    // have run first.
    drawerToggle = new DrawerToggleListener(this, getActivity(), this.drawerLayout, R.drawable.apptheme_ic_navigation_drawer,
          R.string.navigation_drawer_open, R.string.navigation_drawer_close);
    

    // Open the drawer only when neither flag is set.
    if (!userLearnedDrawer && !fromSavedInstanceState) {
      this.drawerLayout.openDrawer(drawerView);
    }

    // Posting makes DrawerRefreshTask run later on the UI thread, after setUp returns.
    this.drawerLayout.post(new DrawerRefreshTask(this));

    // Registering the toggle as the drawer listener lets it follow the drawer's open and close
    // events.
    this.drawerLayout.setDrawerListener(drawerToggle);
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      // Fails at attach time when the host does not implement NavigationCallbacks, rethrowing
      // ClassCastException with its own message.
      callbacks = (NavigationCallbacks) activity;
    } catch (ClassCastException e) {
      throw new ClassCastException("Activity must implement NavigationDrawerCallbacks.");
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    setHasOptionsMenu(true);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    PreferenceManager.getDefaultSharedPreferences(getActivity());
    userLearnedDrawer = true;
    
    if (savedInstanceState != null) {
      // Marks that the fragment was recreated, so setUp does not open the drawer again.
      // onCreateView re-checks the restored position.
      currentPosition = savedInstanceState.getInt(STATE_SELECTED_POSITION);
      fromSavedInstanceState = true;
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt(STATE_SELECTED_POSITION, currentPosition);
  }

  @Override
  public void onDetach() {
    super.onDetach();
    callbacks = null;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The toggle handles the home button press that opens or closes the drawer; other items go to
    // the default handling.
    if (drawerToggle.onOptionsItemSelected(item)) {
      return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);

    // Passing the new configuration lets the toggle update its state, for example after rotation.
    drawerToggle.onConfigurationChanged(newConfig);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater){

    // While the drawer is open, the host's menu items are cleared and replaced by the global menu.
    if (drawerLayout!= null && isDrawerOpen()) {
      menu.clear();
      inflater.inflate(R.menu.global, menu);
      refreshActionBar();
    }

    super.onCreateOptionsMenu(menu, inflater);
  }

  /**
   * Requires setUp first, because drawerLayout is null before it runs.
   */
  public void closeDrawer() {
    drawerLayout.closeDrawer(drawerView);
  }

  /**
   * For a message "Hi", the body is a newline, Hi, a blank line, a dashed separator line, then the
   * device info from AppUtils, sent with the contact subject.
   */
  protected void sendFeedback(String message){
    sendEmail(getString(R.string.contact_us_email_subject),"\n" + message + "\n\n--------------------\n" +
      AppUtils.buildDeviceInfo(getActivity()));
  }

/**
 * Bundle key that onSaveInstanceState writes and onCreate reads for currentPosition.
 */
static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";
}
