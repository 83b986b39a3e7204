// Stand-in for stripe-java's InvalidRequestException.
package com.stripe.exception;

public class InvalidRequestException extends StripeException {
    public InvalidRequestException(String message) {
        super(message);
    }
}
