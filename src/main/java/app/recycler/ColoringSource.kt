/*
 * Combines reading the current coloring with listening for its changes.
 */
package app.recycler

interface ColoringSource : ColoringProvider, ColoringListenable
