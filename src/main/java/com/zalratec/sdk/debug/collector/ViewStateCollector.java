/*
 * Handles an enabled FieldOptions annotation whose first argument is a View. It reports the view's
 * visible rectangle, visibility, window visibility, attachment, layout params, size, alpha and
 * padding, one per line after "ViewStateCollector [desc = …,". A null or non-View argument gives
 * "ViewStateCollector [desc = …,is null]", and any other annotation gives "EMTPY".
 */
package com.zalratec.sdk.debug.collector;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.zalratec.s.sdk.common.util.JsonAppender;
import com.zalratec.sdk.debug.MessageHandler;
import com.zalratec.sdk.debug.annotation.FieldOptions;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public class ViewStateCollector extends AbstractCollector {
    
    public ViewStateCollector(AbstractCollector next) {
        super(next);
    }
    
    @Override
    public String describe(MessageHandler handler, Annotation annotation, Method method,
            Object[] args, JsonAppender params) {
        
        if (annotation == null || !(annotation instanceof FieldOptions)) {
            return "EMTPY";
        }
        
        FieldOptions fieldOptions = (FieldOptions) annotation;
        if (!fieldOptions.enabled()) {
            return "EMTPY";
        }
        
        // args must hold at least one element.
        Object target = args[0];
        
        StringBuilder traceUtil = new StringBuilder();
        traceUtil.append("ViewStateCollector [");
        traceUtil.append("desc = ").append(fieldOptions.value()).append(",");
        
    
        if (target == null || !(target instanceof View)) {
            traceUtil.append("is null").append("]");
            return traceUtil.toString();
        }
        
        try {
            View view = (View) target;
    
            Rect rect = new Rect();
            // rect receives the on-screen visible part of the view in root coordinates; false
            // means no part is visible, e.g. a view scrolled off or sized zero.
            boolean globalVisibleRect = view.getGlobalVisibleRect(rect);
            // Values are the View constants 0 VISIBLE, 4 INVISIBLE and 8 GONE; window visibility
            // uses the same values for the window holding the view.
            int visibility = view.getVisibility();
            int windowVisibility = view.getWindowVisibility();
            
            // Below API 19 isAttachedToWindow is unavailable, so false there does not mean the
            // view is detached.
            boolean attachToWindow = false;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                attachToWindow = view.isAttachedToWindow();
            }
            
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // getWidth and getHeight stay zero until the view has been laid out.
            int width = view.getWidth();
            int height = view.getHeight();
            float alpha = view.getAlpha();
            int paddingLeft = view.getPaddingLeft();
            int paddingTop = view.getPaddingTop();
            int paddingRight = view.getPaddingRight();
            int paddingBottom = view.getPaddingBottom();
    
            traceUtil.append("getGlobalVisibleRect = ").append(globalVisibleRect)
                    .append(",").append(rect).append("\n");
            traceUtil.append("getVisibility = ").append(visibility).append("\n");
            traceUtil.append("getWindowVisibility = ").append(windowVisibility).append("\n");
            traceUtil.append("isAttachedToWindow = ").append(attachToWindow).append("\n");
            
            if (layoutParams != null) {
                // -1 stands for MATCH_PARENT and -2 for WRAP_CONTENT, so "params.width = -1" can
                // differ from the measured getWidth printed below.
                traceUtil.append("params.width = ").append(layoutParams.width);
                traceUtil.append(",params.height = ").append(layoutParams.height).append("\n");
            } else {
                traceUtil.append("params = null");
                traceUtil.append("\n");
            }
    
            traceUtil.append("getWidth = ").append(width).append("\n");
            traceUtil.append("getHeight = ").append(height).append("\n");
            traceUtil.append("getAlpha = ").append(alpha).append("\n");
            
            traceUtil.append("getPaddingLeft = ").append(paddingLeft).append("\n");
            traceUtil.append("getPaddingTop = ").append(paddingTop).append("\n");
            traceUtil.append("getPaddingRight = ").append(paddingRight).append("\n");
            traceUtil.append("getPaddingBottom = ").append(paddingBottom);
            
        } catch (Exception e) {
            e.printStackTrace();
            // Lines gathered before the exception stay, followed by its message.
            traceUtil.append(e.getMessage());
            traceUtil.append(",");
        }
        
        return traceUtil.toString();
    }
}
