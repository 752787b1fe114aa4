/*
 * Three colour values kept as strings, with no parsing or validation here.
 */
package app.event

data class ThemeData(
    val primaryColor: String,
    val buttonsColor: String,
    val textColor: String,
)
