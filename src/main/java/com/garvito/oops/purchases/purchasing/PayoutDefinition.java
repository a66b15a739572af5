package com.garvito.oops.purchases.purchasing;

/**
 * One entry of the catalog JSON array that Unity hands to PurchasesPartyPlugins, e.g.
 * {"id":"gems_60","title":"60 Gems","description":"A pouch of gems","price":6,"currency":"CNY"}.
 */
public class PayoutDefinition {
    public String id;
    public String title;
    public String description;
    public int price;
    public String currency;
}
