/*
 * One banner row: the id used for diffing and callbacks, and the url to render.
 */
package app.advert

data class BannerAdvertSection(
    val adId: String,
    val advertUrl: String,
)
