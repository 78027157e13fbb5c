/*
 * Declares four requests a presenter accepts: two carry a pair of ids or values, and two carry an
 * Activity or Fragment together with an int.
 */
package app.presenter;

import android.app.Activity;
import android.support.v4.app.Fragment;

public interface ActivityLaunchView {
    void updateIds(int id1, int id2);
    void updateValues(String value1, String value2);
    void startFragmentFor(Fragment fragment, int i);
    void startActivityFor(Activity activity, int i);
}
