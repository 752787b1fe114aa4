/*
 * Builds the dialog's content in Compose from the PermissionType kept in its arguments.
 * PermissionRequestMapper turns the type into the texts, and permissionOf turns it into the
 * manifest permission name that "next" hands on. newInstance sets both the argument and the
 * callback. Only the argument outlives a recreation.
 */
package com.dravono.apps.core.ui.permissionrequest

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.dravono.apps.core.common.StringResourceProvider
import com.dravono.apps.core.ui.utils.appColoring
import components.contentInAppTheme
import permission.request.PermissionRequestMapper

/**
 * Tells why a permission is wanted before the system asks for it: "next" hands the permission to
 * onRequest, "maybe later" closes. onRequest is held by the instance only, so a dialog recreated
 * without it just closes.
 */
class PermissionRequestDialog : DialogFragment() {

    private var onRequest: ((String) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The !! holds only for a dialog made by newInstance; a dialog created without the
        // argument throws here.
        val type = BundleCompat.getParcelable(requireArguments(), TYPE, PermissionType::class.java)!!
        val content = PermissionRequestMapper(StringResourceProvider(resources)).mapPermission(type)
        return ComposeView(inflater.context).apply {
            setContent {
                contentInAppTheme(coloring = context.appColoring()) {
                    // "Next" calls onRequest before dismiss, so the caller gets the permission
                    // name while the dialog is still shown; with no callback it just closes.
                    PermissionInfoDialogView(
                        permissionUiModel = content,
                        onNextButtonClick = {
                            onRequest?.invoke(permissionOf(type))
                            dismiss()
                        },
                        onMaybeLaterButtonClick = { dismiss() },
                    )
                }
            }
        }
    }

    /**
     * The when is used as a value, so it must cover every PermissionType; each new type needs its
     * permission string here.
     */
    private fun permissionOf(type: PermissionType): String = when (type) {
        PermissionType.POST_NOTIFICATION -> Manifest.permission.POST_NOTIFICATIONS
    }

    companion object {
        private const val TYPE = "permission_type"

        /**
         * The argument goes into the bundle so the type survives recreation, while the lambda sits
         * in a plain field.
         */
        fun newInstance(type: PermissionType, onRequest: (String) -> Unit) = PermissionRequestDialog().apply {
            arguments = bundleOf(TYPE to type)
            this.onRequest = onRequest
        }
    }
}
