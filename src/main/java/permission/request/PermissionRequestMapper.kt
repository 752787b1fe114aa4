/*
 * Turns a permission type into the title and message shown when asking for that permission,
 * reading both texts through the string resource provider.
 */
package permission.request

import app.presentation.StringIds
import com.dravono.apps.core.common.StringResourceProvider
import com.dravono.apps.core.ui.permissionrequest.PermissionType
import permissioncontent.PermissionRequestContent

class PermissionRequestMapper(private val stringResourceProvider: StringResourceProvider) {

    fun mapPermission(permissionType: PermissionType): PermissionRequestContent {
        // The when is an expression, so a new PermissionType value will not compile until it gets
        // a branch here.
        return when (permissionType) {
            PermissionType.POST_NOTIFICATION -> PermissionRequestContent(
                message = stringResourceProvider.getString(StringIds.notificationPermissionMessage),
                title = stringResourceProvider.getString(StringIds.notificationPermissionTitle)
            )
        }
    }
}
