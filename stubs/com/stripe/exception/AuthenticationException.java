// Stand-in for stripe-java's AuthenticationException.
package com.stripe.exception;

public class AuthenticationException extends StripeException {
    public AuthenticationException(String message) {
        super(message);
    }
}
