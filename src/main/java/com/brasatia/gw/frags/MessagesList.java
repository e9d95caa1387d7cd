/*
 * Lists text messages and lets the user switch between the normal, top and favorite lists. A
 * per-message menu offers share, favorite toggle, copy and a reading bookmark. onCreate takes the
 * default SharedPreferences, onCreateView picks the list by messagesType and hands it to
 * MessagesListAdapter, and the show methods reload items, change the empty text and notify the
 * adapter. A tap opens showMenu, whose choices act on items by position. The bookmark is a single
 * message id stored under the preference key "bm", with "0" meaning none, and it controls whether
 * con.bmMenu is visible.
 */
package com.brasatia.gw.frags;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockListFragment;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.brasatia.gw.MainActivity;
import com.brasatia.gw.R;
import com.brasatia.gw.adapters.MessagesListAdapter;
import com.brasatia.gw.data.MsgModel;
import com.brasatia.gw.db.DatabaseManager;
import com.brasatia.gw.util.Constants;
import com.brasatia.gw.util.Util;

import java.util.List;

public class MessagesList extends SherlockListFragment  
{
	
	
	
	List<MsgModel> items;
	ListView listView = null;
	MessagesListAdapter adapter=null;
	MainActivity con=null;
	TextView empty = null;
	/**
	 * Chooses which list onCreateView loads and which menu showMenu builds. The show methods set
	 * it, and because it is public, setting it before the view is created selects the starting
	 * list.
	 */
	public int messagesType=Constants.ListType.NORMAL;
	SharedPreferences sharedPref=null;
	
	
	
	@Override
	public void onStart()
	{
		super.onStart();
		con = (MainActivity) getActivity();
		
		  try{
	    		// Analytics failures are printed and ignored, so a tracking error does not stop
	    		// the fragment from starting.
	    		EasyTracker easyTracker = EasyTracker.getInstance(con);	    
	    		easyTracker.send(MapBuilder.createEvent("Msg", "Start", "", null).build());
	    		}catch(Exception ex){ex.printStackTrace();}
	    
		
		
	}

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
    	con = (MainActivity) getActivity();
       // Any exception while building the view is printed and null is returned, which leaves the
       // fragment without a view.
       try{
    	   View v = inflater.inflate(R.layout.messages_list_main, container, false);
          empty = (TextView) v.findViewById(R.id.emptyElement);
    	
    	 adapter= new MessagesListAdapter(con);
    	// NORMAL and TOP100 load their own lists. Every other value, including FAVORITES, loads
    	// the favorites.
    	if(messagesType==Constants.ListType.NORMAL)
    	items=DatabaseManager.getMessages(con);
    	else if(messagesType==Constants.ListType.TOP100)
    	  items=DatabaseManager.getTop100Messages(con);
    	else
      	 items=DatabaseManager.getFavMessages(con);
    	
    	if(items.size()>0)
        	empty.setVisibility(View.GONE);
        	else
        	empty.setVisibility(View.VISIBLE);
    	
 	   adapter.setMessages(items);
 	   setListAdapter(adapter);
       return v; 
       } catch(Exception ex) {ex.printStackTrace(); return null; }
    }
    
    
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        showMenu(position);
    }
    

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
     }
    
    public void showNormal(){
    	
    	messagesType=Constants.ListType.NORMAL;
    	items=DatabaseManager.getMessages(getActivity());
    	// Unlike showFav and showTop, this resets only the empty text and items. It does not
    	// register empty as the list's empty view.
    	empty.setText("لا توجد رسائل ");
    	 adapter.setMessages(items);
    	 if(items.size()>0)
         	empty.setVisibility(View.GONE);
         	else
          	empty.setVisibility(View.VISIBLE);
    	 adapter.notifyDataSetChanged();
    	 
    	 Util.Log("Messages: Normal");
    	
    }
    
    public void showFav(){
    	
    	messagesType=Constants.ListType.FAVORITES;
    	items=DatabaseManager.getFavMessages(getActivity());
    	empty.setText("لا توجد رسائل بالمفضلة");
    	 try{
         // The empty view is registered on the first showFav or showTop call. getListView throws
         // when the content view does not exist yet, and the catch prints that and moves on.
         if(getListView().getEmptyView()==null)
         getListView().setEmptyView(empty);
         
    	 }catch(Exception ex){ex.printStackTrace();}
    	
    	 if(items.size()>0)
         	empty.setVisibility(View.GONE);
         	else
          	empty.setVisibility(View.VISIBLE);
    	 adapter.setMessages(items);
    	 adapter.notifyDataSetChanged();
    	 
    	 Util.Log("Messages: Fav");
    	 
    }
    
    private void showMenu(final int pos)
    {
    	
    	
    	 android.app.AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    	 
    	 // Titles longer than 50 characters are cut to their first 50 plus "...". For example, a
    	 // 60-character message shows 53 characters in the dialog title.
    	 if(items.get(pos).title.length()>50)
    	    	builder.setTitle(items.get(pos).title.substring(0, 50)+"...");
    	 else
    	    	builder.setTitle(items.get(pos).title);
    	 // The favorite menu replaces the normal one when the favorites list is shown or when the
    	 // tapped message is already a favorite. The handler below treats index 0 as share, 1 as
    	 // the favorite toggle, 2 as copy and 3 as bookmark, in either array.
    	 String[] menu=con.getResources().getStringArray(R.array.msg_menu);
    	 
    	 if(messagesType==Constants.ListType.FAVORITES)
    		 menu=con.getResources().getStringArray(R.array.msg_fav_menu);
    	 else  	 	
    	 if(items.get(pos).is_fav)
    		 menu=con.getResources().getStringArray(R.array.msg_fav_menu);
    	
    	   
    	    
    	 // sharedPref is set in onCreate. When the tapped message is the bookmarked one, entry 3
    	 // is relabelled to offer removing the bookmark. bookmarkMessage toggles, so picking that
    	 // entry clears it.
    	 String bm = sharedPref.getString("bm", "0");
    	 if(!bm.equals("0"))
    	 if(items.get(pos).id.equals(bm))
    		 menu[3]="إزالة علامة متابعة القراءة";
    	 
            builder.setItems(menu, new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       switch(which){
                       case 0:
                           try{                     	 
                          shareMessage(pos);
                           }catch(Exception ex){}
                           break;
                       case 1:
                       	try{
                      
                       	// In the favorites list the message is unmarked and items is reloaded from
                       	// the database, so the row disappears. In the other lists the branch
                       	// follows is_fav, passing 0 when it is set and 1 when it is not.
                       	if(messagesType==Constants.ListType.FAVORITES) {
                       		DatabaseManager.addMessageToFav(items.get(pos).id,
                            		getActivity(), 0);
                       	android.widget.Toast.makeText
                       	(con, "تم الحذف من المفضلة", android.widget.Toast.LENGTH_SHORT).show();
                       	items=DatabaseManager.getFavMessages(getActivity());
                       	
                       	}
                       	else {
                       		if(items.get(pos).is_fav)
                       		{
                       		DatabaseManager.addMessageToFav(items.get(pos).id,
                                    getActivity(), 0);
                       		android.widget.Toast.makeText
                        	(con, "تم الحذف من المفضلة", android.widget.Toast.LENGTH_SHORT).show();
                       		}
                          else
                          {
                       	   DatabaseManager.addMessageToFav(items.get(pos).id,
                           		getActivity(), 1);
                           	android.widget.Toast.makeText
                           	(con, "تم الاضافة للمفضلة"
                           			, android.widget.Toast.LENGTH_SHORT).show();
                          }
                          // is_fav is flipped locally after the database call, so the next menu
                          // for this row offers the opposite action without reloading items.
                          items.get(pos).is_fav=!items.get(pos).is_fav;
                       	}
                       	adapter.setMessages(items);
                       	adapter.notifyDataSetChanged();
                       	
                       	
                       	}catch(Exception ex){}
                       	break;
                       	
                       case 2:
                         try{    copyMessage(pos);
                         }catch(Exception ex){ }
                         break;
                    	                           	
                       case 3:
                       	try{
                       		
                       		bookmarkMessage(items.get(pos).id);
                       	}catch(Exception ex){}
                           break;
                    
                       
                       }
                   }
            });
            AlertDialog dialog = builder.create();
            dialog.show();
    }
    
    
    // Message Functions
    
    public void shareMessage(int pos){
    	// An analytics failure is printed and the share still proceeds.
    	try{
    		EasyTracker easyTracker = EasyTracker.getInstance(con);	    
    		easyTracker.send(MapBuilder.createEvent("Share", "Msg", items.get(pos).id, null).build());
    		}catch(Exception ex){ex.printStackTrace();}
	
		
		
		
	// The message body is its title field, sent as plain text through the system chooser.
	String message = items.get(pos).title;
	    Intent intent = new Intent(Intent.ACTION_SEND);
	    intent.setType("text/plain");
	    intent.putExtra(Intent.EXTRA_TEXT, message);
	    getActivity().startActivity(Intent.createChooser(intent, "شارك"));
    }
    
    public void bookmarkMessage(String id){
    	SharedPreferences.Editor editor = sharedPref.edit();
    	// Choosing the bookmark of the message already bookmarked stores "0", so the same entry
    	// toggles the bookmark on and off. The adapter is notified so the rows redraw, and bmMenu
    	// stays visible only while a bookmark exists.
    	if(sharedPref.getString("bm", "0").equals(id))
    	id="0";
    	
    	editor.putString("bm", id);
    	editor.commit();
    	adapter.notifyDataSetChanged();
    	if(id.equals("0"))
    		con.bmMenu.setVisible(false);
    	else
    		con.bmMenu.setVisible(true);
    	
    	
    }
    
    public void goToBookmark()
    {
    	String id = PreferenceManager.getDefaultSharedPreferences(con).getString("bm","0");
    	// Walks items and counts positions until the bookmarked id matches, then scrolls there. A
    	// bookmark that is absent from the current list, such as a normal-list bookmark while
    	// favorites are shown, leaves the view unchanged with no message.
    	int position=0; 
    	if (!id.equals("0"))
    	{
    		for(MsgModel m:items)
    		{
    			if(m.id.equals(id))
    			{
    				getListView().setSelection(position);
    				return;
    			}
    			position++;
    		}
    		
    	}
    	else
    		Toast.makeText(con, "لم تقم بعمل علامة مواصلة القراءة لأي رسالة",Toast.LENGTH_LONG).show();
    }
    
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void copyMessage(int pos){
    	 try{
    		    String message=items.get(pos).title;
    	    
    	   				// android.content.ClipboardManager and ClipData exist from Honeycomb on.
    	   				// Older devices fall back to android.text.ClipboardManager.setText.
    	   				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
    	   					android.content.ClipboardManager clipboard =
    	   					                (android.content.ClipboardManager)con.getSystemService(Context.CLIPBOARD_SERVICE); 
    	   					ClipData clip = ClipData.newPlainText("label", message);
    	   					clipboard.setPrimaryClip(clip);
    	   	    	        
    	   	    	    
    	   				    }else{
    	   				    	android.text.ClipboardManager  clipboard = 
    	   					                (android.text.ClipboardManager)con.getSystemService(Context.CLIPBOARD_SERVICE); 
    	   					                clipboard.setText(message);
    	   				    }
    	   	                Toast.makeText(con, "تم النسخ بنجاح", Toast.LENGTH_SHORT).show();
    	   	       
    		
    	    }
    		catch(Exception ex){};
    	
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        con = (MainActivity) getActivity();
        // showMenu and bookmarkMessage read sharedPref, so it must be set here before any row can
        // be tapped.
        sharedPref = PreferenceManager.getDefaultSharedPreferences(con);
     }
    
    public void showTop(){
    	messagesType=Constants.ListType.TOP100;
    	items=DatabaseManager.getTop100Messages(getActivity());
    	// Records TOP100, so showMenu builds the normal or favorite menu per message, and shows
    	// the top-list empty text when the list is empty.
    	empty.setText("لا توجد رسائل مميزة");
    	 try{
         if(getListView().getEmptyView()==null)
         getListView().setEmptyView(empty);
         
    	 }catch(Exception ex){ex.printStackTrace();}
    	
    	 if(items.size()>0)
         	empty.setVisibility(View.GONE);
         	else
          	empty.setVisibility(View.VISIBLE);
    	 adapter.setMessages(items);
    	 adapter.notifyDataSetChanged();
    	 
    	 Util.Log("Messages: Fav");
    	
    	
    }
    

}
