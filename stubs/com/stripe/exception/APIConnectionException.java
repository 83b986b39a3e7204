// Stand-in for stripe-java's APIConnectionException.
package com.stripe.exception;

public class APIConnectionException extends StripeException {
    public APIConnectionException(String message) {
        super(message);
    }
}
