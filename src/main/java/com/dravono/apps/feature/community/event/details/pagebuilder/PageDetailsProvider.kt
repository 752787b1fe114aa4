package com.dravono.apps.feature.community.event.details.pagebuilder

import pagedetails.PageDetails

/**
 * Supplies the page details and the VideoGenerator settings.
 */
internal interface PageDetailsProvider {
  fun getDetails(): PageDetails

  fun getSettings(): VideoGenerator
}
