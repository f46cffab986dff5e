// Stand-in for MVVMHabit's image binding adapter: loads a URL into the view, or the placeholder.
package me.goldze.mvvmhabit.binding.viewadapter.image;

import android.text.TextUtils;
import android.widget.ImageView;
import com.bumptech.glide.Glide;

public class ViewAdapter {
    public static void setImageUri(ImageView imageView, String url, int placeholderRes) {
        if (TextUtils.isEmpty(url)) {
            if (placeholderRes != 0) imageView.setImageResource(placeholderRes);
            return;
        }
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }
}
