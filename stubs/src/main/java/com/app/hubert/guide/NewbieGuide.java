// Stand-in for the NewbieGuide library: shows a guide's pages over the activity once per label.
package com.app.hubert.guide;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.app.hubert.guide.model.GuidePage;
import java.util.ArrayList;
import java.util.List;

public final class NewbieGuide {
    public static Builder with(Activity activity) { return new Builder(activity); }

    public static final class Builder {
        private final Activity activity;
        private final List<GuidePage> pages = new ArrayList<>();
        private String label = "";

        Builder(Activity activity) { this.activity = activity; }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder addGuidePage(GuidePage page) {
            pages.add(page);
            return this;
        }

        /** Shows the first page unless this label was shown before; a tap shows the next or closes. */
        public void show() {
            SharedPreferences sp = activity.getSharedPreferences("NewbieGuide", Context.MODE_PRIVATE);
            if (pages.isEmpty() || sp.getBoolean(label, false)) return;
            sp.edit().putBoolean(label, true).apply();
            showPage(0);
        }

        private void showPage(int index) {
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            View page = LayoutInflater.from(activity).inflate(pages.get(index).getLayoutRes(), decor, false);
            page.setOnClickListener(v -> {
                decor.removeView(v);
                if (index + 1 < pages.size()) showPage(index + 1);
            });
            decor.addView(page);
        }
    }
}
