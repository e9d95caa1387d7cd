/*
 * Shows a list of message items as swipeable pages and keeps a page counter, an unseen count and a
 * favourite icon in step with the item at currentPage. The numeric message type picks which
 * MessageStore query fills the list. onCreate restores the type, page, category, message id and
 * filter from saved state; onCreateView then loads the items, builds the adapter, attaches a
 * page-change listener that holds this fragment, and sends analytics hits. Menu actions share the
 * text, copy it, toggle the favourite flag or open a dialog of styled sample titles built by
 * applyStyle. Share choices come back through onShareItemSelected or onActivityResult and end in
 * shareText or copyText.
 */
package com.brasatia.gw.msg.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brasatia.gateway.MessageActivity;
import com.brasatia.gateway.R;
import com.brasatia.gateway.ShareActivity;
import com.brasatia.gateway.TrackerType;
import com.brasatia.gateway.UILApplication;
import com.brasatia.gw.adapter.MessagePagerAdapter;
import com.brasatia.gw.db.MessageStore;
import com.brasatia.gw.model.CategoryItem;
import com.brasatia.gw.util.AppUtils;
import com.github.johnpersano.supertoasts.util.Style;

import java.util.List;

/**
 * Implements ShareCallbacks so a ShareFragment built with this fragment can report the chosen
 * share option through onShareItemSelected.
 */
public class MessagePagerFragment extends Fragment implements
ShareCallbacks {

	/**
	 * Text that copyText puts on the clipboard. onCreateView sets it from the preview of the item
	 * at currentPage. If that lookup throws, for example on an empty list, it stays null.
	 */
	String messageBody;

	/**
	 * The adapter's items list holds all per-item state read here. The seen and visible flags are
	 * changed in place on its elements, so the pager and the labels share one copy.
	 */
	MessagePagerAdapter adapter;
	ViewPager pager;

	/**
	 * Chooses the query in onCreateView: 1 related, 2 favourites, 3 top unseen, 4 new unseen, 6
	 * filtered unseen. Any other value, including the default 0, leaves the item list null. Type 2
	 * also keeps the incoming page and never marks items seen.
	 */
	int msgType = 0;
	/**
	 * Used only by the type 1 query. It is saved and restored with the other arguments.
	 */
	String catId = "0";

	/**
	 * All three are found in onCreateView. totalView gets the "n of total" text, unseenView gets
	 * the unseen count in parentheses or an empty string, and catNameView gets the cat_name
	 * preference.
	 */
	TextView totalView;
	TextView unseenView;
	TextView catNameView;
	/**
	 * Null until onCreateOptionsMenu runs. updateFavIcon does nothing while it is null, so the
	 * favourite icon only reflects the item once the menu exists.
	 */
	MenuItem favItem = null;
	/**
	 * Passed to the store only for type 6. It goes through saved state so that a recreated
	 * fragment repeats the same query.
	 */
	private String msgFilter = " id = 0";
	
	/**
	 * Set in both onCreate and onActivityCreated. The screen-view hit in onCreateView and the
	 * format dialog use it as their context. If it is null there, the resulting exception is
	 * caught in onCreateView, but not in showFormatDialog.
	 */
	Activity activity=null;

	/**
	 * Used by the framework when it recreates the fragment. The fields then come back from
	 * savedInstanceState in onCreate; without saved state the defaults above stay.
	 */
	public MessagePagerFragment() {

	}

	/**
	 * Passed to the store for types 1, 3, 4 and 6; type 2 ignores it.
	 */
	String msgId;
	/**
	 * Zero-based index into adapter.items. The favourite toggle, the share text, share tracking
	 * and the favourite icon all read the item at this index.
	 */
	int currentPage;

	/**
	 * These arguments survive recreation only through onSaveInstanceState and onCreate, because
	 * recreation goes through the no-argument constructor.
	 */
	public MessagePagerFragment(String catId, int curpage, int msgtype,
			String msgId, String msgFilter) {
		// Only favourites keep the caller's page. For example, curpage 5 with type 2 opens on the
		// sixth item, while curpage 5 with type 3 opens on the first.
		if (msgtype == 2)// only save current page for favorite msgs
			currentPage = curpage;
		else
			currentPage = 0;
		this.catId = catId;
		msgType = msgtype;
		this.msgId = msgId;
		this.msgFilter = msgFilter;
	}
	
	/**
	 * onResume, onPause and onDestroy only delegate to the superclass; no state is saved or
	 * released in them.
	 */
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The order of steps matters here. Format names need the fragment's resources, the views must
	 * be found before any label is set, and the adapter must be on the pager before setCurrentItem
	 * and updatePageInfo read its items.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the framework adds the returned view to the container
		// itself.
		View rootView = inflater.inflate(R.layout.fragment_message_pager,
				container, false);
		
		// Filled here, while the fragment is attached, so the format dialog opened from the menu
		// already has its entries.
		fillFormatNames();
		if (msgType == 1) {
			((MessageActivity) getActivity())
			.setTitle("");
		} else {
			((MessageActivity) getActivity()).setTitle("");
		}
		pager = (ViewPager) rootView.findViewById(R.id.pager);
		totalView = (TextView) rootView.findViewById(R.id.total_imgs);
		unseenView = (TextView) rootView.findViewById(R.id.unseen_imgs);
		catNameView = (TextView) rootView.findViewById(R.id.cat_name);
		
		getResources().getStringArray(
				R.array.tab_titles);
		// Any exception from reading the preference or setting the label is printed, and view
		// creation carries on.
		try {
			catNameView.setText(AppUtils.getStringPref("cat_name"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Stays null when msgType matches no case, and the adapter is then built with null.
		List<CategoryItem> items = null;
		switch (msgType) {
		case 1:
			items = MessageStore.getRelatedMessages(getActivity(), catId, msgId);
			break;
		case 2:
			items = MessageStore.getFavorites(getActivity());
			break;
		case 3:
			items = MessageStore.getTopUnseenMessages(getActivity(), msgId);
			break;
		case 4:
			items = MessageStore.getNewUnseenMessages(getActivity(), msgId);
			break;
		case 6:
			items = MessageStore.getUnseenMessages(getActivity(), msgFilter, msgId);
			break;
		}
		// The fragment passes itself as the adapter's third argument.
		adapter = new MessagePagerAdapter(getActivity(), items, this);
		pager.setAdapter(adapter);

		// The listener is built around this fragment, so page changes can reach back into it.
		pager.setOnPageChangeListener(new MessagePageChangeListener(this));
		// The pager already starts on item 0, so it only needs moving for a non-zero page. For
		// example, a restored page 3 smooth-scrolls to the fourth item.
		if (currentPage != 0)
			pager.setCurrentItem(currentPage, true);
		try {
			// A missing item, such as index 0 of an empty list, throws here. The exception is
			// printed and messageBody keeps its previous value.
			messageBody = adapter.items.get(currentPage).preview;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The same index is passed as both the label page and the seen index. The first visible
		// item is therefore counted and, for non-favourite types, marked seen straight away.
		updatePageInfo(currentPage, currentPage);

		try {

			// The screen-view hit goes to the app tracker through the stored activity, and
			// trackEvent then sends an event to the global tracker. A failure in either is printed
			// and the view is still returned.
			com.google.android.gms.analytics.Tracker tracker = ((UILApplication) activity
					.getApplication()).getTracker(TrackerType.APP_TRACKER);
			tracker.setScreenName("MsgPagerFragment");
			tracker.send(new com.google.android.gms.analytics.HitBuilders.AppViewBuilder().build());
			// The event label is the message type as text, for example "6" for the filtered unseen
			// list.
			trackEvent("MsgPagerFragment", "MsgView", "Messages",
					Integer.toString(msgType));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return rootView;
	}

	/**
	 * pageNum drives the "n of total" label and itemIndex picks the item to mark as seen. Both are
	 * zero-based; the label shows pageNum + 1, so page 0 of 5 items reads "1 <of> 5". Any failure,
	 * such as an empty item list or an index past the end, is caught and printed, and the labels
	 * may then be left only partly updated.
	 */
	void updatePageInfo(final int pageNum, int itemIndex) {
		int num = pageNum + 1;
		String total = "";
		try {
			int tot = adapter.items.size();
			// updateFavIcon reads currentPage, not pageNum. The icon therefore follows whatever
			// currentPage holds when this runs.
			updateFavIcon();
			String ofWord = getString(R.string.pager_of);
			String unseenWord = getString(R.string.pager_unseen);
			total = Integer.toString(num) + " " + ofWord + " "
					+ Integer.toString(tot);
			totalView.setText(total);
			// Favourites show no unseen count and never change an item's seen flag.
			if (msgType != 2) {
				// The flag is set in memory before the store call, so the count loop below already
				// leaves this item out. For example, with 3 of 5 items unseen and an unseen one on
				// screen, the count drops to 2 and the label reads "(2 <unseen word>)".
				if (adapter.items.get(itemIndex).seen == false) {
					adapter.items.get(itemIndex).seen = true;
					MessageStore.markAsSeen(adapter.items.get(itemIndex).label,
							getActivity());

				}
				int newCount = 0;
				for (CategoryItem item : adapter.items) {
					if (item.seen == false)
						newCount++;
				}
				// A count of zero clears the label instead of showing "(0 ...)".
				if (newCount == 0)
					unseenView.setText("");
				else {
					String unseenText = "("
							+ Integer.toString(newCount) + " " + unseenWord + ")";
					unseenView.setText(unseenText);
				}
			} else {
				unseenView.setText("");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Picks ic_action_fav when the current item's visible flag is true and ic_action_fav_0
	 * otherwise. That flag is the one the favourite toggle flips and stores. An out-of-range
	 * currentPage is caught and printed, which leaves the icon unchanged.
	 */
	private void updateFavIcon() {
		if (favItem != null) {
			try {
				CategoryItem item = adapter.items
						.get(currentPage);
				favItem.setIcon(
						getActivity().getResources()
								.getDrawable(
										item.visible == true ? R.drawable.ic_action_fav
												: R.drawable.ic_action_fav_0));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Sets the screen name before sending so that the event carries it, then clears it so that
	 * later hits on the same tracker do not inherit it. It uses getActivity() rather than the
	 * stored field, so calling it while detached throws, and the exception is caught.
	 */
	private void trackEvent(String screen, String category, String action,
			String label) {
		try {

			com.google.android.gms.analytics.Tracker tracker = ((UILApplication) getActivity()
					.getApplicationContext()).getTracker(TrackerType.GLOBAL_TRACKER);
			tracker.setScreenName(screen);
			tracker.send(new com.google.android.gms.analytics.HitBuilders.EventBuilder().setCategory(category).setAction(action)
					.setLabel(label).build());
			tracker.setScreenName(null);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Has no guard of its own. An empty list or an out-of-range currentPage throws
	 * IndexOutOfBoundsException into shareText, which does not catch it.
	 */
	private String getMessageText() {
		return adapter.items.get(currentPage).preview;
	}

	/**
	 * Copies messageBody, not the text at currentPage. The modern clipboard API with ClipData is
	 * used from Honeycomb on; older releases get the text-only ClipboardManager from the same
	 * service name. Any exception is swallowed without output, and then no toast is shown.
	 */
	@SuppressWarnings("deprecation")
	public void copyText() {
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				ClipboardManager clipboard = (ClipboardManager) getActivity()
						.getSystemService(
								MessageActivity.CLIPBOARD_SERVICE);
				// "label" is the clip's description; the copied content is messageBody.
				ClipData clip = ClipData.newPlainText("label", messageBody);
				clipboard.setPrimaryClip(clip);
			} else {
				android.text.ClipboardManager clipboard = (android.text.ClipboardManager) getActivity()
						.getSystemService(
								MessageActivity.CLIPBOARD_SERVICE);
				clipboard.setText(messageBody);
			}
			AppUtils.showToast(getString(R.string.msg_copied), Style.BLACK);
		} catch (Exception e) {
		}
	}

	/**
	 * Acts only on request code 1 with RESULT_OK. The numbering differs from onShareItemSelected:
	 * here 0 opens the chooser without a fixed package and 1 copies. Any other value, including
	 * the default -1 for a missing extra, does nothing.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {

			int result = data.getIntExtra(ShareActivity.countryCode, -1);
			switch (result) {
			case 0:
				shareText(false);
				break;
			case 1:
				copyText();
				break;
			}

		}

	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
       
		// The stored activity reference is taken first. Saved values then replace whatever the
		// constructor set.
		super.onCreate(savedInstanceState);
		 try {
				activity = getActivity();
			} catch (Exception e) {
				e.printStackTrace();
			}
		// A key that is missing from the bundle yields 0 for the ints and null for the strings. A
		// bundle saved by another screen would therefore reset the type to 0.
		if (savedInstanceState != null) {
			try{
			msgType = savedInstanceState.getInt("MSG_TYPE");
			currentPage = savedInstanceState.getInt("last_page");
			catId = savedInstanceState.getString("cat_id");
			msgId = savedInstanceState.getString("msg_id");
			msgFilter = savedInstanceState.getString("msg_filter");
			}catch(Exception ex){
				ex.printStackTrace();
			}

		}
	}

	/**
	 * The menu is cleared before pager.xml is inflated, so items already in the menu do not mix
	 * with this fragment's items. The favourite item is then captured, and the icon is refreshed
	 * because the earlier updatePageInfo call ran while favItem was still null.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

		menu.clear();

		inflater.inflate(R.menu.pager, menu);
		favItem = menu.findItem(R.id.action_fav);
		menu.findItem(R.id.action_share);
		updateFavIcon();

	}

	/**
	 * Shares the preview of the current page as plain text. When whatsApp is true the intent is tied to
	 * one fixed package and started as a new task. It still goes through a chooser either way.
	 */
	public void shareText(boolean whatsApp) {
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);

		sendIntent.setType("text/plain");
		// The shared text is read at currentPage. It can differ from messageBody, which copyText
		// uses and which is set only in onCreateView.
		sendIntent.putExtra(Intent.EXTRA_TEXT, getMessageText());
		if (whatsApp) {
			sendIntent.setPackage("com.whatsapp");
			sendIntent
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);

		}
		startActivity(Intent.createChooser(sendIntent,
				getString(R.string.share_via)));
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_share:
			// The dialog receives this fragment, which implements ShareCallbacks, together with
			// the number 1.
			ShareFragment dialog = new ShareFragment(this, 1);
			dialog.show(((MessageActivity) getActivity())
					.getSupportFragmentManager(), "share_frg");
			break;
		case R.id.action_format:
			showFormatDialog();
			break;
		case R.id.action_fav:

			// The new favourite state is the inverse of the current visible flag. It is stored as
			// 1 or 0 before the in-memory flag is flipped, and the icon and toast read the flipped
			// value. For example, visible false gives setFavorite(label, 1), visible becomes true,
			// and the user sees ic_action_fav and fav_added.
			boolean fav = adapter.items.get(currentPage).visible == false ? true
					: false;

			MessageStore.setFavorite(
					adapter.items.get(currentPage).label, getActivity(),
					fav ? 1 : 0);
			adapter.items
					.get(currentPage).visible = !(adapter.items
							.get(currentPage).visible);
			favItem.setIcon(getActivity()
							.getResources()
							.getDrawable(
									adapter.items
											.get(currentPage).visible == true ? R.drawable.ic_action_fav
											: R.drawable.ic_action_fav_0));
			AppUtils.showToast(
					adapter.items
							.get(currentPage).visible == true ? getResources()
							.getString(R.string.fav_added) : getResources()
							.getString(R.string.fav_removed),
					Style.BLACK);
			// Raises the data_change preference on every toggle, whichever way it goes.
			AppUtils.putBoolPref("data_change", true);

			break;
		}
		// Even after handling share, format or favourite, the superclass result is returned rather
		// than true.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onShareItemSelected(int which) {

		// 0 shares to a fixed package, 1 copies and 2 opens the general chooser. Any other value
		// does nothing but is still tracked below.
		switch (which) {
		case 0:
			shareText(true);
			break;
		case 1:
			copyText();
			break;
		case 2:
			shareText(false);

			break;
		}
		// The event uses category "MsgShare2", the message type as action and the item's label as
		// label. An empty list throws here, and nothing catches it.
		CategoryItem item = adapter.items.get(currentPage);
		trackEvent("MsgPager", "MsgShare2", Integer.toString(msgType),
				item.label);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Turns on the options menu for this fragment, so onCreateOptionsMenu gets called. The
		// activity reference is refreshed as well.
		setHasOptionsMenu(true);
		activity = getActivity();

	}

	/**
	 * The keys must match those read in onCreate. currentPage is saved for every type, even though
	 * the constructor keeps it only for type 2.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);
		outState.putInt("MSG_TYPE", msgType);
		outState.putString("cat_id", catId);
		outState.putInt("last_page", currentPage);
		outState.putString("msg_id", msgId);
		outState.putString("msg_filter", msgFilter);

	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		// Runs after the view is built. For types 1, 3, 4 and 6 it moves the pager back to item 0;
		// type 2 keeps the page chosen in onCreateView. currentPage itself is not changed here. A
		// null pager is caught and printed.
		super.onViewStateRestored(savedInstanceState);
		try {
			if (msgType == 1
					|| msgType == 4
					|| msgType == 3
					|| msgType == 6) {
				pager.setCurrentItem(0);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Only delegates to the superclass; the pager and labels are not rebuilt here.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Lists the twelve formatNames entries and hands taps to a MessageDialogClickListener built
	 * around this fragment. Because it uses the stored activity as its context, that field must be
	 * set before the menu item is used.
	 */
	private void showFormatDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				activity);
		builder.setTitle("قم بإختيار نوع الزخرفة");
		builder.setItems(formatNames, new MessageDialogClickListener(this));

		AlertDialog styleDialog = builder.create();
		styleDialog.show();

	}

	/**
	 * Entry i holds applyStyle(i + 1) of the app name. Entry 0 therefore shows style 1, and entry
	 * 11 holds the fixed text from style 12.
	 */
	String[] formatNames = new String[12];

	/**
	 * getString needs an attached fragment, which is why this runs from onCreateView and not from
	 * field initialisation.
	 */
	private void fillFormatNames() {
		for (int i = 0; i < 12; i++) {
			formatNames[i] = applyStyle(i + 1, getString(R.string.app_name));
		}

	}

	/**
	 * Styles 1 to 11 rewrite the input through chains of substitutions. Arabic letters go through
	 * literal String.replace, and Latin letters go through replaceAll with classes such as "[aA]",
	 * so upper and lower case map to the same output. Each call works on the result of the one
	 * before it, so a later pattern can rewrite what an earlier one produced. Characters without a
	 * pattern pass through unchanged. Style 12 ignores the input, and any other number gives "".
	 */
	String applyStyle(int styleNum, String defaultTitle) {
		String formattedString = "";
		switch (styleNum) {
		case 1:
			formattedString = defaultTitle
					.replace("\u0627", "\u0623\u0651").replace("\u0628", "\u0628\u0650")
					.replace("\u062a", "\u062a\u0651").replace("\u062b", "\u062b\u0651")
					.replace("\u062c", "\u062c\u0650").replace("\u062d", "\u062d\u064c")
					.replace("\u062e", "\u062e\u064e").replace("\u062f", "\u062f\u0650").replace("\u0631", "\u0631")
					.replace("\u0632", "\u0632\u0651\u0650").replace("\u0633", "\u0651\u064e\u0633")
					.replace("\u0634", "\u0634\u064d").replace("\u0635", "\u0635\u064c").replace("\u0636", "\u0636")
					.replace("\u0637", "\u0637\u0651").replace("\u0638", "\u0638\u0651")
					.replace("\u0639", "\u0639\u064c").replace("\u063a", "\u063a\u064c")
					.replace("\u0641", "\u0641\u0651\u0650").replace("\u0642", "\u0642\u0650")
					.replace("\u0643", "\u06ab").replace("\u0644", "\u0644\u064e").replace("\u0645", "\u0645\u064e")
					.replace("\u0646", "\u0646\u0650").replace("\u0647", "\u0647\u0650")
					.replace("\u0648", "\u0648\u0650").replace("\u064a", "\u064a\u0651\u0650")
					.replace("\u0630", "\u0630\u0651").replace("\u0629", "\u0629\u0651")
					.replaceAll("[aA]", "\u24d0").replaceAll("[bB]", "\u24d1").replaceAll("[cC]", "\u00a9")
					.replaceAll("[dD]", "\u24d3").replaceAll("[eE]", "\u24d4").replaceAll("[fF]", "\u24d5")
					.replaceAll("[gG]", "\u24d6").replaceAll("[hH]", "\u24d7").replaceAll("[iI]", "\u24d8")
					.replaceAll("[jJ]", "\u24d9").replaceAll("[kK]", "\u24da").replaceAll("[lL]", "\u24db")
					.replaceAll("[mM]", "\u24dc").replaceAll("[nN]", "\u24dd").replaceAll("[oO]", "\u24de")
					.replaceAll("[pP]", "\u24df").replaceAll("[qQ]", "\u24e0").replaceAll("[rR]", "\u24e1")
					.replaceAll("[sS]", "\u24e2").replaceAll("[tT]", "\u24e3").replaceAll("[uU]", "\u24e4")
					.replaceAll("[vV]", "\u24e5").replaceAll("[wW]", "\u24e6").replaceAll("[xX]", "\u24e7")
					.replaceAll("[yY]", "\u24e8").replaceAll("[zZ]", "\u24e9");
			break;
		case 2:
			// The chain order shows up here. b becomes "p", and the later [pP] step turns that
			// into "d". d becomes "P" and then "d". n becomes "U", and [uU] turns it back to "n".
			// So in this style "b", "d" and "p" all come out as "d".
			formattedString = defaultTitle
					.replace("\u0627", "\u0622").replace("\u0628", "\u0628\u0640\u263b\u0640")
					.replace("\u062a", "\u062a\u0640\u263b\u0640").replace("\u062b", "\u062b\u0640\u263b\u0640")
					.replace("\u062c", "\u062c\u0640\u263b\u0640").replace("\u062d", "\u062d\u0640\u263b\u0640")
					.replace("\u062e", "\u062e\u0640\u263b\u0640").replace("\u062f", "\u062f")
					.replace("\u0631", "\u0631").replace("\u0632", "\u0692\u064d\u0650")
					.replace("\u0633", "\u0633\u0640\u263b\u0640").replace("\u0634", "\u0634\u0640\u263b\u0640")
					.replace("\u0635", "\u0635\u0640\u263b\u0640").replace("\u0636", "\u0636")
					.replace("\u0637", "\u0637\u0640\u263b\u0640").replace("\u0638", "\u0638\u0640\u263b\u0640")
					.replace("\u0639", "\u0639\u0640\u263b\u0640").replace("\u063a", "\u063a\u0640\u263b\u0640")
					.replace("\u0641", "\u0641\u0640\u263b\u0640").replace("\u0642", "\u0642\u0640\u263b\u0640")
					.replace("\u0643", "\u0643\u0640\u263b\u0640").replace("\u0644", "\u0644\u0640\u263b\u0640")
					.replace("\u0645", "\u0645\u0640\u263b\u0640").replace("\u0646", "\u0646\u0640\u263b\u0640")
					.replace("\u0647", "\u0647\u0640\u263b\u0640").replace("\u0648", "\u06c5")
					.replace("\u064a", "\u064a\u0640\u263b\u0640").replace("\u0630", "\u0630\u0651")
					.replace("\u0629", "\u0629\u0651").replaceAll("[aA]", "\u0250").replaceAll("[bB]", "p")
					.replaceAll("[cC]", "\u0254").replaceAll("[dD]", "P").replaceAll("[eE]", "e")
					.replaceAll("[fF]", "\u025f").replaceAll("[gG]", "g").replaceAll("[hH]", "\u0265")
					.replaceAll("[iI]", "!").replaceAll("[jJ]", "\u027e").replaceAll("[kK]", "\u029e")
					.replaceAll("[lL]", "\u05df").replaceAll("[mM]", "\u026f").replaceAll("[nN]", "U")
					.replaceAll("[oO]", "o").replaceAll("[pP]", "d").replaceAll("[qQ]", "q")
					.replaceAll("[rR]", "\u0279").replaceAll("[sS]", "s").replaceAll("[tT]", "\u0287")
					.replaceAll("[uU]", "n").replaceAll("[vV]", "\u028c").replaceAll("[wW]", "\u028d")
					.replaceAll("[xX]", "X").replaceAll("[yY]", "\u028e").replaceAll("[zZ]", "z");
			break;
		case 3:
			formattedString = defaultTitle
					.replace("\u0627", "\u0622").replace("\u0628", "\u0628\u0640\u07a2\u07a2\u0640")
					.replace("\u062a", "\u062a\u0640\u07a2\u07a2\u0640\u0640")
					.replace("\u062b", "\u062b\u0640\u07a2\u07a2\u0640\u0640")
					.replace("\u062c", "\u062c\u0640\u07a2\u07a2\u0640\u0640")
					.replace("\u062d", "\u062d\u0640\u07a2\u07a2\u0640\u0640")
					.replace("\u062e", "\u062e\u0640\u07a2\u07a2\u0640").replace("\u062f", "\u0689")
					.replace("\u0631", "\u0631").replace("\u0632", "\u0692\u064d")
					.replace("\u0633", "\u0633\u0640\u07a2\u07a2\u0640")
					.replace("\u0634", "\u0634\u0640\u07a2\u07a2\u0640\u0640\u0640")
					.replace("\u0635", "\u0635\u0640\u07a2\u07a2\u0640").replace("\u0636", "\u0636")
					.replace("\u0637", "\u0637\u0640\u07a2\u07a2\u0640\u0640")
					.replace("\u0638", "\u0638\u0640\u07a2\u07a2\u0640")
					.replace("\u0639", "\u0639\u0640\u07a2\u07a2\u0640\u0640")
					.replace("\u063a", "\u063a\u0640\u07a2\u07a2\u0640")
					.replace("\u0641", "\u0641\u0640\u07a2\u07a2\u0640")
					.replace("\u0642", "\u0642\u0640\u07a2\u07a2\u0640\u0640")
					.replace("\u0643", "\u0643\u0640\u07a2\u07a2\u0640")
					.replace("\u0644", "\u0644\u0640\u07a2\u07a2\u0640\u0640")
					.replace("\u0645", "\u0645\u0640\u07a2\u07a2\u0640\u0640")
					.replace("\u0646", "\u0646\u0640\u07a2\u07a2\u0640")
					.replace("\u0647", "\u0647\u0640\u07a2\u07a2\u0640").replace("\u0648", "\u06c5")
					.replace("\u064a", "\u064a\u0640\u07a2\u07a2\u0640").replace("\u0630", "\u068f")
					.replace("\u0629", "\u0629\u0651").replaceAll("[aA]", "\u0251\u0308\u0308")
					.replaceAll("[bB]", "\u0432\u0308\u0308").replaceAll("[cC]", "c\u0308\u0308")
					.replaceAll("[dD]", "d\u0308\u0308").replaceAll("[eE]", "e").replaceAll("[fF]", "f")
					.replaceAll("[gG]", "G\u0308\u0308").replaceAll("[hH]", "\u043d\u0308\u0308")
					.replaceAll("[iI]", "\u0131\u0308\u0308").replaceAll("[jJ]", "j")
					.replaceAll("[kK]", "\u043a\u0308\u0308").replaceAll("[lL]", "l\u0308\u0308")
					.replaceAll("[mM]", "\u043c\u0308\u0308").replaceAll("[nN]", "\u0438\u0308\u0308")
					.replaceAll("[oO]", "\u03c3\u0308\u0308").replaceAll("[pP]", "\u03c1\u0308\u0308")
					.replaceAll("[qQ]", "Q\u0308\u0308").replaceAll("[rR]", "\u044f\u0308\u0308")
					.replaceAll("[sS]", "s").replaceAll("[tT]", "\u0442\u0308\u0308")
					.replaceAll("[uU]", "\u03c5\u0308\u0308").replaceAll("[vV]", "\u03bd\u0308\u0308")
					.replaceAll("[wW]", "\u03c9\u0308\u0308").replaceAll("[xX]", "x")
					.replaceAll("[yY]", "\u0447\u0308\u0308").replaceAll("[zZ]", "z\u0308\u0308");
			break;
		case 4:
			formattedString = defaultTitle
					.replace("\u0627", "\u0622").replace("\u0628", "\u0628\u0640,\u0640")
					.replace("\u062a", "\u062a\u0640,\u0640").replace("\u062b", "\u062b\u0640,\u0640")
					.replace("\u062c", "\u062c\u0640,\u0640").replace("\u062d", "\u062d\u0640,\u0640")
					.replace("\u062e", "\u062e\u0640,\u0640").replace("\u062f", "\u0689")
					.replace("\u0631", "\u0631").replace("\u0632", "\u0692\u064d")
					.replace("\u0633", "\u0633\u0640,\u0640").replace("\u0634", "\u0634\u0640,\u0640")
					.replace("\u0635", "\u0635\u0640,\u0640").replace("\u0636", "\u0636")
					.replace("\u0637", "\u0637\u0640,\u0640").replace("\u0638", "\u0638\u0640,\u0640")
					.replace("\u0639", "\u0639\u0640,\u0640").replace("\u063a", "\u063a\u0640,\u0640")
					.replace("\u0641", "\u0641\u0640,\u0640").replace("\u0642", "\u0642\u0640,\u0640")
					.replace("\u0643", "\u0643\u0640,\u0640").replace("\u0644", "\u0644\u0640,\u0640")
					.replace("\u0645", "\u0645\u0640,\u0640").replace("\u0646", "\u0646\u0640,\u0640")
					.replace("\u0647", "\u0647\u0640,\u0640").replace("\u0648", "\u06c5")
					.replace("\u064a", "\u064a\u0640,\u0640").replace("\u0630", "\u068f")
					.replace("\u0629", "\u0629\u0651").replaceAll("[aA]", "\uff91").replaceAll("[bB]", "\u4e43")
					.replaceAll("[cC]", "c").replaceAll("[dD]", "d").replaceAll("[eE]", "\u4e47")
					.replaceAll("[fF]", "\uff77").replaceAll("[gG]", "g").replaceAll("[hH]", "\u3093")
					.replaceAll("[iI]", "\uff89").replaceAll("[jJ]", "\uff8c").replaceAll("[kK]", "\u30ba")
					.replaceAll("[lL]", "\uff9a").replaceAll("[mM]", "M").replaceAll("[nN]", "\u5200")
					.replaceAll("[oO]", "o").replaceAll("[pP]", "\uff71").replaceAll("[qQ]", "q")
					.replaceAll("[rR]", "\u5c3a").replaceAll("[sS]", "\u4e02").replaceAll("[tT]", "\uff72")
					.replaceAll("[uU]", "u").replaceAll("[vV]", "\u221a").replaceAll("[wW]", "w")
					.replaceAll("[xX]", "\uff92").replaceAll("[yY]", "\uff98").replaceAll("[zZ]", "\u4e59");
			break;
		case 5:
			formattedString = defaultTitle
					.replace("\u0627", "\u0622").replace("\u0628", "\u0628\u0652").replace("\u062a", "\u062a\u064c")
					.replace("\u062b", "\u062b\u0652").replace("\u062c", "\u062c\u064d")
					.replace("\u062d", "\u062d\u064d").replace("\u062e", "\u062e\u0640")
					.replace("\u062f", "\u062f\u0650").replace("\u0631", "\u0631").replace("\u0632", "\u0692\u064d")
					.replace("\u0633", "\u0633").replace("\u0634", "\u0634\u064f").replace("\u0635", "\u0635\u064d")
					.replace("\u0636", "\u0636").replace("\u0637", "\u0637\u064f").replace("\u0638", "\u0638\u064b")
					.replace("\u0639", "\u0639").replace("\u063a", "\u063a").replace("\u0641", "\u0641\u064e")
					.replace("\u0642", "\u0642").replace("\u0643", "\u06af").replace("\u0644", "\u0644\u064f")
					.replace("\u0645", "\u0645").replace("\u0646", "\u0646\u0652").replace("\u0647", "\u06c1")
					.replace("\u0648", "\u06c6").replace("\u064a", "\u064a\u064e").replace("\u0630", "\u068f")
					.replace("\u0629", "\u0629\u0651").replace("\u0649", "\ufbaf").replaceAll("[aA]", "\u039b")
					.replaceAll("[bB]", "B").replaceAll("[cC]", "\u1103").replaceAll("[dD]", "D")
					.replaceAll("[eE]", "\u03a3").replaceAll("[fF]", "F").replaceAll("[gG]", "G")
					.replaceAll("[hH]", "\u0389").replaceAll("[iI]", "I").replaceAll("[jJ]", "J")
					.replaceAll("[kK]", "K").replaceAll("[lL]", "\u1102").replaceAll("[mM]", "M")
					.replaceAll("[nN]", "\u041f").replaceAll("[oO]", "\u04e8").replaceAll("[pP]", "P")
					.replaceAll("[qQ]", "Q").replaceAll("[rR]", "\u042f").replaceAll("[sS]", "S")
					.replaceAll("[tT]", "T").replaceAll("[uU]", "\u0426").replaceAll("[vV]", "V")
					.replaceAll("[wW]", "\u0429").replaceAll("[xX]", "X").replaceAll("[yY]", "Y")
					.replaceAll("[zZ]", "Z");
			break;
		case 6:
			formattedString = defaultTitle
					.replace("\u0627", "\u0622").replace("\u0628", "\u067b").replace("\u062a", "\u067a")
					.replace("\u062b", "\u067d").replace("\u062c", "\u0684").replace("\u062d", "\ufb78")
					.replace("\u062e", "\u0681").replace("\u062f", "\u068a").replace("\u0631", "\u0631")
					.replace("\u0632", "\ufeb0").replace("\u0633", "\u069b").replace("\u0634", "\u0634\u064f")
					.replace("\u0635", "\u0635\u064b").replace("\u0636", "\u0636").replace("\u0637", "\u0637\u064f")
					.replace("\u0638", "\u0638\u064b").replace("\u0639", "\u0639\u064c")
					.replace("\u063a", "\u063a\u064d").replace("\u0641", "\u0641\u064f")
					.replace("\u0642", "\u0642\u064c").replace("\u0643", "\u06aa").replace("\u0644", "\u0644\u064f")
					.replace("\u0645", "\u0645\u0652").replace("\u0646", "\u0646\u0652").replace("\u0647", "\u06c1")
					.replace("\u0648", "\u0648\u064f").replace("\u064a", "\u064a\u064f").replace("\u0630", "\u068f")
					.replace("\u0629", "\u0629\u0651").replace("\u0649", "\ufbaf")
					.replaceAll("[aA]", "\u0251\u0360").replaceAll("[bB]", "\u0432\u0360")
					.replaceAll("[cC]", "c\u0360").replaceAll("[dD]", "d\u0360").replaceAll("[eE]", "e")
					.replaceAll("[fF]", "f").replaceAll("[gG]", "G\u0360").replaceAll("[hH]", "\u043d\u0360")
					.replaceAll("[iI]", "\u0131\u0360").replaceAll("[jJ]", "J\u0323\u0323\u0323\u0323\u0325")
					.replaceAll("[kK]", "\u043a\u0360").replaceAll("[lL]", "l\u0360")
					.replaceAll("[mM]", "\u043c\u0360").replaceAll("[nN]", "\u0438\u0360")
					.replaceAll("[oO]", "\u03c3\u0360").replaceAll("[pP]", "\u03c1\u0360")
					.replaceAll("[qQ]", "Q\u0360").replaceAll("[rR]", "\u044f\u0360").replaceAll("[sS]", "s")
					.replaceAll("[tT]", "T").replaceAll("[uU]", "u").replaceAll("[vV]", "v").replaceAll("[wW]", "w")
					.replaceAll("[xX]", "X\u0323\u0323\u0323\u0323\u0325")
					.replaceAll("[yY]", "Y\u0323\u0323\u0323\u0323\u0325").replaceAll("[zZ]", "Z");
			break;
		case 7:
			formattedString = defaultTitle
					.replace("\u0627", "\u0622").replace("\u0628", "\u0628\u064b")
					.replace("\u062a", "\u062a\u064c\u0640").replace("\u062b", "\u062b\u064b\u0640")
					.replace("\u062c", "\u062c\u0651\u0640").replace("\u062d", "\u062d\u064b")
					.replace("\u062e", "\u062e\u0650\u0640").replace("\u062f", "\u062f\u064d")
					.replace("\u0631", "\u0631").replace("\u0632", "\ufeb0").replace("\u0633", "\u0633\u0650\u0640")
					.replace("\u0634", "\u0634\u064f\u0640").replace("\u0635", "\u0635\u0651\u0640")
					.replace("\u0636", "\u0636\u064b\u0640").replace("\u0637", "\u0637\u0650")
					.replace("\u0638", "\u0638\u064f").replace("\u0639", "\u0639\u064c")
					.replace("\u063a", "\u063a\u064f").replace("\u0641", "\u0641\u064f\u0640")
					.replace("\u0642", "\u0642\u064f").replace("\u0643", "\u06a9\u0652")
					.replace("\u0644", "\u0644\u064e").replace("\u0645", "\u0645\u064b")
					.replace("\u0646", "\u0646\u0650").replace("\u0647", "\u0647\u0651\u0640")
					.replace("\u0648", "\u0648\u064c").replace("\u064a", "\u064a").replace("\u0630", "\u0630\u0650")
					.replace("\u0629", "\u0629\u0651").replace("\u0649", "\ufbaf").replaceAll("[aA]", "\u03b1")
					.replaceAll("[bB]", "\u0432").replaceAll("[cC]", "\u00a2").replaceAll("[dD]", "\u2202")
					.replaceAll("[eE]", "\u0454").replaceAll("[fF]", "\u0192").replaceAll("[gG]", "g")
					.replaceAll("[hH]", "\u043d").replaceAll("[iI]", "\u03b9").replaceAll("[jJ]", "\u05e0")
					.replaceAll("[kK]", "\u043a").replaceAll("[lL]", "\u2113").replaceAll("[mM]", "\u043c")
					.replaceAll("[nN]", "\u03b7").replaceAll("[oO]", "\u03c3").replaceAll("[pP]", "\u03c1")
					.replaceAll("[qQ]", "q").replaceAll("[rR]", "\u044f").replaceAll("[sS]", "\u0455")
					.replaceAll("[tT]", "\u0442").replaceAll("[uU]", "\u03c5").replaceAll("[vV]", "\u03bd")
					.replaceAll("[wW]", "\u03c9").replaceAll("[xX]", "\u03c7").replaceAll("[yY]", "\u0443")
					.replaceAll("[zZ]", "z");
			break;
		case 8:
			formattedString = defaultTitle
					.replace("\u0627", "\u0622").replace("\u0628", "\u0628\u0651\u0640")
					.replace("\u062a", "\u062a\u064f").replace("\u062b", "\u062b\u064b\u0640")
					.replace("\u062c", "\u062c\u064e \u0640").replace("\u062d", "\u062d\u064b \u0640")
					.replace("\u062e", "\u062e\u064c \u0640").replace("\u062f", "\u062f\u064f")
					.replace("\u0631", "\u0631").replace("\u0632", "\u0632\u064e")
					.replace("\u0633", "\u0633\u064b\u0633\u064b\u0640").replace("\u0634", "\u0634\u0651\u0640")
					.replace("\u0635", "\u0635\u0650\u0640").replace("\u0636", "\u0636\u064b\u0640")
					.replace("\u0637", "\u0637\u064c").replace("\u0638", "\u0638\u064c\u0640")
					.replace("\u0639", "\u0639\u064e \u0640").replace("\u063a", "\u063a\u0651 \u0640")
					.replace("\u0641", "\u0641\u064f").replace("\u0642", "\u0642\u064e").replace("\u0643", "\u0643")
					.replace("\u0644", "\u0644\u064e").replace("\u0645", "\u0645\u0650")
					.replace("\u0646", "\u0646\u0650").replace("\u0647", "\u0647\u0650")
					.replace("\u0648", "\u0648\u0650").replace("\u064a", "\u064a\u0651")
					.replace("\u0630", "\u0630\u0650").replace("\u0629", "\u0629\u0651").replace("\u0649", "\ufbaf")
					.replaceAll("[aA]", "\u03bb").replaceAll("[bB]", "\u00df").replaceAll("[cC]", "\u00a2")
					.replaceAll("[dD]", "\u0256").replaceAll("[eE]", "\u03b5").replaceAll("[fF]", "\u0283")
					.replaceAll("[gG]", "\u0122").replaceAll("[hH]", "\u0127").replaceAll("[iI]", "\u03af")
					.replaceAll("[jJ]", "\u0135").replaceAll("[kK]", "\u03ba").replaceAll("[lL]", "\u03b9")
					.replaceAll("[mM]", "\u0271").replaceAll("[nN]", "\u0274").replaceAll("[oO]", "\u0398")
					.replaceAll("[pP]", "p").replaceAll("[qQ]", "q").replaceAll("[rR]", "\u0ab0")
					.replaceAll("[sS]", "\u0218").replaceAll("[tT]", "\u03c4").replaceAll("[uU]", "U")
					.replaceAll("[vV]", "\u03bd").replaceAll("[wW]", "\u03ce").replaceAll("[xX]", "\u03a7")
					.replaceAll("[yY]", "Y").replaceAll("[zZ]", "z");
			break;
		case 9:
			formattedString = defaultTitle
					.replace("\u0627", "\u0622").replace("\u0628", "\u0628\u0652").replace("\u062a", "\u062a\u064c")
					.replace("\u062b", "\u062b\u0652").replace("\u062c", "\u062c\u064d")
					.replace("\u062d", "\u062d\u064d").replace("\u062e", "\u062e\u0640")
					.replace("\u062f", "\u062f\u0650").replace("\u0631", "\u0631\u064d")
					.replace("\u0632", "\u0632\u064e").replace("\u0633", "\u0633").replace("\u0634", "\u0634\u064f")
					.replace("\u0635", "\u0635\u064d").replace("\u0636", "\u0636").replace("\u0637", "\u0637\u064f")
					.replace("\u0638", "\u0638\u064b").replace("\u0639", "\u0639\u064d").replace("\u063a", "\u063a")
					.replace("\u0641", "\u0641\u064e").replace("\u0642", "\u0642").replace("\u0643", "\u06af")
					.replace("\u0644", "\u0644\u064f").replace("\u0645", "\u0645\u0650")
					.replace("\u0646", "\u0646\u0652").replace("\u0647", "\u0647\u0650").replace("\u0648", "\u06c6")
					.replace("\u064a", "\u064a\u064e").replace("\u0630", "\u0630\u0650")
					.replace("\u0629", "\u0629\u0651").replace("\u0649", "\ufbaf").replaceAll("[aA]", "\u00e0")
					.replaceAll("[bB]", "\u0402").replaceAll("[cC]", "\u0107").replaceAll("[dD]", "\u010f")
					.replaceAll("[eE]", "\u00eb").replaceAll("[fF]", "\u222b").replaceAll("[gG]", "\u011d")
					.replaceAll("[hH]", "\u0127").replaceAll("[iI]", "\u012f").replaceAll("[jJ]", "\u0408")
					.replaceAll("[kK]", "\u049b").replaceAll("[lL]", "\u013f").replaceAll("[mM]", "m")
					.replaceAll("[nN]", "\u014b").replaceAll("[oO]", "\u00f0").replaceAll("[pP]", "\u03c1")
					.replaceAll("[qQ]", "\u0398").replaceAll("[rR]", "\u044f").replaceAll("[sS]", "\u015b")
					.replaceAll("[tT]", "\u0165").replaceAll("[uU]", "\u05e2").replaceAll("[vV]", "V")
					.replaceAll("[wW]", "\u1e81").replaceAll("[xX]", "\u05d0").replaceAll("[yY]", "y")
					.replaceAll("[zZ]", "\u017a");
			break;
		case 10:
			// The Latin substitutions are the same code points as in style 9; only the Arabic part
			// differs.
			formattedString = defaultTitle
					.replace("\u0627", "\u0622").replace("\u0628", "\u0628\u0640\u2665\u0640")
					.replace("\u062a", "\u062a\u0640\u2665\u0640").replace("\u062b", "\u062b\u0640\u2665\u0640")
					.replace("\u062c", "\u062c\u0640\u2665\u0640").replace("\u062d", "\u062d\u0640\u2665\u0640")
					.replace("\u062e", "\u062e\u0640\u2665\u0640").replace("\u062f", "\u062f\u064d")
					.replace("\u0631", "\u0631").replace("\u0632", "\u0632\u064d")
					.replace("\u0633", "\u0633\u0640\u2665\u0640").replace("\u0634", "\u0634\u0640\u2665\u0640")
					.replace("\u0635", "\u0635\u0640\u2665\u0640").replace("\u0636", "\u0636\u0640\u2665\u0640")
					.replace("\u0637", "\u0637\u0640\u2665\u0640").replace("\u0638", "\u0638\u0640\u2665\u0640")
					.replace("\u0639", "\u0639\u0640\u2665\u0640").replace("\u063a", "\u063a\u0640\u2665\u0640")
					.replace("\u0641", "\u0641\u0640\u2665\u0640").replace("\u0642", "\u0642\u0640\u2665\u0640")
					.replace("\u0643", "\u0643\u0640\u2665\u0640").replace("\u0644", "\u0644\u064e")
					.replace("\u0645", "\u0645\u0640\u2665\u0640").replace("\u0646", "\u0646\u0640\u2665\u0640")
					.replace("\u0647", "\u0647\u0651").replace("\u0648", "\u0648\u064c")
					.replace("\u064a", "\u064a\u0640\u2665\u0640").replace("\u0630", "\u0630\u0650")
					.replace("\u0629", "\u0629\u0651").replace("\u0649", "\ufbaf").replaceAll("[aA]", "\u00e0")
					.replaceAll("[bB]", "\u0402").replaceAll("[cC]", "\u0107").replaceAll("[dD]", "\u010f")
					.replaceAll("[eE]", "\u00eb").replaceAll("[fF]", "\u222b").replaceAll("[gG]", "\u011d")
					.replaceAll("[hH]", "\u0127").replaceAll("[iI]", "\u012f").replaceAll("[jJ]", "\u0408")
					.replaceAll("[kK]", "\u049b").replaceAll("[lL]", "\u013f").replaceAll("[mM]", "m")
					.replaceAll("[nN]", "\u014b").replaceAll("[oO]", "\u00f0").replaceAll("[pP]", "\u03c1")
					.replaceAll("[qQ]", "\u0398").replaceAll("[rR]", "\u044f").replaceAll("[sS]", "\u015b")
					.replaceAll("[tT]", "\u0165").replaceAll("[uU]", "\u05e2").replaceAll("[vV]", "V")
					.replaceAll("[wW]", "\u1e81").replaceAll("[xX]", "\u05d0").replaceAll("[yY]", "y")
					.replaceAll("[zZ]", "\u017a");
			break;
		case 11:
			// The replacement for b ends with a space, so every b in the input adds one extra
			// character to the result.
			formattedString = defaultTitle
					.replace("\u0627", "\u0622").replace("\u0628", "\u0628\u064b").replace("\u062a", "\u062a\u064c")
					.replace("\u062b", "\u062b\u064b").replace("\u062c", "\u062c\u0651")
					.replace("\u062d", "\u062d\u064b").replace("\u062e", "\u062e\u0650")
					.replace("\u062f", "\u062f\u064d").replace("\u0631", "\u0631").replace("\u0632", "\u0632\u064d")
					.replace("\u0633", "\u0633\u0650").replace("\u0634", "\u0634\u064f")
					.replace("\u0635", "\u0635\u0651").replace("\u0636", "\u0636").replace("\u0637", "\u0637\u0650")
					.replace("\u0638", "\u0638\u064f").replace("\u0639", "\u0639\u064c")
					.replace("\u063a", "\u063a\u064f").replace("\u0641", "\u0641\u064f")
					.replace("\u0642", "\u0642\u064f").replace("\u0643", "\u06a9\u0652")
					.replace("\u0644", "\u0644\u064e").replace("\u0645", "\u0645\u064b")
					.replace("\u0646", "\u0646\u0650").replace("\u0647", "\u0647\u0651")
					.replace("\u0648", "\u0648\u064c").replace("\u064a", "\u064a\u064e")
					.replace("\u0630", "\u0630\u0650").replace("\u0629", "\u0629\u0651").replace("\u0649", "\ufbaf")
					.replaceAll("[aA]", "\u0e2e").replaceAll("[bB]", "\u044a ").replaceAll("[cC]", "\u0109")
					.replaceAll("[dD]", "\u03b4").replaceAll("[eE]", "\u0115").replaceAll("[fF]", "\u0192")
					.replaceAll("[gG]", "\u0123").replaceAll("[hH]", "\u0452").replaceAll("[iI]", "\u0e40")
					.replaceAll("[jJ]", "\u0135").replaceAll("[kK]", "\u049b").replaceAll("[lL]", "\u00a3")
					.replaceAll("[mM]", "m").replaceAll("[nN]", "\u0e2b").replaceAll("[oO]", "\u1ee1")
					.replaceAll("[pP]", "\u05e7").replaceAll("[qQ]", "\u0398").replaceAll("[rR]", "\u0453")
					.replaceAll("[sS]", "\u015f").replaceAll("[tT]", "\u03c4").replaceAll("[uU]", "\u0446")
					.replaceAll("[vV]", "\u03c5").replaceAll("[wW]", "\u03ce").replaceAll("[xX]", "\u03c7")
					.replaceAll("[yY]", "\u03b3").replaceAll("[zZ]", "\u017c");
			break;
		case 12:
			// A fixed string that does not depend on defaultTitle. This is the last entry in
			// formatNames.
			formattedString = "إلغاء الزخرفة";
			break;
		}
		// Stays "" when styleNum is outside 1 to 12, for example 0 or 13.
		return formattedString;
	

	}

}
