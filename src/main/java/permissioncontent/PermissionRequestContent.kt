package permissioncontent

/** What the permission dialog says before the system asks. */
data class PermissionRequestContent(
    val title: String,
    val message: String,
)
