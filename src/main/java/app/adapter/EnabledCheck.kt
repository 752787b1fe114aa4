/*
 * Lets an adapter report whether the item at a position is enabled.
 */
package app.adapter

interface EnabledCheck {

    fun isEnabled(position: Int): Boolean
}
