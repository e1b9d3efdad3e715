/*
 * Holder whose item view is a DramaStreamItemPager; each bind pushes the position's DramaInfo into
 * that pager.
 */
package com.ixvitia.business.dramacontent.api.view.hodler;

import android.content.Context;
import android.view.View;

import com.ixvitia.business.dramacontent.api.view.pager.DramaStreamItemPager;
import com.ixvitia.business.dramacontent.common.bean.DramaInfo;

public class DramaStreamPagerHolder extends DramaPagerBaseHolder{
    private DramaStreamItemPager pager;
    public DramaStreamPagerHolder(View itemView) {
        super(itemView);
        // create always passes a DramaStreamItemPager; any other view type here throws
        // ClassCastException.
        pager=(DramaStreamItemPager) itemView;
    }
    public static DramaStreamPagerHolder create(Context context){
        DramaStreamItemPager pager=new DramaStreamItemPager(context);
        return new DramaStreamPagerHolder(pager);
    }

    @Override
    public void bind(Context context, DramaInfo dramaInfo, int position) {
        super.bind(context, dramaInfo, position);
        // Runs after base bind, so layout params and context are already set when the pager
        // receives data.
        pager.bindData(dramaInfo);
    }
}
