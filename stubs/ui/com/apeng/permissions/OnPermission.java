/* Stand-in for EsayPermissions (com.apeng.permissions, not served here): result of a permission request. */
package com.apeng.permissions;

import java.util.List;

public interface OnPermission {

    /**
     * @param granted the permissions that are granted
     * @param isAll   true when every requested permission is granted
     */
    void hasPermission(List<String> granted, boolean isAll);

    /**
     * @param denied the permissions that are denied
     * @param quick  true when at least one of them is denied for good ("don't ask again")
     */
    void noPermission(List<String> denied, boolean quick);
}
