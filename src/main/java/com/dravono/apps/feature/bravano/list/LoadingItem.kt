/*
 * A single placeholder row, which the adapter draws as a shimmer.
 */
package com.dravono.apps.feature.bravano.list

object LoadingItem : ExhibitorListItem()
