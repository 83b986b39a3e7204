// Stand-in for stripe-java's base exception.
package com.stripe.exception;

public abstract class StripeException extends Exception {
    public StripeException(String message) {
        super(message);
    }
}
