/*
 * Stand-in for the XPopup popup library: told when a popup is cancelled.
 */
package com.lxj.xpopup.interfaces;

public interface OnCancelListener {
    void onCancel();
}
