// Stand-in for the support library's v4 DialogFragment: the framework's android.app.DialogFragment,
// shown through the support FragmentManager wrapper.
package android.support.v4.app;

/**
 * Unlike the library's class, this is not a support Fragment.
 */
public class DialogFragment extends android.app.DialogFragment {

    /** Shows the dialog by adding this fragment to the activity's fragment manager under tag. */
    public void show(FragmentManager manager, String tag) {
        show(manager.framework, tag);
    }
}
