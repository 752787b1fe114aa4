/*
 * Stores the given BrileDorNavigator in a MyProductsFragment's navigator field, with no null
 * check.
 */
package com.dravono.apps.feature.briledor.product;

import com.dravono.apps.feature.briledor.BrileDorNavigator;

public final class ProductVisitsBinder {
	public static void injectProductVisit(MyProductsFragment instance,
	                                      BrileDorNavigator navigator
	) {
		instance.navigator = navigator;
	}
}
