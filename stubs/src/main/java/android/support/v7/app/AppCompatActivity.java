// Stand-in for the Android Support Library v7 AppCompatActivity.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

/**
 * Unlike the library, adds nothing: no support action bar or AppCompat theming.
 */
public class AppCompatActivity extends FragmentActivity {
}
