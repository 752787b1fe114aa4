package app.customfields2

/** A custom field whose value is one piece of text. */
sealed class TextCustomFieldBase : CustomField() {
    abstract val text: String
}
