/*
 * Static setters write into BadgeTemplateFragment fields, which therefore cannot be private:
 * injectRepository sets coloringManager, injectRenderer sets downloadManager and injectOptions
 * sets options, a BadgeTemplateViewModel.Factory.
 */
package com.dravono.apps.feature.community.badge.template;

import download.DownloadManager2;

import app.theme.AppColoringManager;

public final class BadgeTemplateFieldInjector {
    public static void injectRepository(BadgeTemplateFragment fragment, AppColoringManager coloringManager) {
        fragment.coloringManager = coloringManager;
    }

    public static void injectRenderer(BadgeTemplateFragment fragment, DownloadManager2 downloadManager) {
        fragment.downloadManager = downloadManager;
    }

    public static void injectOptions(BadgeTemplateFragment fragment, BadgeTemplateViewModel.Factory options) {
        fragment.options = options;
    }
}
