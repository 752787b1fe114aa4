/*
 * Draws one term as a checkable row whose label sits right of the checkbox, starts with a red
 * asterisk when the term is required, and shows the description through HtmlLinkText. The checked
 * state is not kept here: the caller passes it in and gets each toggle through onItemCheck.
 */
package com.dravono.apps.feature.community.event.component

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import app.community.UserTerm
import theme.AppCheckboxDefaults
import theme.Typography
import theme.Spacing
import theme.ThemeProvider

@Composable
internal fun UserTermItemView(
    userTerm: UserTerm,
    isTermChecked: Boolean,
    modifier: Modifier = Modifier,
    onItemCheck: (Boolean) -> Unit,
) {
    // Stable lambda reference for `onItemCheck`
    val onCheckedChange = remember(onItemCheck) {
        { checked: Boolean -> onItemCheck(checked) }
    }

    // toggleable on the whole layout makes a tap anywhere in the row, label included, send the
    // opposite of isTermChecked to onItemCheck; because padding comes after it, the padded area is
    // part of the tap target.
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .toggleable(
                value = isTermChecked,
                role = Role.Checkbox,
                onValueChange = onCheckedChange,
            )
            .padding(12.dp),
    ) {
        val (checkboxRef, labelRef) = createRefs()

        // Checkbox constraints
        val constrainCheckbox: (ConstrainScope) -> Unit = {
            it.start.linkTo(
                anchor = it.parent.start,
            )
            it.top.linkTo(
                anchor = it.parent.top,
            )
        }

        // With onCheckedChange set to null the checkbox takes no input of its own, so a tap
        // reaches only the row's toggleable and fires one callback, not two.
        Checkbox(
            checked = isTermChecked,
            onCheckedChange = null,
            modifier = Modifier
                .constrainAs(checkboxRef, constrainCheckbox),
            colors = AppCheckboxDefaults.checkboxColors()
        )

        // Label constraints
        val constrainLabel: (ConstrainScope) -> Unit = {
            it.top.linkTo(
                anchor = checkboxRef.top,
                margin = Spacing.s,
            )
            it.start.linkTo(
                anchor = checkboxRef.end,
                margin = Spacing.xs,
            )
            it.end.linkTo(
                anchor = it.parent.end,
            )
            it.width = Dimension.fillToConstraints
        }

        // fillToConstraints stretches the label between the checkbox end and the parent end, so
        // long text wraps inside that span instead of running past the row.
        Row(
            modifier = Modifier
                .constrainAs(labelRef, constrainLabel),
        ) {
            if (userTerm.isRequired) {
                // Asterisk symbol
                Text(
                    text = "*",
                    color = ThemeProvider.colors.danger,
                    style = Typography.bodyLarge
                )
            }

            HtmlLinkText(
                modifier = Modifier.padding(horizontal = Spacing.xs),
                textWithHtml = userTerm.description
            )
        }
    }
}
