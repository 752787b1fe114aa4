/*
 * Holds one mutable on/off flag, starting off.
 */
package language

internal class ToggleState {
    var enabled: Boolean = false
}
