// Stand-in for stripe-java's CardException.
package com.stripe.exception;

public class CardException extends StripeException {
    public CardException(String message) {
        super(message);
    }
}
