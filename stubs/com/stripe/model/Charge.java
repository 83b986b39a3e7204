// Stand-in for stripe-java's Charge (Stripe's services can't be reached here): it answers unpaid,
// so every charge is declined unless a test has called setPaying(true); without a secret key it
// is refused.
package com.stripe.model;

import com.stripe.Stripe;
import com.stripe.exception.APIConnectionException;
import com.stripe.exception.APIException;
import com.stripe.exception.AuthenticationException;
import com.stripe.exception.CardException;
import com.stripe.exception.InvalidRequestException;

import java.util.Map;
import java.util.UUID;

public class Charge {
    private static volatile boolean paying;
    private String id;
    private Long amount;

    /** For tests only: lets the following charges pass (true) or declines them again (false). */
    public static void setPaying(boolean pays) {
        paying = pays;
    }

    public static Charge create(Map<String, Object> params) throws AuthenticationException,
            InvalidRequestException, APIConnectionException, CardException, APIException {
        if (Stripe.apiKey == null || Stripe.apiKey.isEmpty()) {
            throw new AuthenticationException("No API key provided");
        }
        if (params.get("source") == null || params.get("amount") == null) {
            throw new InvalidRequestException("Missing source or amount");
        }
        if (!paying) {
            throw new CardException("Your card was declined.");
        }
        Charge charge = new Charge();
        charge.id = "ch_" + UUID.randomUUID().toString().replace("-", "");
        charge.amount = Long.valueOf(params.get("amount").toString());
        return charge;
    }

    public String getId() {
        return id;
    }

    public Long getAmount() {
        return amount;
    }
}
