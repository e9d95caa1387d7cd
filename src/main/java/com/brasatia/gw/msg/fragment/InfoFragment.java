/*
 * Dialog listing info actions, where each row pairs a title from the info_list array with an icon.
 * onCreateView finds the views, sets the title font and text, builds the rows with initItems, and
 * attaches an adapter and a click listener. onResume initializes the +1 button, and
 * onActivityCreated keeps the host as an InfoItemSelectListener.
 */
package com.brasatia.gw.msg.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.plus.PlusOneButton;
import com.brasatia.gateway.R;
import com.brasatia.gw.util.AppUtils;
import com.brasatia.gw.util.ThemeHelper;

import java.util.ArrayList;
import java.util.List;

public class InfoFragment extends DialogFragment {
	public static String COUNTRY_CODE_KEY = "countrycode";

	
	private List infoItems;
	private TypedArray titleArray;
	InfoItemSelectListener host;
	private ListView listView;
    private PlusOneButton plusOneButton;

	/**
	 * Builds one item per entry of info_list, so that array sets the row count. Rows 0 to 4 take
	 * fixed drawables from the switch, and later rows take the resource from the theme attribute
	 * at the same index. If any lookup fails, that row falls back to the ic_action_facebook_day
	 * icon. Both typed arrays are recycled after the loop, so neither may be read afterwards.
	 */
	private void initItems() {
		infoItems = new ArrayList();

		Resources res = getResources();

		titleArray = res.obtainTypedArray(R.array.info_list);

		int resId = ThemeHelper.getThemeResource();
		TypedArray iconAttrs = getActivity()
				.getTheme()
				.obtainStyledAttributes(
						resId,
						new int[] { R.attr.fav1Icon, R.attr.fbIcon,
								R.attr.shareIcon, R.attr.playIcon,
								R.attr.mailIcon });

		for (int i = 0; i < titleArray.length(); i++) {
			Drawable defaultIcon = getResources().getDrawable(
					R.drawable.ic_action_facebook_day);
			Drawable icon = defaultIcon;
			
			try {
				// The theme attributes are resolved against the style resource from ThemeHelper.
				// R.attr.shareIcon is only the default returned when the attribute at that index
				// has no resource.
				int iconRes = iconAttrs.getResourceId(i, R.attr.shareIcon);
				
				icon = getResources().getDrawable(iconRes);
				switch (i) {
				case 0:
					icon = getResources().getDrawable(
							R.drawable.ic_action_fav_light);
					break;
				case 1:
					icon = getResources().getDrawable(
							R.drawable.ic_action_facebook_day);
					break;
				case 2:
					icon = getResources().getDrawable(
							R.drawable.ic_action_share_day);
					break;
				case 3:
					icon = getResources().getDrawable(
							R.drawable.ic_action_google_play);
					break;

				case 4:
					icon = getResources().getDrawable(
							R.drawable.ic_action_mail);
					break;

				}
				// Row 0 ends with the rate icon, replacing the one the switch chose.
				if (i==0) {
					// a failure here keeps the icon chosen above
					try {
						icon = getResources().getDrawable(
								R.drawable.ic_action_rate_night);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
				icon = defaultIcon;
				e.printStackTrace();
			}
			infoItems.add(new InfoItem(this, titleArray.getString(i), icon));
		}
		titleArray.recycle();
		iconAttrs.recycle();

	}
	
    @Override
	public void onResume() {

		super.onResume();

      // Needs plusOneButton from onCreateView. On failure the exception is printed and the button
      // stays uninitialized.
      try {
          String packageName = "";

          Activity activity = getActivity();

          packageName = activity.getPackageName();
          plusOneButton
                  .initialize("https://play.google.com/store/apps/details?id=" + packageName, new RecommendShareListener(this));


          AppUtils.logDebug("Plus Init");

      } catch (Exception e) {

          e.printStackTrace();
      }

  }
	
	@SuppressLint("Override")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_info, container);


		// One try covers the whole setup, so a failure at any step leaves the rest of the dialog
		// unwired but still returns the inflated root.
		try {
			listView = (ListView) root.findViewById(R.id.listView1);
			TextView titleView = (TextView) root.findViewById(R.id.dialog_title);
            plusOneButton = (PlusOneButton) root.findViewById(R.id.plus_one_button);

			String[] navTitles = getResources().getStringArray(R.array.nav_titles);

			try {
				titleView.setTypeface(Typeface.createFromAsset(getActivity().getAssets(),
						"fonts/stc.otf"));
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Uses index 4 of nav_titles, so that array must have at least five entries.
			titleView.setText(navTitles[4]);

			root.findViewById(R.id.button1).setOnClickListener(
					new InfoCloseClickListener(this));

			initItems();
			ListAdapter adapter = new InfoListAdapter(this, getActivity(),
					infoItems);

			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new InfoItemClickListener(this));

		} catch (Exception e) {
			e.printStackTrace();
		}

		return root;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppUtils.appContext = getActivity().getApplicationContext();

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		try {
			// If the host does not implement InfoItemSelectListener the cast fails, the exception
			// is printed and host stays null.
			host = (InfoItemSelectListener) getActivity();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
