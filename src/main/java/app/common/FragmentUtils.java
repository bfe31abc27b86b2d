/*
 * Static helpers that replace or remove a fragment in one transaction and do nothing when the
 * manager or the fragment is null.
 */
package app.common;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public abstract class FragmentUtils {

    public static void replaceFragment(FragmentManager fragmentManager, Fragment fragment, int container) {
        if(fragmentManager!=null && fragment!=null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(container, fragment);
            // commitAllowingStateLoss does not throw once the host's state is saved, but the
            // change can be lost if that saved state is later restored.
            transaction.commitAllowingStateLoss();
        }
    }

    public static void removeFragment(FragmentManager fragmentManager, Fragment fragment) {
        if(fragmentManager!=null && fragment!=null) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
        }
    }

}
