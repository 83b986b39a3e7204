// Stand-in for stripe-android's result callback (Stripe's services can't be reached here).
package com.stripe.android;

public interface ApiResultCallback<ResultType> {
    void onSuccess(ResultType result);

    void onError(Exception e);
}
