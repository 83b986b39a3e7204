/*
 * Lists purchasable packages as text rows and reports the tapped package to a
 * PackageSelectListener. Each label reads prefix, duration, " - ", price: prefix "Plan", duration
 * "30" and price "5" give "Plan 30 - 5".
 */
package com.weltatec.moviflix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltatec.moviflix.R;
import com.weltatec.moviflix.network.model.PackageItem;

import java.util.List;

public class PackageAdapter extends RecyclerView.Adapter<PackageAdapter.PackageViewHolder>{

    public class PackageViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        TextView label;

        public PackageViewHolder(View view) {
            super(view);
            layout = view.findViewById(R.id.linear_layout);
            label = view.findViewById(R.id.package_tv);
            // Set once per holder; getAdapterPosition is looked up at tap time, so a reused holder
            // reports the package it shows now, not the one it was created for.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null){
                        // The listener is read at tap time, so one set after the rows exist still
                        // receives taps; without one the tap is ignored.
                        listener.onPackageSelected(packages.get(getAdapterPosition()));
                    }
                }
            });
        }
    }

    private PackageSelectListener listener;
    private Context context;
    private List<PackageItem> packages;
    private String prefix;

    public interface PackageSelectListener{
        void onPackageSelected(PackageItem item);
    }

    public PackageAdapter(Context context, List<PackageItem> packages, String prefix){
        this.context = context;
        this.packages = packages;
        this.prefix = prefix;
    }
    @Override
    public PackageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context passed to the constructor, not with the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_package_item_2, parent, false);
        return new PackageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PackageViewHolder holder, int position) {
        PackageItem item = packages.get(position);
        // A null entry leaves the label unchanged, so a reused holder keeps the text of its
        // previous item.
        if(item != null){
            holder.label.setText(prefix + " "+item.getDuration()+ " - " + item.getPrice());
        }
    }

    public void setListener(PackageSelectListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return packages.size();
    }
}
