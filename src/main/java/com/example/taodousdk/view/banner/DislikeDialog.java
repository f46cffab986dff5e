/*
 * Custom dislike dialog for express ads from the ad SDK. The constructor flattens the filter words
 * into one list that holds only leaf words. onCreate binds that list to the layout's
 * TTDislikeListView through the inner adapter and sends row clicks to DislikeItemClickListener.
 * That listener reads the callback field at click time, so setCallback only has to run before a
 * row is tapped. The word list is fixed once the dialog is built.
 */
package com.example.taodousdk.view.banner;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;
import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;
import com.example.taodousdk.R;

import java.util.ArrayList;
import java.util.List;

public class DislikeDialog extends TTDislikeDialogAbstract {
    /**
     * Package-private so DislikeItemClickListener can read it; while it is null a click only
     * dismisses the dialog.
     */
    DislikeCallback callback;
    /**
     * Always a list after construction, possibly empty; the adapter reads it directly.
     */
    final List<FilterWord> filterWords;

    public interface DislikeCallback {
        void onFilterWordSelected(FilterWord filterWord);
    }

    /**
     * A null filterWords gives an empty list instead of failing.
     */
    public DislikeDialog(@NonNull Context context, List<FilterWord> filterWords) {
        super(context);
        this.filterWords = flattenFilterWords(filterWords);
    }

    /**
     * Works depth-first and replaces each word that has second-level options with its flattened
     * options, keeping order. For example [A, B{B1, B2}, C] becomes [A, B1, B2, C]. A null list at
     * any level adds nothing.
     */
    private List<FilterWord> flattenFilterWords(List<FilterWord> filterWords) {
        List<FilterWord> flattenWords = new ArrayList<>();
        if (filterWords != null) {
            for (FilterWord word : filterWords) {
                if (!word.hasSecondOptions()) {
                    flattenWords.add(word);
                } else {
                    List<FilterWord> subWords = word.getOptions();
                    flattenWords.addAll(flattenFilterWords(subWords));
                }
            }
        }
        return flattenWords;
    }

    /**
     * Replaces any earlier callback; the value is read when a row is clicked.
     */
    public void setCallback(DislikeCallback callback) {
        this.callback = callback;
    }

    @Override // com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract
    public int getLayoutId() {
        return R.layout.dlg_dislike_custom;
    }

    @Override // com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract
    public ViewGroup.LayoutParams getLayoutParams() {
        // No layout params of its own.
        return null;
    }

    @Override // com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract
    public int[] getTTDislikeListViewIds() {
        // The same id that onCreate looks up, so the layout from getLayoutId must contain a view
        // with it.
        return new int[]{R.id.lv_dislike_custom};
    }

    @Override // android.app.Dialog
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TTDislikeListView listView = (TTDislikeListView) findViewById(R.id.lv_dislike_custom);
        // The adapter shows filterWords in its flattened order.
        listView.setAdapter(new FilterWordAdapter());
        // The listener gets this dialog so it can dismiss it and reach its callback.
        listView.setOnItemClickListener(new DislikeItemClickListener(this));
    }

    /**
     * Inner class, so every method reads the enclosing dialog's filterWords.
     */
    class FilterWordAdapter extends BaseAdapter {
        FilterWordAdapter() {
        }

        @Override // android.widget.Adapter
        public int getCount() {
            // The constructor always sets a list, so this is its size.
            return DislikeDialog.this.filterWords == null ? 0 : DislikeDialog.this.filterWords.size();
        }

        @Override // android.widget.Adapter
        public Object getItem(int position) {
            return DislikeDialog.this.filterWords == null ? null : DislikeDialog.this.filterWords.get(position);
        }

        @Override // android.widget.Adapter
        public long getItemId(int position) {
            // A row's position is also its id.
            return position;
        }

        @Override // android.widget.Adapter
        public View getView(int position, View convertView, ViewGroup parent) {
            // Same list and position as getCount, so the item is present.
            FilterWord filterWord = (FilterWord) getItem(position);
            // convertView is not reused, so each row builds a new TextView.
            TextView textView = new TextView(DislikeDialog.this.getContext());
            textView.setPadding(40, 40, 40, 40);
            // Opaque black text (0xFF000000), centred by gravity 17, which is Gravity.CENTER.
            textView.setTextColor(-16777216);
            textView.setGravity(17);
            // The word's name is the row label.
            textView.setText(filterWord.getName());
            return textView;
        }
    }
}
