/*
 * Serves BasePager views to a ViewPager, one page per list entry, with titles from the parallel
 * titles list at the same index. Each view is its own page key, so isViewFromObject compares
 * identity.
 */
package com.ixvitia.common.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.ixvitia.business.main.view.pager.BasePager;

import java.util.List;

public class HomePagerAdapter extends PagerAdapter {

    public List<BasePager> pageViews;
    public List<String> titles;

    public HomePagerAdapter(List<BasePager> pageViews, List<String> titles){
        this.pageViews = pageViews;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as changed, so notifyDataSetChanged re-instantiates all
        // pages.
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

	/**
	 * @param position The position of the title requested
	 *
	 * @return A title for the requested page
	 */
	@Nullable
	@Override
	public CharSequence getPageTitle(int position) {
		// titles must be at least as long as pageViews, or this get throws for the extra
		// positions.
		return titles.get(position);
	}
}
