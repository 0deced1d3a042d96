package com.crashlytics.android.answers;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * Stand-in for Fabric Answers (not served).
 */
public class PurchaseEvent extends AnswersEvent {
    public PurchaseEvent putCurrency(Currency currency) {
        mAttributes.put("currency", currency);
        return this;
    }

    public PurchaseEvent putItemPrice(BigDecimal price) {
        mAttributes.put("itemPrice", price);
        return this;
    }

    public PurchaseEvent putItemName(String name) {
        mAttributes.put("itemName", name);
        return this;
    }

    public PurchaseEvent putItemId(String id) {
        mAttributes.put("itemId", id);
        return this;
    }
}
