/*
 * Sealed base for list rows: the loading placeholder, exhibitor content or a header.
 */
package com.dravono.apps.feature.bravano.list

sealed class ExhibitorListItem
