// Stand-in for stripe-android's Card: number, expiry and CVC, with the usual checks (Luhn, a
// month that hasn't passed, a 3- or 4-digit CVC).
package com.stripe.android.model;

import java.util.Calendar;

public class Card {
    private final String number;
    private final int expMonth;
    private final int expYear;
    private final String cvc;

    public Card(String number, int expMonth, int expYear, String cvc) {
        this.number = number;
        this.expMonth = expMonth;
        this.expYear = expYear;
        this.cvc = cvc;
    }

    public boolean validateCard() {
        // Unlike stripe-android, lengths don't depend on card brand: any 13–19 digit number and
        // any 3- or 4-digit CVC pass this check.
        if (number == null || !number.matches("\\d{13,19}") || cvc == null || !cvc.matches("\\d{3,4}")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int digit = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                digit *= 2;
                if (digit > 9) digit -= 9;
            }
            sum += digit;
        }
        Calendar now = Calendar.getInstance();
        int year = expYear < 100 ? 2000 + expYear : expYear;
        boolean expired = year < now.get(Calendar.YEAR)
                || (year == now.get(Calendar.YEAR) && expMonth < now.get(Calendar.MONTH) + 1);
        return sum % 10 == 0 && expMonth >= 1 && expMonth <= 12 && !expired;
    }
}
