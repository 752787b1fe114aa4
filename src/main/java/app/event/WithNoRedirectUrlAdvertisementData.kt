/*
 * Advertisement variant holding only an id and an image URL, both overriding members of
 * Advertisement.
 */
package app.event

data class WithNoRedirectUrlAdvertisementData(
    override val id: String,
    override val imageUrl: String
) : Advertisement()
