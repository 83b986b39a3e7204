/*
 * Shows navigation entries as grid cards when mode is "grid" and as list rows otherwise, and
 * reports taps to a NavItemListener with the item, position and holder. Position 0 is drawn
 * highlighted and kept in selectedHolder; applyColors repaints that holder and an optional given
 * one in the unselected style, which lets a listener move the highlight. Icons are found by name
 * among the app's drawables.
 */
package com.weltatec.moviflix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.weltatec.moviflix.R;
import com.weltatec.moviflix.model.NavItem;

import java.util.ArrayList;
import java.util.List;

public class NavAdapter extends RecyclerView.Adapter<NavAdapter.NavViewHolder>{
    private NavItemListener listener;
    /**
     * Holder bound at position 0; it stays null until that bind happens, and applyColors
     * dereferences it whenever its position argument is not 0.
     */
    NavViewHolder selectedHolder;
    private List<NavItem> items = new ArrayList<>();
    private Context context;
    /**
     * "grid" selects the card layout and any other value the list layout; the constructor turns
     * null into "". The holder constructor also reads it, so it is set before any holder exists.
     */
    private String mode;

    public class NavViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;
        public CardView card;
        public LinearLayout itemLayout, selectedLayout;
        public NavViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.image);
            title = view.findViewById(R.id.name);
            // Only the chosen layout's views are looked up, so card is null in list mode, and
            // itemLayout and selectedLayout are null in grid mode.
            if(mode.equals("grid")){
                card = view.findViewById(R.id.card_view_home);
            }else {
                itemLayout = view.findViewById(R.id.item_layout);
                selectedLayout = view.findViewById(R.id.selected_layout);
            }
        }
    }

    public interface NavItemListener{
        void onItemClick(View view, NavItem item, int pos, NavViewHolder holder);
    }

    public NavAdapter(Context context, List<NavItem> items, String mode){
        this.items = items;
        this.context = context;
        this.mode = mode == null ? "" : mode;
    }

    /**
     * getIdentifier returns 0 when no drawable has that name, so an icon name without a matching
     * drawable yields 0.
     */
    public static int getDrawableId(Context context, String name) {
        String resourcePath = "drawable/" + name;
        return context.getResources().getIdentifier(resourcePath, null, context.getPackageName());
    }

    /**
     * For a non-zero position it first resets selectedHolder, then the given holder if it is not
     * null. In grid mode color becomes the card background and the title turns grey_60. In list
     * mode color is not used: the title gets default_text and the selection background becomes
     * transparent.
     */
    public void applyColors(NavViewHolder holder, int position, int color){
        if(position != 0){
            if(mode.equals("grid")){
                selectedHolder.card.setCardBackgroundColor(context.getResources().getColor(color));
                selectedHolder.title.setTextColor(context.getResources().getColor(R.color.grey_60));
            }else {
                selectedHolder.title.setTextColor(context.getResources().getColor(R.color.default_text));
                selectedHolder.selectedLayout.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            }
        }
        if(holder != null){
            if(mode.equals("grid")){
                holder.card.setCardBackgroundColor(context.getResources().getColor(color));
                holder.title.setTextColor(context.getResources().getColor(R.color.grey_60));
            }else {
                holder.title.setTextColor(context.getResources().getColor(R.color.default_text));
                holder.selectedLayout.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            }
        }
    }

    @Override
    public void onBindViewHolder(NavViewHolder holder, int position) {
        NavItem item = items.get(position);
        if(position == 0){
            // The remembered holder may get recycled for another position later; that bind
            // paints it unselected.
            selectedHolder = holder;
            if(mode.equals("grid")){
                holder.card.setCardBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                holder.title.setTextColor(context.getResources().getColor(R.color.white));
            }else{
                holder.selectedLayout.setBackground(context.getResources().getDrawable(R.drawable.round_grey_transparent));
                holder.title.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            }
        }else if(holder == selectedHolder){
            boolean dark = context.getSharedPreferences("push", Context.MODE_PRIVATE).getBoolean("dark", false);
            applyColors(holder, 0, dark ? R.color.nav_bg : R.color.white);
        }
        holder.title.setText(item.getTitle());
        holder.icon.setImageResource(getDrawableId(context, item.getIconName()));
        if(mode.equals("grid")){
            // Both listener and items.get(position) are read at tap time, with the position from
            // this bind, so a listener set after binding still receives the tap.
            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null){
                        listener.onItemClick(view, items.get(position), position, holder);
                    }
                }
            });
        }else {
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null){
                        listener.onItemClick(view,items.get(position), position, holder);
                    }
                }
            });
        }
    }

    @Override
    public NavViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mode.equals("grid") ? LayoutInflater.from(parent.getContext()).inflate(R.layout.card_nav_view, parent, false) : LayoutInflater.from(parent.getContext()).inflate(R.layout.card_nav_view_2, parent, false);
        return new NavViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setListener(NavItemListener listener){
        this.listener = listener;
    }
}
