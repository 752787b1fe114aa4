package app.community

/**
 * A tab of the "my community" screen; lists of tabs travel in intents, so it stays an enum.
 */
enum class CommunityTab {
    SCHEDULE,
    MY_NETWORK,
    BOOKMARKED_BRAVANO,
    BOOKMARKED_PRODUCTS,
    MY_VIDEOS,
}
