package com.dravono.apps.feature.people.person

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The person page's overflow sheet carries no data of its own: the page knows whom it shows. */
@Parcelize
class PersonOverflowMenuData : Parcelable
