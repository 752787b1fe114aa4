package userterms

import androidx.compose.runtime.Immutable
import app.community.UserTerm

/** The terms a dialog shows, as one value Compose can treat as stable. */
@Immutable
data class ImmutableUserTerms(val items: List<UserTerm>)
