/*
 * Contract for a repository whose data can be cleared through an Rx Completable.
 */
package com.dravono.apps.core.data.repository

import io.reactivex.rxjava3.core.Completable

interface RepositoryClearable {
    fun clear(): Completable
}
