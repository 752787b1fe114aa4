/*
 * Static setters that each assign one dependency field of an OCRFragment: an EventInfo, an
 * ExhibitorNavigator and an OcrViewModel factory.
 */
package com.dravono.apps.feature.scan.card.edit;

import com.dravono.apps.feature.scan.base.EventInfo;

import app.exhibitor.navigation.ExhibitorNavigator;

public final class OcrFragmentSetters {
    public static void setScanHelper(OCRFragment fragment, EventInfo helper) {
        fragment.communicator = helper;
    }
    
    public static void setNavigator(OCRFragment fragment, ExhibitorNavigator nav) {
        fragment.navigator = nav;
    }
    
    /**
     * Stores the factory in viewModelFactory, where the fragment can later create its OcrViewModel
     * from it.
     */
    public static void setResultRequest(OCRFragment fragment, OcrViewModel.OcrViewModelFactory factory) {
        fragment.viewModelFactory = factory;
    }
    
}
