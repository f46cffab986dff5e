/*
 * Keeps at most one ad dialog in the static dialog field. showDialog dismisses a dialog that is
 * still showing, builds a new one with the ts_dialog style, wires the ts_ad_close view to close
 * it, and returns it without showing it. The caller must call show().
 */
package com.example.taodousdk.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.example.taodousdk.R;

public class DialogManager implements DialogInterface.OnDismissListener {

    public static Dialog dialog;

    public static Dialog showDialog(Activity activity, View view, float alpha) {
        // A previous dialog that is not showing is simply replaced without a dismiss call.
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
            dialog = null;
        }
        dialog = new Dialog(activity, R.style.ts_dialog);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        // alpha sets how strongly the window behind is dimmed, from 0 (none) to 1 (fully dark).
        dialog.getWindow().setDimAmount(alpha);
        // The content view must contain ts_ad_close, or adType is null and the next line throws.
        View adType = view.findViewById(R.id.ts_ad_close);
        adType.setOnClickListener(new DismissClickListener());
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
    }

    public interface DialogCallback {
        void onAction();
    }

    public static void dismissDialog() {
        // The field is not cleared here, so it keeps pointing at the dismissed dialog.
        if (dialog != null){
            dialog.dismiss();
        }
    }


}
