package app.maps.parameters

import android.os.Parcelable

/**
 * What a map screen opens with; each map screen's own parameters implement it and travel in the
 * intent as a Parcelable.
 */
interface MapParameters : Parcelable
