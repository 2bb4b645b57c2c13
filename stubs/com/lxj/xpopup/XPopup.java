/*
 * Stand-in for the XPopup popup library: its popups are plain Android dialogs that hand the
 * listeners the item picked or the text typed.
 */
package com.lxj.xpopup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class XPopup {

    public static class Builder {
        private Context context;
        private XPopupCallback callback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPopupCallback(XPopupCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Returns a plain AlertDialog list here, whereas XPopup's asBottomList returns its own
         * bottom list popup view.
         */
        public Dialog asBottomList(String title, final String[] data, final OnSelectListener listener) {
            return build(new AlertDialog.Builder(context).setTitle(title)
                    .setItems(data, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            listener.onSelect(which, data[which]);
                        }
                    }));
        }

        public Dialog asInputConfirm(String title, String content, String inputContent, String hint,
                                     final OnInputConfirmListener confirmListener, final OnCancelListener cancelListener) {
            final EditText input = new EditText(context);
            input.setText(inputContent);
            input.setHint(hint);
            AlertDialog dialog = build(new AlertDialog.Builder(context).setTitle(title).setMessage(content).setView(input)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            confirmListener.onConfirm(input.getText().toString());
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    }));
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancelListener.onCancel();
                }
            });
            return dialog;
        }

        private AlertDialog build(AlertDialog.Builder builder) {
            AlertDialog dialog = builder.create();
            // Only onDismiss of the callback is ever called here; XPopup itself also calls
            // onCreated, beforeShow and onShow as a popup opens.
            if (callback != null)
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        callback.onDismiss();
                    }
                });
            return dialog;
        }
    }
}
