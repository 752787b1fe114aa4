/*
 * Maps four shortcode names to emoji characters and back through one map; unknown input gives
 * null.
 */
package app.chat.core

object EmojiShortcodes {
    private val emojiByShortcode: Map<String, String> =
        mapOf(
            "+1" to "👍",
            "-1" to "👎",
            "clap" to "👏",
            "green_heart" to "💚",
        )

    fun getEmoji(name: String): String? = emojiByShortcode[name]

    fun getShortcode(emoji: String): String? =
        emojiByShortcode.entries.find { it.value == emoji }?.key
}
