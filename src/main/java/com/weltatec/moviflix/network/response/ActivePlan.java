package com.weltatec.moviflix.network.response;

/** The user's active subscription plan, as the server sends it. */
public class ActivePlan {
    // placeholder: [account]
}
