// Stand-in for stripe-android's Stripe client (Stripe's services can't be reached here): a card
// that passes validation gets a new token; a missing key or an invalid card is an error.
package com.stripe.android;

import android.content.Context;

import com.stripe.android.model.Card;
import com.stripe.android.model.Token;

import java.util.UUID;

public class Stripe {
    private final String publishableKey;

    public Stripe(Context context, String publishableKey) {
        this.publishableKey = publishableKey;
    }

    /**
     * The callback runs at once on the caller's thread here, while stripe-android calls back after
     * a network request.
     */
    public void createCardToken(Card card, ApiResultCallback<Token> callback) {
        if (publishableKey == null || publishableKey.isEmpty()) {
            callback.onError(new IllegalArgumentException("Invalid publishable key"));
        } else if (!card.validateCard()) {
            callback.onError(new IllegalArgumentException("Invalid card"));
        } else {
            callback.onSuccess(new Token("tok_" + UUID.randomUUID().toString().replace("-", "")));
        }
    }
}
