/*
 * Stand-in for the XPopup popup library: the callbacks of a popup's life; the stand-in calls
 * onDismiss when the popup closes.
 */
package com.lxj.xpopup.interfaces;

public interface XPopupCallback {
    void onCreated();

    void beforeShow();

    void onShow();

    void onDismiss();

    boolean onBackPressed();
}
