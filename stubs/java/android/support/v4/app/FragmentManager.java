// Stand-in for the support library's v4 FragmentManager: a thin wrapper over the framework's
// android.app.FragmentManager of the activity.
package android.support.v4.app;

public class FragmentManager {
    final android.app.FragmentManager framework;

    FragmentManager(android.app.FragmentManager framework) {
        this.framework = framework;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(framework.beginTransaction());
    }

    /** The support fragment added under tag, or null (used by FragmentPagerAdapter). */
    Fragment findFragmentByTag(String tag) {
        android.app.Fragment fragment = framework.findFragmentByTag(tag);
        return fragment instanceof Fragment ? (Fragment) fragment : null;
    }
}
