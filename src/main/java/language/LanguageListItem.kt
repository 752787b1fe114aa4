/*
 * Sealed base of all language list rows, letting adapter when checks omit else.
 */
package language

sealed class LanguageListItem
