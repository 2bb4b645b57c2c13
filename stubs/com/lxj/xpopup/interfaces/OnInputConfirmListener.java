/*
 * Stand-in for the XPopup popup library: told the text typed when the input is confirmed.
 */
package com.lxj.xpopup.interfaces;

public interface OnInputConfirmListener {
    void onConfirm(String text);
}
