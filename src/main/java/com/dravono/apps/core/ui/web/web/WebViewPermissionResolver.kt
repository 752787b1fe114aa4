/*
 * Maps WebView resource names to the Android permissions each one needs. It lists the permissions
 * to request for a set of resources and filters those resources by their grant results.
 */
package com.dravono.apps.core.ui.web.web

class WebViewPermissionResolver(private val webViewResourceToPermissionMap: Map<String, List<String>>) {

    // Keeps only the resources whose permissions are all granted.
    fun filterGrantedResources(
        webViewResources: Array<String>,
        permissionToGrantedMap: Map<String, Boolean>,
    ): Array<String> =
        webViewResources.filter { webViewResource ->
            webViewResourceToPermissionMap[webViewResource]
                .orEmpty()
                .all { permissionToGrantedMap[it] == true }
        }
            .toTypedArray()

    /**
     * Resources with no map entry add no permissions. A permission shared by two resources appears
     * twice.
     */
    fun getPermissionsFor(webViewResources: Array<String>): Array<String> =
        webViewResources
            .flatMap { webViewResourceToPermissionMap[it].orEmpty() }
            .toTypedArray()
}
