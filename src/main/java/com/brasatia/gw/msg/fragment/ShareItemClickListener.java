/*
 * Passes the tapped row's position to the dialog's ShareCallbacks, then dismisses the dialog. The
 * listener must be set, as the two-argument constructor does.
 */
package com.brasatia.gw.msg.fragment;

import android.view.View;
import android.widget.AdapterView;

class ShareItemClickListener implements AdapterView.OnItemClickListener {
  final ShareFragment owner;

  ShareItemClickListener(ShareFragment shareFragment) {
    owner = shareFragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    owner.listener.onShareItemSelected(position);
    owner.getDialog().dismiss();
  }
}
