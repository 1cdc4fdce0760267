package com.caldelio.wellcure.utils;

/**
 * Implemented by the screen that hosts the Razorpay checkout; fragments call it once the server
 * has created an order.
 */
public interface InitPayment {

    /**
     * Opens the checkout for the order. amount is in the smallest currency unit, as the order holds
     * it.
     */
    void callPayment(String orderId, int amount, String currency);
}
