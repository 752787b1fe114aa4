/*
 * Dialog state pairing the user terms with a submit button state, which starts as REGULAR.
 */
package app.community

import userterms.ImmutableUserTerms

data class UserTermsDialogState(
    val immutableUserTerms: ImmutableUserTerms,
    val submitButtonState: SubmitButtonState = SubmitButtonState.REGULAR,
)
