package com.prinotor.fwe.MVP.Present;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.app.Fragment;

import com.prinotor.fwe.Base.BaseSettingPageFragment;
import com.prinotor.fwe.Base.BaseSwitchFragment;
import com.prinotor.fwe.Base.BaseTextFragment;
import com.prinotor.fwe.Interface.ISettingClick;
import com.prinotor.fwe.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Builds the settings pages: the first page (currentId 0) opens the system page (currentId 1), the
 * page of switch rows and the text page, one per row.
 */
public class SettingPresent implements ISettingClick {

    private Resources res;

    public Fragment init(Context context) {
        res = context.getResources();
        return BaseSettingPageFragment.newInstance(res.getStringArray(R.array.setting_main), 0,
                null, null, null, res.getString(R.string.setting_title), 0);
    }

    @Override
    public Fragment onItemClick(int position, int currentid) {
        if (currentid != 0) return null;
        String tittle = res.getStringArray(R.array.setting_main)[position];
        switch (position) {
            case 0:
                // Row 0 shows the version, row 1 the language; the version row opens nothing.
                return BaseSettingPageFragment.newInstance(res.getStringArray(R.array.setting_system), 0,
                        list(res.getStringArray(R.array.setting_system_tip)), list(0, 1), list(0), tittle, 1);
            case 1:
                return BaseSwitchFragment.newInstance(res.getStringArray(R.array.setting_scale), tittle,
                        list(res.getStringArray(R.array.setting_scale_tip)), list(2));
            case 2:
                return BaseTextFragment.newInstance(tittle, res.getString(R.string.setting_about));
        }
        return null;
    }

    @SafeVarargs
    private static <T> ArrayList<T> list(T... items) {
        return new ArrayList<T>(Arrays.asList(items));
    }
}
