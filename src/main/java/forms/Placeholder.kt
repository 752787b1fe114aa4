/*
 * Singleton form list item that carries no data of its own.
 */
package forms

object Placeholder : FormListItem()
