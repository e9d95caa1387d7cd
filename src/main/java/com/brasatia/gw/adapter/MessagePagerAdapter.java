/*
 * Builds ViewPager pages for a list of CategoryItem objects, each showing the item's preview as
 * message text and a category label set in the stc.otf font. The inflated page view is both the
 * object returned to the pager and the view it removes in destroyItem. Each page view is tagged
 * with its position.
 */
package com.brasatia.gw.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.brasatia.gateway.R;
import com.brasatia.gw.model.CategoryItem;

import java.util.List;

public class MessagePagerAdapter extends PagerAdapter {
    ActionBarActivity activity;
    public List<CategoryItem> items;

    /**
     * The activity must be an ActionBarActivity because of the cast.
     */
    public MessagePagerAdapter(Activity activity, List items, Fragment fragment) {
        this.activity = (ActionBarActivity) activity;
        this.items = items;
    }

    @Override
    public void startUpdate(View container) {

    }

    // creates the page for the given position and adds it to the pager
    @Override
    public Object instantiateItem(ViewGroup view, int position) {

        LayoutInflater inflater = activity.getLayoutInflater();
        View rootview = inflater.inflate(R.layout.message_pager_item, view,
                false);
        try {

            TextView catView = (TextView) rootview.findViewById(R.id.msg_cat);

            TextView messageView = (TextView) rootview.findViewById(R.id.msg_text);

            try {
                Typeface typeFace = Typeface.createFromAsset(activity.getAssets(),
                        "fonts/stc.otf");
                catView.setTypeface(typeFace);
            } catch (Exception e) {
                e.printStackTrace();
            }

            messageView.setText(((CategoryItem) items.get(position)).preview);

            // setTextIsSelectable exists only from Honeycomb on, so on older platforms the text is
            // not made selectable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                messageView.setTextIsSelectable(true);
            }

            ((CategoryItem)items.get(position)).extra = ((CategoryItem)items.get(position)).extra.replace("????? ","");
            // The category label is left empty; only its typeface is set above.
            catView.setText("");

            ((ViewPager) view).addView(rootview, 0);
            // Only the fifth page, index 4, builds an ad request, registering the emulator and the
            // listed devices as test devices.
            if (position == 4) {

                AdRequest.Builder builder = new AdRequest.Builder();
                final String TEST_DEVICE_ID = "DFA084293602631A1671E47AA6D1FE0B";
                builder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                        .addTestDevice(TEST_DEVICE_ID)
                        .addTestDevice("AC3BFA4AFFDB1ADE87C4BE28B4233A50")
                        .addTestDevice("CDF94602EFB864144FC4111E0F2E84DA")
                        .addTestDevice("F94622236669086E1735D27CEE7DA230")

                        .build();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set outside the try block, so even a page whose binding failed gets its index as its
        // tag, for example Integer 4 for the fifth page.
        rootview.setTag(position);
        return rootview;
    }

    // removes the page from the pager
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);

    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The pager's key is the page view itself, as returned by instantiateItem.
        return view.equals(object);
    }

    @Override
    public void finishUpdate(View container) {

    }

    // no state is saved
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {

    }

}
