/*
 * The sealed base of list rows; key() gives each row's identity string.
 */
package exhibitor

sealed class ListItem {

    abstract fun key(): String
}
