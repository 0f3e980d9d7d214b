/*
 * Contract for loading products asynchronously; the holder's static instance stays null until
 * something assigns it.
 */
package com.welvinia.channelapp;

import app.task.ListenableTask;

import app.ui.StringFlagPair;

public interface ProductCatalog {

	ListenableTask<StringFlagPair> loadProducts();

	class ProductCatalogHolder {
    	public static ProductCatalog instance;
    	
    	public ProductCatalogHolder() { }
    }
}
