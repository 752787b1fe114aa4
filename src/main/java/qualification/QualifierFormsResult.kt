package qualification

/**
 * The lead qualification forms of one event for a connection, grouped by the exhibitor members
 * that may qualify it.
 */
data class QualifierFormsResult<F>(
    val eventId: String,
    val qualifiers: List<Qualifier<F>>,
    val slug: String?,
)

/**
 * An exhibitor member that may qualify the connection, with its forms (or answers).
 */
data class Qualifier<F>(
    val isEnabled: Boolean,
    val forms: List<F>,
    val exhibitor: QualifierExhibitor,
)

/**
 * A qualification form: the scanning exhibitor's own (its slug matches) or an event-level one.
 */
data class QualifierForm(
    val formId: String,
    val matchesSlug: Boolean,
    val isTopLevel: Boolean,
)
