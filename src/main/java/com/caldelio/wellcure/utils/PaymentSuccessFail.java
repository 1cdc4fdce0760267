package com.caldelio.wellcure.utils;

import com.razorpay.PaymentData;

/**
 * Receives the checkout result that the hosting activity gets from Razorpay.
 */
public interface PaymentSuccessFail {

    /**
     * Both methods receive the PaymentData that came with the same checkout result.
     */
    void Success(String paymentId, PaymentData paymentData);

    /**
     * The response string is passed through as the hosting activity received it.
     */
    void Fail(String response, PaymentData paymentData);
}
