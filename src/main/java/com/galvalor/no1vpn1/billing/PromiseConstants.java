package com.galvalor.no1vpn1.billing;

/**
 * Constants that serve as keys for collecting and managing Promise objects.
 */
public class PromiseConstants {
    /**
     * Both key values must stay distinct, or their promises would collide.
     */
    public static final String PURCHASE_OR_SUBSCRIBE = "PURCHASE_OR_SUBSCRIBE_PROMISE";
    public static final String OPEN = "OPEN_PROMISE";
}
