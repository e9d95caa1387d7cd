/*
 * Keeps the pager fragment's record of the current message in step with the page the user moves
 * to. It copies the new page's message id and text into the fragment, then records the page index
 * and refreshes the page info.
 */
package com.brasatia.gw.msg.fragment;

import android.support.v4.view.ViewPager;

import com.brasatia.gw.model.CategoryItem;
import com.brasatia.gw.util.AppUtils;

/**
 * Receives page change
 *
 */
class MessagePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final MessagePagerFragment fragment;

    MessagePageChangeListener(MessagePagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {

        try {
            // If the position has no item, the error is printed and msgId and messageBody keep
            // their old values.
            CategoryItem msg = fragment.adapter.items.get(position);
            fragment.msgId = msg.label;
            fragment.messageBody = msg.preview;
            AppUtils.logDebug("MSG ID: " + fragment.msgId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A separate try lets currentPage still update even if reading the item above failed.
        try {
            fragment.currentPage = position;
            fragment.updatePageInfo(fragment.currentPage, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
