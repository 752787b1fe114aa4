package com.dravono.apps.core.common

/** A carousel's pages and the one it opens at, kept inside the list. */
class ProgramPagerFactory {
    fun <T> create(contents: List<T>, position: Int): ProgramPager<T> =
        ProgramPager(contents, position.coerceIn(0, (contents.size - 1).coerceAtLeast(0)))

    data class ProgramPager<T>(val contents: List<T>, val position: Int)
}
