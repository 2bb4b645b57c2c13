package com.prinotor.fwe.print;

import android.content.Context;

import com.prinotor.fwe.util.C;
import com.prinotor.fwe.util.Convert;

import print.Print;
import print.PublicFunction;

/**
 * Applies the printer settings that MainActivity.InitSetting writes (Codepage, Cut, Cashdrawer,
 * Buzzer, Feeds) before and after a print.
 */
public class PublicAction {

    private PublicFunction PFun;

    public PublicAction(Context context) {
        PFun = new PublicFunction(context);
    }

    // Called outside any try, so a printer error is caught here.
    public void BeforePrintAction() {
        try {
            // "0,PC437(USA:Standard Europe)": the code page is the number before the comma.
            String codepage = PFun.ReadSharedPreferencesData("Codepage");
            Print.SetCodePage((int) Convert.toFloat(codepage.split(",")[0]));
        } catch (Exception e) {
            C.log("[print] " + e.getMessage());
        }
    }

    public void AfterPrintAction() throws Exception {
        Print.FeedLines((int) Convert.toFloat(PFun.ReadSharedPreferencesData("Feeds")));
        if ("1".equals(PFun.ReadSharedPreferencesData("Cut")))
            Print.CutPaper();
        if ("1".equals(PFun.ReadSharedPreferencesData("Cashdrawer")))
            Print.OpenCashdrawer();
        if ("1".equals(PFun.ReadSharedPreferencesData("Buzzer")))
            Print.Beep();
    }
}
