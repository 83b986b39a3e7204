// Stand-in for stripe-android's CardInputWidget: fields for the card number, expiry (MM/YY) and
// CVC; getCard() gives null until all three are filled in.
package com.stripe.android.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.stripe.android.model.Card;

public class CardInputWidget extends LinearLayout {
    private final EditText numberField;
    private final EditText expiryField;
    private final EditText cvcField;

    public CardInputWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        numberField = addField(context, "Card number", 3, InputType.TYPE_CLASS_NUMBER);
        expiryField = addField(context, "MM/YY", 1, InputType.TYPE_CLASS_DATETIME);
        cvcField = addField(context, "CVC", 1, InputType.TYPE_CLASS_NUMBER);
    }

    private EditText addField(Context context, String hint, int weight, int inputType) {
        EditText field = new EditText(context);
        field.setHint(hint);
        field.setInputType(inputType);
        addView(field, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return field;
    }

    /**
     * Unlike stripe-android, which returns null for any invalid entry, this gives an unchecked
     * Card for any non-empty number and CVC with two numeric expiry parts.
     */
    public Card getCard() {
        String number = numberField.getText().toString().replace(" ", "");
        String[] expiry = expiryField.getText().toString().trim().split("/");
        String cvc = cvcField.getText().toString().trim();
        if (number.isEmpty() || cvc.isEmpty() || expiry.length != 2) {
            return null;
        }
        try {
            return new Card(number, Integer.parseInt(expiry[0].trim()), Integer.parseInt(expiry[1].trim()), cvc);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
