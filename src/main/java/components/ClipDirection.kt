/*
 * Names the side a DirectionalClipShape cuts away, relative to layout direction.
 */
package components

enum class ClipDirection { START, TOP, END, BOTTOM }
