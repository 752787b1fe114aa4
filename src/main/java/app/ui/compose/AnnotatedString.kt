/*
 * Wraps a plain string in an AnnotatedString with no styles or annotations.
 */
package app.ui.compose

import androidx.compose.ui.text.AnnotatedString

fun String.buildAnnotatedString(): AnnotatedString {
    val builder = AnnotatedString.Builder()
    builder.append(this)
    return builder.toAnnotatedString()
}
