/*
 * Base RecyclerView holder for drama pages; bind records the context and sizes the item view.
 */
package com.ixvitia.business.dramacontent.api.view.hodler;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvitia.business.dramacontent.common.bean.DramaInfo;

public class DramaPagerBaseHolder extends RecyclerView.ViewHolder {
    protected Context context;
    public DramaPagerBaseHolder(View itemView) {
        super(itemView);
    }
    public void bind(Context context, DramaInfo dramaInfo,int position){
        this.context =context;
        // New MATCH_PARENT params on every bind make each page take the parent's full width and
        // height.
        itemView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
    }
}
