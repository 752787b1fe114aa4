/*
 * Declares the component call that injects a MyProductsFragment.
 */
package com.dravono.apps.feature.briledor.product;

public interface ProductVisitsInjector {
	void injectProductVisits(MyProductsFragment fragment
	);
}
