/*
 * Stand-in for the XPopup popup library: told the position and text of the item picked.
 */
package com.lxj.xpopup.interfaces;

public interface OnSelectListener {
    void onSelect(int position, String text);
}
