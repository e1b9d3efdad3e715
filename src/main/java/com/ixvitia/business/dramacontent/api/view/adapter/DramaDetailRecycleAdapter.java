/*
 * Feeds a RecyclerView one page per entry in a single DramaInfo's list, each page a
 * DramaDetailItemPager built around that same DramaInfo. Every holder's bind receives the whole
 * DramaInfo plus the position, and the position picks which episode that page shows.
 */
package com.ixvitia.business.dramacontent.api.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvitia.business.dramacontent.api.view.hodler.DramaDetailPagerHolder;
import com.ixvitia.business.dramacontent.api.view.hodler.DramaPagerBaseHolder;
import com.ixvitia.business.dramacontent.common.bean.DramaInfo;

public class DramaDetailRecycleAdapter extends RecyclerView.Adapter<DramaPagerBaseHolder> {
    private Context context;
    private DramaInfo dramaInfo;
    private RecyclerView recyclerView;

    public DramaDetailRecycleAdapter(Context context, DramaInfo dramaInfo,RecyclerView recyclerView) {
        this.context = context;
        this.dramaInfo = dramaInfo;
        this.recyclerView=recyclerView;
    }
    /**
     * Returns the bound item view at an adapter position, or null when no RecyclerView was given
     * or that position has no laid-out holder.
     */
    public View findItemView(int index){
        if(recyclerView!=null){
            RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(index);
            if(viewHolder!=null){
                return viewHolder.itemView;
            }
        }
        return null;
    }
    @Override
    public void onBindViewHolder(DramaPagerBaseHolder holder, int position) {
        holder.bind(context,dramaInfo,position);
    }

    @Override
    public DramaPagerBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // parent and viewType are ignored, so every holder is of the same kind.
        return DramaDetailPagerHolder.create(dramaInfo,context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero pages.
        return dramaInfo.getDramaInfoList()!=null ? dramaInfo.getDramaInfoList().size() : 0;
    }
}
