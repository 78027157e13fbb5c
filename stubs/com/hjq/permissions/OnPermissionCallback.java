// Stand-in for XXPermissions (com.hjq.permissions.OnPermissionCallback), not served by any registry: told which of
// the asked permissions were granted (all: every one) and which denied (never: the user blocked asking again).
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean all);

    void onDenied(List<String> permissions, boolean never);
}
