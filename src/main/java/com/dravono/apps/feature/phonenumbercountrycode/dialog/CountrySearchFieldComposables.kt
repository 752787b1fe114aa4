/*
 * Wraps each search-field object below as a composable lambda instance under a fixed key, so
 * callers get a plain (Composer, Int) function; each key given here equals the one that object
 * passes to traceEventStart.
 */
package com.dravono.apps.feature.phonenumbercountrycode.dialog

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object CountrySearchFieldComposables {
    val searchHintLambda: (Composer, Int) -> Unit =
        composableLambdaInstance(
            -1871270601,
            false,
            CountrySearchHintLambda,
        ) as (Composer, Int) -> Unit
    val searchIconLambda: (Composer, Int) -> Unit =
        composableLambdaInstance(
            1561392534,
            false,
            CountrySearchIconLambda,
        ) as (Composer, Int) -> Unit
    /**
     * Also read by CountrySearchTrailingLambda, which passes it on to a3_2.a.
     */
    val searchValueLambda: (Composer, Int) -> Unit =
        composableLambdaInstance(
            1842845773,
            false,
            CountrySearchValueLambda,
        ) as (Composer, Int) -> Unit

    // Has no accessor; nothing in this object reads it.
    private val searchTrailingLambda: (Composer, Int) -> Unit =
        composableLambdaInstance(
            486302024,
            false,
            CountrySearchTrailingLambda,
        ) as (Composer, Int) -> Unit
}
