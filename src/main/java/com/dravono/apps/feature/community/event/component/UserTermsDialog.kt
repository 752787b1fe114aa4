/*
 * The checked ids live only in this composable, keyed on the term list. The loading flag comes
 * from the caller's state, and the caller gets the ids when Continue is tapped.
 */
package com.dravono.apps.feature.community.event.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.community.SubmitButtonState
import app.community.UserTermsDialogState
import com.dravono.apps.feature.community.R
import theme.Spacing
import theme.Typography

/**
 * The event's terms, each with a checkbox. Continue is enabled once every required term is
 * checked, and reports the checked ids; while the answer is sent it shows a loader.
 */
@Composable
internal fun UserTermsDialog(
    userTermsDialogState: UserTermsDialogState,
    onContinueClick: (List<String>) -> Unit,
) {
    val terms = userTermsDialogState.immutableUserTerms.items
    // A new term list starts with nothing checked, while recomposing with the same list keeps the
    // ticks. The state is remembered but not saved, so it is lost on a configuration change.
    val checkedTermIds = remember(terms) { mutableStateListOf<String>() }
    val isLoading = userTermsDialogState.submitButtonState == SubmitButtonState.LOADING
    Column(modifier = Modifier.padding(Spacing.m).verticalScroll(rememberScrollState())) {
        Text(text = stringResource(R.string.user_terms_title), style = Typography.headingMedium)
        terms.forEach { term ->
            UserTermItemView(
                userTerm = term,
                isTermChecked = term.id in checkedTermIds,
                onItemCheck = { checked -> if (checked) checkedTermIds.add(term.id) else checkedTermIds.remove(term.id) },
            )
        }
        // Ids are reported in the order they were checked, optional ones included. With terms A
        // (required) and B (optional), ticking only A enables the button and sends [A]. With no
        // required terms, the button is enabled at once, since all on an empty list is true.
        Button(
            onClick = { onContinueClick(checkedTermIds.toList()) },
            enabled = !isLoading && terms.filter { it.isRequired }.all { it.id in checkedTermIds },
            modifier = Modifier.fillMaxWidth(),
        ) {
            // The button is disabled while loading, so the loader also stops a second submit.
            if (isLoading) CircularProgressIndicator() else Text(stringResource(R.string.user_terms_continue))
        }
    }
}
