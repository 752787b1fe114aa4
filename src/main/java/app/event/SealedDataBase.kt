/*
 * Empty sealed base, which only subclasses in the same package and module can extend.
 */
package app.event

sealed class SealedDataBase {
}
