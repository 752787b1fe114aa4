/*
 * Named text sizes in sp, rising from TINY at 10 to H1 at 24.
 */
package app.typography

internal enum class TextSize(val sizeSp: Float) {
    TINY(10f),
    SMALL(12f),
    REGULAR(14f),
    H3(16f),
    H2(18f),
    H1(24f)
}
