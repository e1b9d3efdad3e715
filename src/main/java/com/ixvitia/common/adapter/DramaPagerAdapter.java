/*
 * Supplies ViewPager pages from the public pageViews list and their titles from the public tabs
 * list. No constructor sets either list, so callers must assign both before the pager asks for a
 * count. Each BasePager view is its own page key, added to the container on instantiate and
 * removed on destroy.
 */
package com.ixvitia.common.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.ixvitia.business.dramacontent.common.bean.DramaTab;
import com.ixvitia.business.main.view.pager.BasePager;

import java.util.List;

public class DramaPagerAdapter extends PagerAdapter {

    public List<BasePager> pageViews;
    public List<DramaTab> tabs;

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and re-create every page on notifyDataSetChanged, so
        // list changes show up.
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
	 * @return The label of the tab, or an empty string when there is no tab
	 */
	@Nullable
	@Override
	public CharSequence getPageTitle(int position) {
		DramaTab tab = tabs.get(position);
		if (tab!=null){
			return tab.getLabel();
		}else {
			return "";
		}
	}
}
