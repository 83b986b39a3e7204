/*
 * Lists Subscription records as rows holding a serial number, plan title, purchase date, and start
 * and end dates, each written straight into a TextView. The holder looks up the five views once
 * per inflated subscription_layout, and onBindViewHolder only sets text. There is no click
 * handling or animation.
 */
package com.weltatec.moviflix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltatec.moviflix.R;
import com.weltatec.moviflix.network.model.Subscription;

import java.util.List;

public class SubscriptionAdapter extends RecyclerView.Adapter<SubscriptionAdapter.SubscriptionViewHolder> {
    /**
     * Read by position on every bind; its size is the row count.
     */
    private List<Subscription> subscriptions;
    private Context context;

    public SubscriptionAdapter(List<Subscription> subscriptions, Context context) {
        this.subscriptions = subscriptions;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(SubscriptionViewHolder holder, int position) {
        Subscription item = subscriptions.get(position);
        // A null entry is skipped, so that row does not even get its serial number set.
        if (item != null) {
            // Java evaluates this left to right, so position + 1 is added as ints before the empty
            // string turns it into text: position 0 shows "1" and position 9 shows "10".
            holder.serialNo.setText(position + 1 + "");
            holder.plan.setText(item.getPlanTitle());
            holder.purchaseDate.setText(item.getPurchaseDate());
            holder.fromDate.setText(item.getStartDate());
            holder.toDate.setText(item.getEndDate());
        }
    }

    @Override
    public SubscriptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the stored context rather than the parent's, with attachToRoot false so
        // that RecyclerView adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.subscription_layout, parent, false);
        return new SubscriptionViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return subscriptions.size();
    }

    public class SubscriptionViewHolder extends RecyclerView.ViewHolder {
        TextView serialNo;
        TextView plan;
        TextView purchaseDate;
        TextView fromDate;
        TextView toDate;

        public SubscriptionViewHolder(View view) {
            super(view);
            serialNo = view.findViewById(R.id.serial_no_tv);
            plan = view.findViewById(R.id.plan_tv);
            purchaseDate = view.findViewById(R.id.purchase_date_tv);
            fromDate = view.findViewById(R.id.from_tv);
            toDate = view.findViewById(R.id.to_tv);
        }
    }
}
