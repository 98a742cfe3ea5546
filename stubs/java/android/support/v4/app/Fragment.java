// Stand-in for the support library's v4 Fragment: the framework's android.app.Fragment, managed
// by the activity's framework FragmentManager (reached through FragmentActivity's
// getSupportFragmentManager()). Everything the app calls (getActivity, getContext,
// getLayoutInflater, startActivity, lifecycle callbacks) is the framework's own.
package android.support.v4.app;

public class Fragment extends android.app.Fragment {
}
