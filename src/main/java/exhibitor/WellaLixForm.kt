package exhibitor

/** An exhibitor's lead-qualification form: the questions its members ask a scanned visitor. */
data class WellaLixForm(
    val exhibitorId: String,
    val fieldDefinitions: List<FieldDefinition>,
)
