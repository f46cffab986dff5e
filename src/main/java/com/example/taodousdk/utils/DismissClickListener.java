/*
 * Closes the dialog held in DialogManager's static field when the ad close view is clicked.
 */
package com.example.taodousdk.utils;

import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        DialogManager.dialog.dismiss();
    }
}
