// Stand-in for stripe-java's Charge (Stripe's services can't be reached here): it answers unpaid,
// so every charge is declined; without a secret key it is refused.
package com.stripe.model;

import com.stripe.Stripe;
import com.stripe.exception.APIConnectionException;
import com.stripe.exception.APIException;
import com.stripe.exception.AuthenticationException;
import com.stripe.exception.CardException;
import com.stripe.exception.InvalidRequestException;

import java.util.Map;

public class Charge {
    private String id;
    private Long amount;

    public static Charge create(Map<String, Object> params) throws AuthenticationException,
            InvalidRequestException, APIConnectionException, CardException, APIException {
        if (Stripe.apiKey == null || Stripe.apiKey.isEmpty()) {
            throw new AuthenticationException("No API key provided");
        }
        if (params.get("source") == null || params.get("amount") == null) {
            throw new InvalidRequestException("Missing source or amount");
        }
        throw new CardException("Your card was declined.");
    }

    public String getId() {
        return id;
    }

    public Long getAmount() {
        return amount;
    }
}
