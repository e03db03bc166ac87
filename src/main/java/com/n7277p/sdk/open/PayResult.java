/*
 * Holds a product name that nothing assigns, so it stays null.
 */
package com.n7277p.sdk.open;

public class PayResult {
    private String productName;

    public String getProductName() {
        return productName;
    }
}
