package app.download.model;

import android.content.Context;

/**
 * 对话框信息: what a DialogProvider needs to build a dialog.
 */
public class DialogInfo {
    /**
     * The context is stored as given and is not swapped for the application context. A DialogInfo
     * therefore keeps it referenced for as long as the DialogInfo lives.
     */
    private final Context context;
    private final String title;
    private final String message;

    public DialogInfo(Context context, String title, String message) {
        this.context = context;
        this.title = title;
        this.message = message;
    }

    public Context getContext() {
        return context;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
