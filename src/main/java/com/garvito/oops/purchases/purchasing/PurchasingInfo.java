/*
 * Turns catalog entries into Product objects and keeps them in one static map by id, shared by
 * every caller for the life of the process.
 */
package com.garvito.oops.purchases.purchasing;

import java.util.HashMap;
import java.util.Map;

/**
 * The products of the catalog, kept by their id.
 */
public class PurchasingInfo {
    private static final Map<String, Product> productMap = new HashMap<>();

    public static void initialization(PayoutDefinition payout) {
        Product product = new Product();
        product.definition.id = payout.id;
        product.metadata.localizedTitle = payout.title;
        product.metadata.localizedDescription = payout.description;
        product.metadata.localizedPrice = payout.price;
        product.metadata.isoCurrencyCode = payout.currency;
        // The price string is the number and the currency code joined by a space, e.g. price 6
        // with "CNY" gives "6 CNY".
        product.metadata.localizedPriceString = payout.price + " " + payout.currency;
        // A repeated id replaces the earlier product.
        productMap.put(payout.id, product);
    }

    public static Map<String, Product> GetProductMap() {
        return productMap;
    }
}
