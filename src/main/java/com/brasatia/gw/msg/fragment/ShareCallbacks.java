/*
 * Callback a share dialog's caller implements to receive the index of the tapped share option.
 */
package com.brasatia.gw.msg.fragment;

public interface ShareCallbacks {
  void onShareItemSelected(int which);
}
