/*
 * Shows a terms dialog from a View-based screen by running a Compose composition inside an
 * AbstractComposeView. The host writes appColoring and userTermDialogState, which are Compose
 * state, so assigning either one recomposes Content. Nothing appears until both are non-null and
 * the state holds at least one term. User actions leave the view only through the two nullable
 * callbacks, so a screen that never sets them gets no result from the dialog.
 */
package com.dravono.apps.feature.community.event.component

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import app.theme.AppColoring
import components.contentInAppTheme
import components.customAlertDialog
import theme.Spacing
import app.community.UserTermsDialogState

class UserTermsComposeView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    /**
     * Invoked when the alert dialog reports a dismissal; while null, a dismissal reaches no one.
     */
    var onUserTermDialogDismissOnClickedOutSideOrOnBackPressed: (() -> Unit)? = null

    /**
     * Receives the ids the dialog passes on continue; the property is read when the click happens,
     * so a null value at that moment drops the click.
     */
    var onContinueClick: ((List<String>) -> Unit)? = null

    /**
     * Setting this back to null removes the dialog on the next recomposition, since Content then
     * emits nothing.
     */
    val userTermDialogState = mutableStateOf<UserTermsDialogState?>(
        value = null
    )

    val appColoring = mutableStateOf<AppColoring?>(
        value = null
    )

    @Composable
    override fun Content() {
        val dialogState = userTermDialogState.value
        val coloring = appColoring.value
        // Reading .value here subscribes Content to both states; the local copies let the null
        // checks smart-cast for the whole block.
        if (dialogState != null && coloring != null) {
            contentInAppTheme(
                isDarkTheme = false,
                coloring = coloring
            ) {
                // Outside clicks may only close the dialog while no term is required.
                val isMandatory = dialogState.immutableUserTerms.items.any { term ->
                    term.isRequired
                }
                // With an empty term list no dialog is shown, and isMandatory above is then false.
                if (dialogState.immutableUserTerms.items.isNotEmpty()) {
                    customAlertDialog(
                        alertDialogContent = {
                            UserTermsDialog(
                                userTermsDialogState = dialogState,
                                onContinueClick = { checkedTermIds ->
                                    this@UserTermsComposeView.onContinueClick?.invoke(
                                        checkedTermIds
                                    )
                                }
                            )
                        },
                        onDialogDismissed = {
                            this.onUserTermDialogDismissOnClickedOutSideOrOnBackPressed?.invoke()
                        },
                        modifier = Modifier
                            .padding(Spacing.dialogPadding)
                            .clip(RoundedCornerShape(12.dp))
                            .widthIn(max = 360.dp)
                            .wrapContentHeight(),
                        properties = DialogProperties(
                            dismissOnClickOutside = !isMandatory,
                            usePlatformDefaultWidth = false
                        )
                    )
                }
            }
        }
    }
}
