/*
 * Models a custom field as one of five kinds. Each kind has a title and one payload: a nullable
 * MediaSource, an immutable list of strings, plain text, an AnnotatedString or a URL string. Each
 * kind applies its own emptiness rule in isFilled(). Each also writes equals, hashCode and
 * toString by hand over title and payload, so two fields are equal only when they are the same
 * kind with equal title and payload.
 */
package jalritec

import androidx.compose.ui.text.AnnotatedString
import kotlinx.collections.immutable.ImmutableList

sealed class CustomField {

    /**
     * Reports whether the payload holds a value; the title plays no part in the answer.
     */
    abstract fun isFilled(): Boolean

    class MediaCustomField(val title: String, val value: MediaSource?) : CustomField() {

        override fun isFilled(): Boolean {
            // Only null counts as empty, so any MediaSource instance counts as filled.
            return value != null
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is MediaCustomField) return false

            if (title != other.title) return false
            if (value != other.value) return false

            return true
        }

        override fun hashCode(): Int {
            var result = title.hashCode()
            // A null value contributes 0, matching equals, which treats two null values as equal.
            // For example, a title hash of 7 with a null value gives 31*7+0 = 217.
            result = 31 * result + (value?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "MediaBasicCustomField(title=$title, value=$value)"
        }
    }

    class TagCustomField(val title: String, val values: ImmutableList<String>) : CustomField() {

        override fun isFilled(): Boolean {
            // Only an empty list is unfilled; a list holding just a blank string, such as [""],
            // still counts as filled.
            return values.isNotEmpty()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TagCustomField) return false

            if (title != other.title) return false
            if (values != other.values) return false

            return true
        }

        override fun hashCode(): Int {
            var result = title.hashCode()
            // Both equality and hash rely on the list's element-wise equals and hashCode, so order
            // matters.
            result = 31 * result + values.hashCode()
            return result
        }

        override fun toString(): String {
            return "TagBasicCustomField(title=$title, values=$values)"
        }
    }

    class TextCustomField(val title: String, val text: String) : CustomField() {

        override fun isFilled(): Boolean {
            // Whitespace-only text counts as empty: "  " gives false, while " a " gives true.
            return text.isNotBlank()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is TextCustomField) return false

            if (title != other.title) return false
            if (text != other.text) return false

            return true
        }

        override fun hashCode(): Int {
            var result = title.hashCode()
            result = 31 * result + text.hashCode()
            return result
        }

        override fun toString(): String {
            return "TextBasicCustomField(title=$title, text=$text)"
        }
    }

    class RichTextCustomField(val title: String, val text: AnnotatedString) : CustomField() {

        override fun isFilled(): Boolean {
            // AnnotatedString is a CharSequence, so only its characters are checked and its styles
            // are ignored.
            return text.isNotBlank()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RichTextCustomField) return false

            if (title != other.title) return false
            // AnnotatedString equality also compares its styles, so the same characters with
            // different styling are unequal.
            if (text != other.text) return false

            return true
        }

        override fun hashCode(): Int {
            var result = title.hashCode()
            result = 31 * result + text.hashCode()
            return result
        }

        override fun toString(): String {
            return "TreeBasicCustomField(title=$title, text=$text)"
        }
    }

    class UrlCustomField(val title: String, val url: String) : CustomField() {

        override fun isFilled(): Boolean {
            // Only blankness is checked; the string is never parsed as a URL.
            return url.isNotBlank()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UrlCustomField) return false

            if (title != other.title) return false
            if (url != other.url) return false

            return true
        }

        override fun hashCode(): Int {
            var result = title.hashCode()
            result = 31 * result + url.hashCode()
            return result
        }

        override fun toString(): String {
            return "UrlBasicCustomField(title=$title, url=$url)"
        }
    }
}
