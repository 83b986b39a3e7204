package com.weltatec.moviflix;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.weltatec.moviflix.database.LocalDataStore;
import com.weltatec.moviflix.network.RetrofitClient;
import com.weltatec.moviflix.network.service.PaymentService;
import com.weltatec.moviflix.network.service.SubscriptionService;
import com.weltatec.moviflix.network.model.PackageItem;
import com.weltatec.moviflix.network.response.ActivePlan;
import com.weltatec.moviflix.network.response.dto.AccountInfo;
import com.weltatec.moviflix.utils.AccessChecker;
import com.weltatec.moviflix.utils.MessageDialog;
import com.weltatec.moviflix.utils.AppHelper;
import com.google.android.material.textfield.TextInputEditText;
import com.stripe.android.ApiResultCallback;
import com.stripe.android.Stripe;
import com.stripe.android.model.Card;
import com.stripe.android.model.Token;
import com.stripe.android.view.CardInputWidget;
import com.gardevel.adsdk.AdConfig;

import com.stripe.exception.APIConnectionException;
import com.stripe.exception.APIException;
import com.stripe.exception.AuthenticationException;
import com.stripe.exception.CardException;
import com.stripe.exception.InvalidRequestException;
import com.stripe.model.Charge;

import okhttp3.ResponseBody;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StripePaymentActivity extends AppCompatActivity {

    private static final String SIMPLE_NAME = StripePaymentActivity.class.getSimpleName();
    /* Data necessary to process payment - user token, amount, etc. */
    private String userToken;
    private PackageItem selectedPackage;
    /* Views */
    private Toolbar toolbar;
    private TextInputEditText cardNumberField;
    private TextInputEditText cardNameField;
    private TextInputEditText expiryDateField;
    private TextInputEditText cvvField;
    private Button submitButton;
    private ProgressBar progressBar;
    private CardInputWidget cardInputWidget;
    private boolean darkTheme;
    private String secretKey;
    private String publishableKey;
    private LocalDataStore dataStore;
    private int year, month;
    private Calendar calendar = Calendar.getInstance();

    private void createCharge(final String token) {
        com.stripe.Stripe.apiKey = secretKey;
        final Double amount = Double.valueOf(selectedPackage.getPrice()) * 100;
        final Map<String, Object> chargeParams = new HashMap<>();
        chargeParams.put("amount", String.valueOf(amount.intValue()));
        chargeParams.put("currency", AppHelper.currency);
        chargeParams.put("description", selectedPackage.getName());
        chargeParams.put("source", token);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    try {
                        Charge charge = Charge.create(chargeParams);
                        Log.d("charge", charge.getId());
                        submitPayment(charge, token);
                    } catch (AuthenticationException | InvalidRequestException | APIConnectionException | CardException | APIException e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    private void bindViews() {
        toolbar = findViewById(R.id.payment_toolbar);
        cardNumberField = findViewById(R.id.card_no_et);
        cardNameField = findViewById(R.id.card_name_et);
        expiryDateField = findViewById(R.id.valid_date_et);
        cvvField = findViewById(R.id.cvv_no_et);
        submitButton = findViewById(R.id.submit_bt);
        progressBar = findViewById(R.id.progress_bar);
        cardInputWidget = findViewById(R.id.card_iw);
    }

    private void refreshUserData() {
        SubscriptionService service = RetrofitClient.getRetrofitInstance().create(SubscriptionService.class);
        service.getActiveSubscription(AdConfig.apiKey, AccessChecker.getUserId(this)).enqueue(new Callback<ActivePlan>() {
            @Override
            public void onFailure(Call<ActivePlan> call, Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onResponse(Call<ActivePlan> call, Response<ActivePlan> response) {
                if (response.code() == 200) {
                    ActivePlan activePlan = response.body();
                    LocalDataStore ds = new LocalDataStore(getApplicationContext());
                    ds.deleteAllActivePlans();
                    ds.insertActivePlan(activePlan);
                    progressBar.setVisibility(View.GONE);
                    new MessageDialog(StripePaymentActivity.this)
                            .showSuccess(getResources().getString(R.string.payment_success));
                    Intent intent = new Intent(StripePaymentActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    private void updateExpiryDateText() {
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        String myFormat = "MM/yy";
        SimpleDateFormat dateFormat = new SimpleDateFormat(myFormat, Locale.US);
        expiryDateField.setText(dateFormat.format(calendar.getTime()));
    }

    public void submitPayment(Charge charge, String token) {
        PaymentService service = RetrofitClient.getRetrofitInstance().create(PaymentService.class);
        service.savePayment(
                AdConfig.apiKey,
                selectedPackage.getPlanId(),
                userToken,
                String.valueOf(charge.getAmount()),
                token,
                "Stripe"
        ).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                new MessageDialog(StripePaymentActivity.this)
                        .showError(getString(R.string.something_went_wrong));
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    refreshUserData();
                } else {
                    new MessageDialog(StripePaymentActivity.this)
                            .showError(getString(R.string.something_went_wrong));
                }
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences push = getSharedPreferences("push", 0);
        darkTheme = push.getBoolean("dark", false);
        if (darkTheme) {
            setTheme(R.style.AppThemeDark);
        } else {
            setTheme(R.style.AppThemeLight);
        }

        setContentView(R.layout.activity_stripe_payment);
        dataStore = new LocalDataStore(this);

        // Getting the passed data from previous activity
        Intent intent = getIntent();
        selectedPackage = (PackageItem) intent.getSerializableExtra("package");

        // binding views into field
        bindViews();

        // getting the logged-in user's id
        userToken = AccessChecker.getUserId(this);

        // getting the stripe keys
        AccountInfo keyInfo = dataStore.getConfigurationData().getAccountInfo();
        secretKey = keyInfo.getStripeSecretKey(); // secret key
        publishableKey = keyInfo.getStripePublishableKey(); // published key

        // if dark mode is enabled
        if (darkTheme) {
            toolbar.setBackgroundColor(getResources().getColor(R.color.black_window_light));
            submitButton.setBackground(getResources().getDrawable(R.drawable.btn_rounded_dark));
            cardInputWidget.setBackground(getResources().getDrawable(R.drawable.rounded_black_transparent));
        }

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("Payment For \"" + selectedPackage.getName() + "\"");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // updating field on selection
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateExpiryDateText();
            }
        };

        expiryDateField.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    new DatePickerDialog(
                            StripePaymentActivity.this,
                            date,
                            calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH)
                    ).show();
                }
                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CardInputWidget mCardInputWidget = findViewById(R.id.card_iw);
                Card card = mCardInputWidget.getCard();
                if (card != null) {
                    if (card.validateCard()) {
                        progressBar.setVisibility(View.VISIBLE);
                        submitButton.setVisibility(View.GONE);
                        Stripe stripe = new Stripe(StripePaymentActivity.this, publishableKey);
                        stripe.createCardToken(card, new ApiResultCallback<Token>() {
                            @Override
                            public void onSuccess(Token token) {
                                createCharge(token.getId());
                            }

                            @Override
                            public void onError(Exception error) {
                                Toast.makeText(StripePaymentActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        });
                    } else {
                        new MessageDialog(StripePaymentActivity.this)
                                .showError(getResources().getString(R.string.invalid_card));
                    }
                } else {
                    new MessageDialog(StripePaymentActivity.this)
                            .showError(getResources().getString(R.string.invalid_card));
                }
            }
        });
    }
}
