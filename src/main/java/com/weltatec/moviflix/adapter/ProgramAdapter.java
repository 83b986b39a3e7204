/*
 * Lists program schedule entries as rows with a title and a time, and passes a tapped entry to a
 * ProgramSelectListener only after an interstitial ad completes. A row animates when its position
 * is higher than any bound before. A scroll listener attached to the RecyclerView clears the
 * animate flag that controls the animation id.
 */
package com.weltatec.moviflix.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.weltatec.moviflix.R;
import com.weltatec.moviflix.model.ProgramSchedule;
import com.weltatec.moviflix.utils.AnimationUtils;
import com.gardevel.adsdk.AdManager;

import java.util.List;

public class ProgramAdapter extends  RecyclerView.Adapter<ProgramAdapter.ProgramViewHolder>{

    public class ProgramViewHolder extends RecyclerView.ViewHolder {
        TextView timeText, typeText;
        LinearLayout itemLayout;

        public ProgramViewHolder(View view) {
            super(view);
            timeText = view.findViewById(R.id.program_time_tv);
            typeText = view.findViewById(R.id.program_type_tv);
            itemLayout = view.findViewById(R.id.item_layout);
        }
    }

    private ProgramSelectListener listener;
    /**
     * Highest position animated so far; -1 makes position 0 count as new on the first bind.
     */
    private int lastPosition = -1;
    private boolean animate = true;
    private int animDuration = 2;
    private List<ProgramSchedule> programs;
    private Activity activity;

    public interface ProgramSelectListener{
        void onProgramSelected(ProgramSchedule programSchedule);
    }

    public ProgramAdapter(List<ProgramSchedule> programs, Activity activity){
        this.programs = programs;
        this.activity = activity;
    }

    /**
     * Example: binding 0, 1, 2 animates with ids 0, 1, 2 and sets lastPosition to 2; a later bind
     * of 1 is skipped entirely.
     */
    private void animateItem(View view, int position) {
        if (position > lastPosition) {
            int animId;
            if (animate) animId = position;
            else animId = -1;
            AnimationUtils.animate(view, animId, animDuration);
            lastPosition = position;
        }
    }

    @Override
    public void onBindViewHolder(ProgramViewHolder holder, int position) {
        final ProgramSchedule program = programs.get(position);
        // A null entry keeps the text the reused row showed before, yet the row still gets a click
        // listener for that null entry.
        if(program != null){
            holder.typeText.setText(program.getTitle());
            holder.timeText.setText(program.getTime());
        }
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener at tap time no ad is requested; the field is read again when
                // the ad completes.
                if(listener != null){
                    AdManager.getInstance(activity).showInterstitialAd(activity, new AdManager.AdCompleteListener() {
                        @Override
                        public void onComplete() {
                            // program is the entry captured when this row was bound, not looked up
                            // again by position.
                            listener.onProgramSelected(program);
                        }
                    }, "", AdManager.innerClickCount);
                }
            }
        });
        // Only positions past lastPosition animate. After any scroll-state change, animate
        // receives -1 instead of the position.
        animateItem(holder.itemView, position);
    }

    @Override
    public ProgramViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_program_item, parent, false);
        return new ProgramViewHolder(view);
    }

    public void setListener(ProgramSelectListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return programs.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Each attach adds another scroll listener. This class never sets animate back to true, so
        // the first scroll-state change ends position-based animation ids for the adapter's
        // lifetime.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                animate = false;
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
        super.onAttachedToRecyclerView(recyclerView);
    }
}
