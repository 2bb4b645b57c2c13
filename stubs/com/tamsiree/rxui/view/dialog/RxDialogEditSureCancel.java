/*
 * Stand-in for the RxUI dialog library's RxDialogEditSureCancel: a plain Dialog with a text field
 * and a sure and a cancel view.
 */
package com.tamsiree.rxui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RxDialogEditSureCancel extends Dialog {

    private EditText editText;
    private TextView sureView, cancelView;

    public RxDialogEditSureCancel(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        // The layout is built in code with only a field and two text views, unlike the RxUI
        // dialog, whose inflated layout also has a title and a logo.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        editText = new EditText(context);
        sureView = new TextView(context);
        cancelView = new TextView(context);
        sureView.setPadding(0, pad, 0, 0);
        cancelView.setPadding(0, pad, 0, 0);
        layout.addView(editText);
        layout.addView(sureView);
        layout.addView(cancelView);
        setContentView(layout);
    }

    public EditText getEditText() {
        return editText;
    }

    public void setSure(String text) {
        sureView.setText(text);
    }

    public void setCancel(String text) {
        cancelView.setText(text);
    }

    public TextView getSureView() {
        return sureView;
    }

    public TextView getCancelView() {
        return cancelView;
    }
}
