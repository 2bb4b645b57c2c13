/*
 * Hosts the settings pages in one frame. A SettingPresent builds the first page, and each row
 * click asks it for the next page, which is pushed onto the back stack. Back, from the hardware
 * key or a page toolbar, pops one page, or closes the screen when only the first page is left.
 */
package com.prinotor.fwe;

import android.support.v4.app.Fragment;

import com.prinotor.fwe.Base.BaseActivity;
import com.prinotor.fwe.Interface.IFragmentItemEventListener;
import com.prinotor.fwe.Interface.ISettingClick;
import com.prinotor.fwe.MVP.Present.SettingPresent;

public class SettingActivity extends BaseActivity implements IFragmentItemEventListener {

    private ISettingClick iSettingClick;

    @Override
    public int initLayout() {
        return R.layout.activity_setting;
    }

    @Override
    public void initView() {
        SettingPresent settingPresent = new SettingPresent();
        loadToFrame(settingPresent.init(this));
        // Kept so later row clicks can ask the same presenter for the next page.
        iSettingClick = settingPresent;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onItemClick(int position, int currentid) {
        Fragment next_frag = iSettingClick.onItemClick(position,currentid);
        // A null result means the click opens no new page.
        if (next_frag != null) {
            loadToFrame(next_frag);
        }
    }

    @Override
    public void onBackPressed() {
        backOpt();
    }

    @Override
    public void onItemStatueChange(int position, boolean statue) {

    }

    @Override
    public void onBackOpt() {
        backOpt();
    }

    private void backOpt() {
        // The first page is also added to the back stack, so a count of 1 means the root page is
        // showing. Finishing then avoids popping to an empty frame.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
            finish();
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }

    private void loadToFrame(Fragment fragment) {
        // Each page replaces the current one and is pushed onto the back stack, which backOpt
        // counts and pops.
        getSupportFragmentManager().beginTransaction().replace(R.id.settingFrame, fragment).addToBackStack(null).commit();
    }
}
