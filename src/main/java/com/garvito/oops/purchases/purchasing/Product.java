package com.garvito.oops.purchases.purchasing;

/**
 * A catalog product as Unity reads it back from JSON.
 */
public class Product {
    public Definition definition = new Definition();
    public Metadata metadata = new Metadata();

    public static class Definition {
        public String id;
    }

    public static class Metadata {
        public String localizedTitle;
        public String localizedDescription;
        public String localizedPriceString;
        public int localizedPrice;
        public String isoCurrencyCode;
    }
}
