// Stand-in for the Android Data Binding library's TextViewBindingAdapter.
package android.databinding.adapters;

import android.widget.TextView;

public class TextViewBindingAdapter {
    public static void setText(TextView view, CharSequence text) {
        // Unlike the library, spans are ignored: text with the same characters skips setText.
        if (text == null ? view.getText().length() != 0 : !text.toString().contentEquals(view.getText())) {
            view.setText(text);
        }
    }
}
