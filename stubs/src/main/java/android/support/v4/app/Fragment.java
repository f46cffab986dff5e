// Stand-in for the Android Support Library v4 Fragment: a framework Fragment under the support name.
package android.support.v4.app;

/**
 * Unlike the library's own class, this is a framework Fragment.
 */
public class Fragment extends android.app.Fragment {
}
