/*
 * Declares an enum whose only constant is SIMILAR.
 */
package app.program.list

enum class ProgramSimilarity {
    SIMILAR
}
