/*
 * Shows one list of messages whose source depends on messageType: 2 favorites, 3 top messages, 4
 * new messages, 1 visible messages of categoryId, and 6 messages matching the SQL where-clause
 * held in filter. onCreate builds the first adapter from MessageStore. onCreateView binds it to
 * the ListView and requeries when the "data_change" preference is set. A submitted search rebuilds
 * the list from a LIKE filter. messageType, categoryId, filter and searchQuery go into the saved
 * state and are read back, so a recreated fragment queries the same data.
 */
package com.brasatia.gw.msg.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.android.gms.analytics.Tracker;
import com.brasatia.gateway.R;
import com.brasatia.gateway.TrackerType;
import com.brasatia.gateway.UILApplication;
import com.brasatia.gw.adapter.MessageListAdapter;
import com.brasatia.gw.db.MessageStore;
import com.brasatia.gw.util.AppUtils;
import com.github.johnpersano.supertoasts.util.Style;

import java.util.List;

public class MessageListFragment extends Fragment implements
		SearchView.OnQueryTextListener {

  public ActionBarActivity activity;
  private ListView listView;
  private MessageActionListener listener;
  private int selectedPosition = 0;
  private SearchView searchView;
  MessageListAdapter adapter;
  /**
   * 0 matches no case in the loading switches, so with this default no query runs and the item
   * list stays null.
   */
  int messageType = 0;
  String categoryId = "0";
  /**
   * Where-clause used for type 6 and for searches. The default matches only a row whose id is 0; a
   * submitted search replaces it with a LIKE clause.
   */
  String filter = " id = 0";
  private String searchQuery;
  
  public MessageListFragment(int messageType, String categoryId) {
	  this.messageType = messageType;
	  this.categoryId = categoryId;
  }
  
  public MessageListFragment(){}
  
  
  /**
   * Sets the screen name only around this one event hit and clears it afterwards, so later hits
   * from the shared global tracker are not tagged with this screen. Failures, such as having no
   * activity, are printed and ignored.
   */
  private void trackScreenEvent(String screenName, String cat, String action, String label) {
      // Get tracker.
      try {
      Tracker tracker = ((UILApplication)getActivity().getApplicationContext()).getTracker(TrackerType.GLOBAL_TRACKER);

      tracker.setScreenName(screenName);

      tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder()
      .setCategory(cat)
      .setAction(action)
      .setLabel(label)
      .build());

      tracker.setScreenName(null);
      }
      catch(Exception ex) {
  	    ex.printStackTrace();
      }
  }

  
  /**
   * Both null checks let this run before the view exists or after detach: the position is still
   * recorded, and the row is checked and the listener told only when they are present.
   */
  void selectItem(int position) {
    selectedPosition = position;
    if (listView != null) {
      listView.setItemChecked(position, true);
    }

    if (listener != null) {
      listener.onMessageSelected(position);
    }
  }


  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    RelativeLayout rootView = (RelativeLayout) inflater.inflate(
        R.layout.fragment_message_list, container, false);
    listView = (ListView) rootView.findViewById(R.id.msg_id);

    // Values saved by onSaveInstanceState are read here as well as in onCreate.
    if (savedInstanceState!=null) {
    	filter = savedInstanceState.getString("msg_filter");
    	searchQuery = savedInstanceState.getString("msg_query");
    }
    
    AppUtils.logDebugWithValue("MsgListFrg onCreateView", messageType);

    listView.setOnItemClickListener(new MessageItemClickListener(this));

	// When the "data_change" preference is true, the list is queried again through reloadList
	// instead of reusing the adapter built in onCreate. The flag is not cleared here.
	if (AppUtils.getBoolPref("data_change", false))
	reloadList();

    listView.setAdapter(adapter);

    adapter.notifyDataSetChanged();
    
    if (adapter.items != null) {
      adapter = new MessageListAdapter(activity, adapter.items, messageType);
      switch(messageType) {
    	case 1:
    	case 6:
    	case 2:
    	case 3:
    	case 4:
    	default:
      adapter.notifyDataSetChanged();
      break;
      }
    }

	    // Uses the activity captured in onAttach and onActivityCreated. APP_TRACKER receives the
	    // screen view, and GLOBAL_TRACKER receives the event labelled with the message type.
	    Tracker tracker = ((UILApplication)activity.getApplication()).getTracker(TrackerType.APP_TRACKER);
	    tracker.setScreenName("MsgListFragment");
	
	    tracker.send(new com.google.android.gms.analytics.HitBuilders.AppViewBuilder().build());
	    trackScreenEvent("MsgListFragment", "MsgView", "Messages", Integer.toString(messageType));

    return rootView;
  }

  public void reloadList() {
	try {
	  List items = null;
	
	  // Any messageType other than 1, 2, 3, 4 and 6 leaves items null, and the new adapter is
	  // built over null. If the store call throws, the exception is printed and the previous
	  // adapter stays in place.
	  switch(messageType) {
	  case 2:
		  items = MessageStore.getFavorites(activity);
		  break;
	  case 3:
		  items = MessageStore.getTopMessages(activity);
		  break;
	  case 4:
		  items = MessageStore.getNewMessages(activity);
		  break;
	  case 1: 
	    items = MessageStore.getVisibleMessages(activity, categoryId);
	    break;
	  case 6: 
		    items = MessageStore.getMessagesWhere(activity, filter);
		    break;
	  }
	  
	  adapter = new MessageListAdapter(activity, items, messageType);
	
	  listView.setAdapter(adapter);

	  adapter.notifyDataSetChanged();
	  }
	catch(Exception ex) {
		ex.printStackTrace();	}
  }

  
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      // Reads getActivity() rather than the parameter. A cast failure is ignored and leaves
      // activity unchanged; onActivityCreated assigns it again.
      this.activity = (ActionBarActivity) getActivity();
    } catch (Exception e) {
    }
  }


  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    setHasOptionsMenu(true);
    activity = (ActionBarActivity) getActivity();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    try {
    	
    // Saved values override the constructor arguments, because Android recreates a fragment
    // through its no-argument constructor.
    if (savedInstanceState!=null) {
    	messageType = savedInstanceState.getInt("MSG_TYPE");
    	categoryId = savedInstanceState.getString("cat_id");
    	filter = savedInstanceState.getString("msg_filter");
    	searchQuery = savedInstanceState.getString("msg_query");
    }
    	
    AppUtils.logDebug("onCreate " + filter);
    List items = null;
    
    // Same type-to-query mapping as reloadList. It relies on activity set in onAttach, which runs
    // before onCreate.
    switch(messageType) {
    case 2:
		  items = MessageStore.getFavorites(activity);
		  break;
	  case 3:
		  items = MessageStore.getTopMessages(activity);
		  break;
	  case 4:
		  items = MessageStore.getNewMessages(activity);
		  break;
    case 1: 
      items = MessageStore.getVisibleMessages(activity, categoryId);
      break;
    case 6: 
	    items = MessageStore.getMessagesWhere(activity, filter);
	    break;
    }
    
    // Unlike reloadList, a null result leaves adapter as it was instead of replacing it.
    if (items!=null) {
    adapter = new MessageListAdapter(activity, items, messageType);
    adapter.notifyDataSetChanged();
    }
    
    }
    catch (Exception ex) {
       ex.printStackTrace();
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // These keys must match the ones read back in onCreate and onCreateView.
    outState.putInt("MSG_TYPE", messageType);
    outState.putString("cat_id", categoryId);
    outState.putString("msg_filter", filter);
    try {
    	outState.putString("msg_query", searchQuery);
    }
    catch (Exception ex) {
    	outState.putString("msg_query", "");
    }
    AppUtils.logDebug("onSaveInstanceState " + filter);
  }

  @Override
  public void onCreateOptionsMenu(android.view.Menu menu, android.view.MenuInflater inflater) {
    // tab_main's action_filter carries the SearchView; it is missing while the open drawer shows the global menu.
    MenuItem filterItem = menu.findItem(R.id.action_filter);
    if (filterItem != null) {
      searchView = (SearchView) android.support.v4.view.MenuItemCompat.getActionView(filterItem);
      searchView.setOnQueryTextListener(this);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    switch (item.getItemId()) {
			    
	    case R.id.action_filter:
	    	// Expands the SearchView obtained in onCreateOptionsMenu so the user can type straight
	    	// away.
	    	searchView.setIconified(false);	   
	    	AppUtils.showToast("Search", Style.BLACK);
	    	return true;
    }
    
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }
  
  @Override
  public void onDetach() {
    super.onDetach();
    // Dropping the listener keeps selectItem from calling back into a detached host.
    listener = null;
  } 

@Override
public boolean onQueryTextSubmit(String query) {
  // Quotes are doubled so the query stays inside the SQL string literal
  filter = " message like '%" + String.valueOf(query).replace("'", "''") + "%'";
  searchQuery = query;
  // Searches always use the where-clause query, whatever messageType is, and the stored filter
  // lets a recreated fragment repeat it. For example, the query it's becomes  message like
  // '%it''s%'.
  List items = MessageStore.getMessagesWhere(activity, filter);

  adapter = new MessageListAdapter(activity, items, messageType);

  listView.setAdapter(adapter);

  adapter.notifyDataSetChanged();
  // Removes focus from the search field once the results are shown.
  searchView.clearFocus();
  return true;
}

@Override
public boolean onQueryTextChange(String newText) {
	// Returning false leaves text edits to the SearchView's default handling; only a submit
	// filters the list.
	return false;
}
}
