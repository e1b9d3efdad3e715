/*
 * Feeds a RecyclerView one page per DramaInfo in a list, each page a DramaStreamItemPager that its
 * holder fills on bind. Unlike the detail adapter, each position gets its own DramaInfo rather
 * than a shared one.
 */
package com.ixvitia.business.dramacontent.api.view.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvitia.business.dramacontent.api.view.hodler.DramaPagerBaseHolder;
import com.ixvitia.business.dramacontent.api.view.hodler.DramaStreamPagerHolder;
import com.ixvitia.business.dramacontent.common.bean.DramaInfo;

import java.util.List;

public class DramaStreamRecycleAdapter extends RecyclerView.Adapter<DramaPagerBaseHolder> {
    private Context context;
    private List<DramaInfo> dramaList;
    private RecyclerView recyclerView;

    public DramaStreamRecycleAdapter(Context context, List<DramaInfo> dramaList, RecyclerView recyclerView) {
        this.context = context;
        this.dramaList = dramaList;
        this.recyclerView = recyclerView;
    }
    /**
     * Returns the item view bound at an adapter position, or null when the RecyclerView is null or
     * no holder is attached there right now.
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
        // Position indexes dramaList directly, so the list must not change size without the
        // adapter being notified.
        holder.bind(context,dramaList.get(position),position);
    }

    @Override
    public DramaPagerBaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return  DramaStreamPagerHolder.create(context);
    }

    @Override
    public int getItemCount() {
        // A null list yields no items.
        return dramaList!=null ? dramaList.size() : 0;
    }
}
