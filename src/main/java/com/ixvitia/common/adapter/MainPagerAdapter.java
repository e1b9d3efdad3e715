/*
 * Serves TaggedPager views to a ViewPager straight from the list given to the constructor. Each
 * view is added to the container on instantiate and removed on destroy, and no page titles are
 * provided.
 */
package com.ixvitia.common.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.ixvitia.business.main.view.pager.TaggedPager;

import java.util.List;

public class MainPagerAdapter extends PagerAdapter {

    public List<TaggedPager> pageViews;

    public MainPagerAdapter(List<TaggedPager> pageViews){
        this.pageViews = pageViews;
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Forces a rebuild of all pages on notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View p = pageViews.get(position);
		container.addView(p);
		return p;
	}
}
