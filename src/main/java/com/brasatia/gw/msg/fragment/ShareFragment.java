/*
 * Dialog that lists share options. loadItems reads titles from the message or image title array,
 * depending on shareType, and pairs each with an icon. ShareItemAdapter shows the items, and a tap
 * reports the position to the caller through ShareCallbacks and closes the dialog. The
 * two-argument constructor casts the caller to ShareCallbacks.
 */
package com.brasatia.gw.msg.fragment;

import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.brasatia.gateway.R;
import com.brasatia.gw.util.ThemeHelper;

import java.util.ArrayList;
import java.util.List;

public class ShareFragment extends DialogFragment {
  ShareCallbacks listener;
  private TypedArray titles;
  private List items;
  private ListView listView;
  /**
   * 1 selects the message title array; any other value selects the image titles.
   */
  int shareType = 1;
  public static String countryCodeKey = "countrycode";

  public ShareFragment() { }
  /**
   * Fails fast with ClassCastException when the caller does not implement ShareCallbacks. A
   * fragment built with the no-argument constructor has no listener and uses shareType 1.
   */
  public ShareFragment(Fragment caller, int shareType) {
    this.shareType = shareType;
    listener = (ShareCallbacks) caller;
  }


  private void loadItems() {

    items = new ArrayList<ShareItem>();

    if(shareType == 1){
        titles = getResources().obtainTypedArray(R.array.share_msg_titles);
    }
    else {
        titles = getResources().obtainTypedArray(R.array.share_img_titles);
    }

    int[] attrs = new int[] { R.attr.whatsAppIcon, R.attr.copyIcon, R.attr.shareIcon };
    int resource = ThemeHelper.getThemeResource();
    getActivity().getTheme().obtainStyledAttributes(resource, attrs).recycle();

    // Icons follow position: indexes 0, 1 and 2 get their own drawables, and any later index keeps
    // the default loaded first. For example, a four-entry array gives its fourth row the default
    // icon.
    for (int i = 0; i < titles.length(); i++) {
      Drawable icon = getResources().getDrawable(R.drawable.ic_action_facebook_day);

      try {
        switch(i) {
          case 0:
            icon = getResources().getDrawable(R.drawable.ic_action_whatsapp);
            break;
          case 1:
            icon = getResources().getDrawable(R.drawable.ic_action_copy_day);
            break;
          case 2:
            icon = getResources().getDrawable(R.drawable.ic_action_share_day);
            break;
        }
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
      ShareItem item = new ShareItem(this,titles.getString(i), icon);
      items.add(item);
    }
    // The TypedArray is released after the loop, so titles must not be read again until the next
    // loadItems call refills it.
    titles.recycle();

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View rootView = inflater.inflate(R.layout.fragment_share, container);

    listView = (ListView) rootView.findViewById(R.id.listView1);

    TextView titleView = (TextView) rootView.findViewById(R.id.dialog_title);
    try {
      // If the font asset is missing, the exception is printed and the default typeface stays.
      titleView.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "fonts/stc.otf"));
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }

    titleView.setText(getString(R.string.share_via));

    // Items are rebuilt every time the view is created.
    loadItems();

    ShareItemAdapter adapter = new ShareItemAdapter(this, getActivity(), items);

    listView.setAdapter(adapter);

    listView.setOnItemClickListener(new ShareItemClickListener(this));

    return rootView;
  }

}
