// Stand-in for FlycoDialog (com.flyco.dialog.listener.OnOperItemClickL), not served by any registry: told which
// item of an action sheet was tapped.
package com.flyco.dialog.listener;

import android.view.View;
import android.widget.AdapterView;

public interface OnOperItemClickL {
    void onOperItemClick(AdapterView<?> parent, View view, int position, long id);
}
