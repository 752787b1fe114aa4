package com.dravono.apps.maps.logic

class AliasTextFormatter {
    /**
     * Joins aliases to create a dotted list in a single line, like '1 • 2 • 3'.
     * If there are no aliases, returns null.
     */
    fun joinAliases(aliases: Array<String>?): String? {
        if (aliases.isNullOrEmpty()) return null
        // Aliases keep array order; empty strings still get separators.
        return aliases.joinToString(separator = " • ")
    }
}
