/*
 * Contract that BadgeTemplateHiltBottomSheet casts its component to, to inject a
 * BadgeTemplateFragment.
 */
package com.dravono.apps.feature.community.badge.template;

public interface BadgeTemplateInjector {
    void injectTemplate(BadgeTemplateFragment badge);
}
