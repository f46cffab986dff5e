/*
 * Builds a Dialog from DialogInfo, or shows one directly with a title, icon and progress value;
 * the context may be null.
 */
package app.listener.callback;

import app.download.model.DialogInfo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * 对话框提供器
 */
public interface DialogProvider {
    Dialog createDialog(@NonNull DialogInfo info);

    void showDialog(@Nullable Context context, String title, Drawable icon, int progress);
}
