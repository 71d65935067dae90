/*
 * Runs as a Callable that fetches items of one product type through ProductFetcher.fetch and
 * passes the response and items to the RegionConfig, returning null.
 */
package com.android.billingclient.api;

import java.util.concurrent.Callable;

import unnamed.ItemList;
import unnamed.RegionConfig;

public final class ProductFetchTask implements Callable {
   public final ProductFetcher fetcher;
   public final String productType;
   public final RegionConfig regionConfig;

   @Override
   public final Object call() {
      ResultHolders.FetchResult result = ProductFetcher.fetch(this.fetcher, this.productType);
      if (result.getItems() != null) {
         this.regionConfig.process(result.getResponse(), result.getItems());
      } else {
         // When getItems() is null, the response is still passed on, paired with
         // ItemList.loadDefaults() instead of a null list.
         this.regionConfig.process(result.getResponse(), ItemList.loadDefaults());
      }

      // The result carries nothing; the outcome is delivered only through regionConfig.process.
      return null;
   }

   public ProductFetchTask(ProductFetcher params, String productType, RegionConfig regionConfig) {
      this.fetcher = params;
      this.productType = productType;
      this.regionConfig = regionConfig;
   }
}
