package com.weltatec.moviflix;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.weltatec.moviflix.database.LocalDataStore;
import com.weltatec.moviflix.network.model.User;
import com.weltatec.moviflix.network.response.ActivePlan;
import com.weltatec.moviflix.utils.AccessChecker;
import com.weltatec.moviflix.utils.ActivityInitializer;

/** The signed-in user's name, email and active plan, as stored by the login and the plan refresh. */
public class ProfileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInitializer.initialize(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);

        LocalDataStore store = new LocalDataStore(this);
        User user = store.getUserData();
        // With no stored user, the name and email fields keep the layout's text.
        if (user != null) {
            ((TextView) findViewById(R.id.name_tv)).setText(user.getName());
            ((TextView) findViewById(R.id.email_tv)).setText(user.getEmail());
        }
        // The plan's title and end date are read only when AccessChecker reports a subscription.
        ActivePlan plan = store.getActivePlan();
        // a stored plan that has expired is no active plan
        ((TextView) findViewById(R.id.active_plan_tv)).setText(AccessChecker.hasSubscription(this)
                ? getString(R.string.active_plan_until, plan.getPlanTitle(), plan.getEndDate())
                : getString(R.string.no_active_plan));
    }
}
