/*
 * Holder whose item view is a DramaDetailItemPager; binding moves that pager to the episode at the
 * adapter position.
 */
package com.ixvitia.business.dramacontent.api.view.hodler;

import android.content.Context;
import android.view.View;

import com.ixvitia.business.dramacontent.api.view.pager.DramaDetailItemPager;
import com.ixvitia.business.dramacontent.common.bean.DramaInfo;

public class DramaDetailPagerHolder extends DramaPagerBaseHolder{
    private DramaDetailItemPager pager;
    public DramaDetailPagerHolder(View itemView) {
        super(itemView);
        // The cast requires itemView to be a DramaDetailItemPager, which create ensures; any other
        // view throws ClassCastException.
        pager=(DramaDetailItemPager) itemView;
    }
    public static DramaDetailPagerHolder create(DramaInfo dramaInfo,Context context){
        DramaDetailItemPager pager=new DramaDetailItemPager(dramaInfo,context);
        return new DramaDetailPagerHolder(pager);
    }
    @Override
    public void bind(Context context, DramaInfo dramaInfo, int position) {
        // Base bind runs first, so context and full-size layout params are set before the episode
        // is selected.
        super.bind(context, dramaInfo, position);
        pager.selectEpisode(position);
    }
}
