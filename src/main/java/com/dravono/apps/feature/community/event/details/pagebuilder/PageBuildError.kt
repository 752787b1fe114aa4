/*
 * Page build failures: a web resource error with a description, or a bare HTTP status code.
 */
package com.dravono.apps.feature.community.event.details.pagebuilder

sealed class PageBuildError {
    data class WebResource(val code: Int, val description: String): PageBuildError()
    data class Http(val code: Int): PageBuildError()
}
