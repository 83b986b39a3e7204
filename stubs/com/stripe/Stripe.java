// Stand-in for stripe-java's global settings (Stripe's services can't be reached here).
package com.stripe;

public class Stripe {
    public static volatile String apiKey;
}
