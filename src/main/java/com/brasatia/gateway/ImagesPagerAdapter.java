/*
 * Supplies the five image pages shown when TabMainActivity is in image mode. Pages 0 to 4 are
 * GridFragments, each built with a fixed pair of arguments. Titles come from the tab_titles array
 * for pages 0 to 3 and from the "today_title" preference for page 4. Item ids are offset by
 * baseId, so the fragments cached for these pages get ids of their own.
 */
package com.brasatia.gateway;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.brasatia.gw.img.fragment.GridFragment;
import com.brasatia.gw.util.AppUtils;

public class ImagesPagerAdapter extends FragmentPagerAdapter {

    /**
     * The activity context to use to get strings.
     */
    final TabMainActivity activity;

    /**
     * FragmentPagerAdapter names each fragment it caches by its item id. With baseId 2, positions
     * 0 to 4 map to ids 200 to 204 instead of 0 to 4.
     */
    long baseId = 2;

    public ImagesPagerAdapter(TabMainActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        AppUtils.logDebugWithValue("Page ", position);
        Fragment f = null;
        switch (position) {
            case 0:
                // Each page receives the hosting activity through activity.context, which
                // TabMainActivity sets to itself at the start of onCreate.
                f = new GridFragment((TabMainActivity) this.activity.context, 1, "4");
                break;
            case 1:
                f = new GridFragment((TabMainActivity) this.activity.context, 6, "0");
                break;
            case 2:
                f = new GridFragment((TabMainActivity) this.activity.context, 5, "0");
                break;
            case 3:
                f = new GridFragment((TabMainActivity) this.activity.context, 2, "0");
                break;
            case 4:
                f = new GridFragment((TabMainActivity) this.activity.context, 8, "0");
                break;
            default:
                f = PlaceholderFragment.newInstance(position + 1);
                break;
        }
        return f;
    }

    @Override
    public int getCount() {
        return 5;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String[] tabs = this.activity.getResources().getStringArray(
                R.array.tab_titles);
        String res = null;
        // Uses the same position rule as TabMainActivity.onTabSelected, which stores the same name
        // under "cat_name".
        if (position < 4) {
            res = tabs[position];
        } else {
            //Today update tab.
            res = AppUtils.getStringPref("today_title", activity.context.getString(R.string.today_title));
        }
        return res;
    }

    @Override
    public long getItemId(int position) {
        // give an ID different from position when position has been changed
        return baseId * 100 + position;
    }

}
