package com.dravono.apps.core.ui.base.permissionrequest

import android.Manifest
import android.app.Dialog
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import com.dravono.apps.core.ui.R

/** A runtime permission that a screen explains before it asks for it. */
enum class Permission(val manifestName: String, val titleRes: Int, val messageRes: Int) {
    POST_NOTIFICATION(
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.POST_NOTIFICATIONS else "",
        R.string.permission_notification_title,
        R.string.permission_notification_message,
    ),
    LOCATION(Manifest.permission.ACCESS_FINE_LOCATION, R.string.permission_location_title, R.string.permission_location_message),
}

/**
 * Explains a permission: "continue" hands the permission on to be asked for unless it is granted
 * already, and every way out ends the flow.
 */
class PermissionInfoDialog : DialogFragment() {
    // Set by newInstance only: a copy the system restores has lost them, so its host shows a fresh one.
    private var permission: Permission = Permission.LOCATION
    private var onDeniedResult: (String) -> Unit = {}
    private var onPermissionFlowCompleted: () -> Unit = {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(permission.titleRes)
            .setMessage(permission.messageRes)
            .setPositiveButton(R.string.permission_continue) { _, _ ->
                val granted = permission.manifestName.isEmpty() || ContextCompat.checkSelfPermission(
                    requireContext(),
                    permission.manifestName,
                ) == PackageManager.PERMISSION_GRANTED
                if (granted) onPermissionFlowCompleted() else onDeniedResult(permission.manifestName)
            }
            .setNegativeButton(R.string.permission_not_now) { _, _ -> onPermissionFlowCompleted() }
            .create()

    override fun onCancel(dialog: android.content.DialogInterface) {
        super.onCancel(dialog)
        onPermissionFlowCompleted()
    }

    companion object {
        fun newInstance(
            permission: Permission,
            onDeniedResult: (String) -> Unit,
            onPermissionFlowCompleted: () -> Unit,
        ) = PermissionInfoDialog().also {
            it.permission = permission
            it.onDeniedResult = onDeniedResult
            it.onPermissionFlowCompleted = onPermissionFlowCompleted
        }
    }
}
