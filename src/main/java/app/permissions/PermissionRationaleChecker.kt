/*
 * Reports that a permission needs explaining only when it is not granted and the activity reports
 * it as permanently denied. The collection form returns true as soon as any one permission meets
 * that test.
 */
package app.permissions

import android.app.Activity
import com.dravono.apps.core.ui.utils.isPermissionPermanentlyDenied

class PermissionRationaleChecker {

    fun shouldShowRationale(
        activity: Activity,
        permission: String,
        permissionGranted: Boolean
    ): Boolean = !permissionGranted && activity.isPermissionPermanentlyDenied(permission)

    /**
     * A permission missing from the map counts as not granted, and an empty collection yields
     * false.
     */
    fun shouldShowRationaleForAny(
        activity: Activity,
        permissions: Collection<String>,
        permissionsToGrantedMap: Map<String, Boolean>
    ): Boolean = permissions.any {
        shouldShowRationale(
            activity = activity,
            permission = it,
            permissionGranted = permissionsToGrantedMap.getOrDefault(it, false)
        )
    }
}
