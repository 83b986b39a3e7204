/*
 * Starts two separate requests on one SubscriptionService when the screen is created: the package
 * list, and the current user's subscriptions keyed by AccessChecker's user id. The callbacks may
 * finish in either order, and each attaches an adapter only to its own list. Choosing a package
 * sends that PackageItem to the payment screen as the package extra. A failure or a non-200
 * response leaves the matching list without an adapter.
 */
package com.weltatec.moviflix;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gardevel.adsdk.AdConfig;
import com.weltatec.moviflix.adapter.PackageAdapter;
import com.weltatec.moviflix.adapter.SubscriptionAdapter;
import com.weltatec.moviflix.network.RetrofitClient;
import com.weltatec.moviflix.network.model.PackageItem;
import com.weltatec.moviflix.network.model.Subscription;
import com.weltatec.moviflix.network.service.SubscriptionService;
import com.weltatec.moviflix.utils.AccessChecker;
import com.weltatec.moviflix.utils.ActivityInitializer;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The server's packages, each opening the card payment, and the user's subscriptions. */
public class SubscriptionActivity extends AppCompatActivity {
    /**
     * These are kept in fields because the callbacks attach adapters after onCreate returns.
     */
    private RecyclerView packageList;
    private RecyclerView subscriptionList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInitializer.initialize(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription);

        packageList = findViewById(R.id.package_rv);
        packageList.setLayoutManager(new LinearLayoutManager(this));
        subscriptionList = findViewById(R.id.subscription_rv);
        subscriptionList.setLayoutManager(new LinearLayoutManager(this));

        SubscriptionService service = RetrofitClient.getRetrofitInstance().create(SubscriptionService.class);
        service.getPackages(AdConfig.apiKey).enqueue(new Callback<List<PackageItem>>() {
            @Override
            public void onResponse(Call<List<PackageItem>> call, Response<List<PackageItem>> response) {
                if (response.code() == 200 && response.body() != null) {
                    // A new adapter is built for each response over the returned list, with the
                    // localized buy label passed in.
                    PackageAdapter adapter = new PackageAdapter(SubscriptionActivity.this, response.body(), getString(R.string.buy));
                    adapter.setListener(new PackageAdapter.PackageSelectListener() {
                        @Override
                        public void onPackageSelected(PackageItem item) {
                            Intent intent = new Intent(SubscriptionActivity.this, StripePaymentActivity.class);
                            // The whole PackageItem travels in the intent, so it has to be
                            // Serializable or Parcelable for putExtra to take it.
                            intent.putExtra("package", item);
                            startActivity(intent);
                        }
                    });
                    packageList.setAdapter(adapter);
                }
            }

            @Override
            public void onFailure(Call<List<PackageItem>> call, Throwable t) {
                // A transport error is only printed to the log, and the package list stays empty.
                t.printStackTrace();
            }
        });
        // This request runs alongside the package request, using the user id from AccessChecker.
        service.getSubscriptions(AdConfig.apiKey, AccessChecker.getUserId(this)).enqueue(new Callback<List<Subscription>>() {
            @Override
            public void onResponse(Call<List<Subscription>> call, Response<List<Subscription>> response) {
                // Only a 200 with a body attaches the adapter; otherwise the list stays empty.
                if (response.code() == 200 && response.body() != null) {
                    subscriptionList.setAdapter(new SubscriptionAdapter(response.body(), SubscriptionActivity.this));
                }
            }

            @Override
            public void onFailure(Call<List<Subscription>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }
}
