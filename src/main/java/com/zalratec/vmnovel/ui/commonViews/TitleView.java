package com.zalratec.vmnovel.ui.commonViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalratec.vmnovel.R;

/**
 * A screen's title bar: a back icon on the left, the title in the middle, an optional text
 * button on the right and an optional line along the bottom. Title and right text may be given
 * in the layout (tv_title, tv_rightContent).
 */
public class TitleView extends RelativeLayout {
    private final ImageView leftView;
    private final TextView titleView;
    private final TextView rightView;
    private final View lineView;
    private OnClickLeftListener onClickLeftListener;
    private OnClickRightListener onClickRightListener;

    public TitleView(Context context) { this(context, null); }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Every child uses this one height, 48dp. The icon, title and right text share a row, and
        // the line sits on its bottom edge.
        int height = dp(48);
        leftView = new ImageView(context);
        leftView.setId(R.id.screens_title_left);
        leftView.setImageResource(R.drawable.screens_ic_back);
        leftView.setScaleType(ImageView.ScaleType.CENTER);
        // The back icon is a square, height by height, with its image centred and not scaled.
        addView(leftView, new LayoutParams(height, height));
        leftView.setOnClickListener(v -> {
            // With no listener set, a tap does nothing.
            if (onClickLeftListener != null) onClickLeftListener.onClick();
        });

        titleView = new TextView(context);
        titleView.setId(R.id.screens_title_text);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(context.getColor(R.color.screens_title_text));
        titleView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        // Centred on the bar's full width, whatever the icon and right text take up.
        titleParams.addRule(CENTER_HORIZONTAL);
        addView(titleView, titleParams);

        rightView = new TextView(context);
        rightView.setId(R.id.screens_title_right);
        rightView.setTextColor(context.getColor(R.color.common_h2));
        rightView.setGravity(Gravity.CENTER);
        rightView.setPadding(dp(12), 0, dp(12), 0);
        // Hidden until setRightContent is given non-empty text.
        rightView.setVisibility(GONE);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        rightParams.addRule(ALIGN_PARENT_END);
        addView(rightView, rightParams);
        rightView.setOnClickListener(v -> {
            if (onClickRightListener != null) onClickRightListener.onClick();
        });

        lineView = new View(context);
        lineView.setBackgroundColor(Color.LTGRAY);
        lineView.setVisibility(GONE);
        // The height is 1 pixel, not 1dp, so it stays a hairline at every density.
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        // Puts the line on the bar's last pixel row. At density 2 the bar is 96px and the line
        // starts at 95.
        lineParams.topMargin = height - 1;
        addView(lineView, lineParams);

        // Read after every child exists, because setTitle and setRightContent write into them.
        // With no attrs both values are null: the title is empty and the right text stays hidden.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
        setTitle(array.getString(R.styleable.TitleView_tv_title));
        setRightContent(array.getString(R.styleable.TitleView_tv_rightContent));
        array.recycle();
    }

    /**
     * Rounded to whole pixels. For example, 48dp at density 2.75 is 132px.
     */
    private int dp(int value) { return Math.round(value * getResources().getDisplayMetrics().density); }

    public void setLeftSrc(int resId) { leftView.setImageResource(resId); }

    public void setShowLine(boolean show) { lineView.setVisibility(show ? VISIBLE : GONE); }

    public void setRightContent(String content) {
        rightView.setText(content);
        // Null and empty both hide the button, so it never shows as an empty tap target.
        rightView.setVisibility(content == null || content.isEmpty() ? GONE : VISIBLE);
    }

    public String getTitle() { return titleView.getText().toString(); }

    public void setTitle(String title) { titleView.setText(title); }

    public OnClickLeftListener getOnClickLeftListener() { return onClickLeftListener; }

    public void setOnClickLeftListener(OnClickLeftListener listener) { onClickLeftListener = listener; }

    public void setOnClickRightListener(OnClickRightListener listener) { onClickRightListener = listener; }

    public interface OnClickLeftListener {
        void onClick();
    }

    public interface OnClickRightListener {
        void onClick();
    }
}
