package com.dravono.apps.feature.items.list

/** A row of the products list: a header, the category chips, a product or a horizontal product strip. */
sealed class ListItem
