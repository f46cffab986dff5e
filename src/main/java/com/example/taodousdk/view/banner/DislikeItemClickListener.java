/*
 * Handles a row click in DislikeDialog. The dialog is dismissed first. If a callback is set, it
 * then receives the FilterWord at that row.
 */
package com.example.taodousdk.view.banner;

import android.view.View;
import android.widget.AdapterView;

import com.bytedance.sdk.openadsdk.FilterWord;

class DislikeItemClickListener implements AdapterView.OnItemClickListener {
    final DislikeDialog dialog;

    DislikeItemClickListener(DislikeDialog dislikeDialog) {
        this.dialog = dislikeDialog;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.dialog.dismiss();
        if (this.dialog.callback != null) {
            FilterWord filterWord = null;
            try {
                // Any failure while reading the adapter item is swallowed, and the callback then
                // gets null.
                filterWord = (FilterWord) parent.getAdapter().getItem(position);
            } catch (Throwable th) {
            }
            this.dialog.callback.onFilterWordSelected(filterWord);
        }
    }
}
