/*
 * Toggles the favorite flag of one image in an ImagePagerAdapter when its heart button is tapped,
 * swapping the icon and writing the new state through ImageDao.
 */
package com.brasatia.gw.adapter;

import android.view.View;
import android.widget.ImageButton;

import com.brasatia.gateway.R;
import com.brasatia.gw.img.db.ImageDao;
import com.brasatia.gw.model.ImageItem;

class FavoriteClickListener implements View.OnClickListener {
    final ImagePagerAdapter adapter;
    private final ImageButton button;
    private final int position;

    FavoriteClickListener(ImagePagerAdapter adapter, int position, ImageButton button) {
        this.adapter = adapter;
        this.button = button;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {

        try {
            // The icon is chosen from the old flag, using the same mapping as instantiateItem: an
            // image that was a favorite gets heart_3, which means not favorite there.
            if (((ImageItem) adapter.items.get(position)).favorite) {
                button.setImageResource(R.drawable.ic_action_heart_3);
            } else {
                button.setImageResource(R.drawable.ic_action_heart_4);
            }

            ((ImageItem) adapter.items.get(position)).favorite = !((ImageItem) adapter.items.get(position)).favorite;

            // Computed after the flip, so it holds the new state: an image that was not a favorite
            // ends with favorite true and writes 1.
            int fvalue = 0;
            if (((ImageItem) adapter.items.get(position)).favorite) {
                fvalue = 1;
            }

            ImageDao.setFavorite(
                    ((ImageItem) adapter.items.get(position)).id,
                    adapter.activity, fvalue);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
