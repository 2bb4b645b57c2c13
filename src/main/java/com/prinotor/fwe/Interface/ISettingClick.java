package com.prinotor.fwe.Interface;

import android.support.v4.app.Fragment;

/**
 * Gives the page that a row opens, or null for a row that opens none.
 */
public interface ISettingClick {
    Fragment onItemClick(int position, int currentid);
}
