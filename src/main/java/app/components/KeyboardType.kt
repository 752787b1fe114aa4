/*
 * Enumerates keyboard styles: plain, word or sentence capitals, password, email, URL.
 */
package app.components

enum class KeyboardType {
    TEXT,
    TEXT_CAP_FIRST_CHARACTER_OF_EVERY_WORLD,
    TEXT_PASSWORD,
    TEXT_EMAIL_ADDRESS,
    TEXT_URL,
    TEXT_CAP_FIRST_CHARACTER_OF_EACH_SENTENCE
}
