/*
 * Supplies a view pager with a fixed list of history fragments, indexed by position; both
 * constructors store the list in the field that getItem and getCount read. Because getItemPosition
 * reports every page as gone, each notifyDataSetChanged makes the pager rebuild all pages from
 * getItem.
 */
package com.valtaren.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.valtaren.ui.history.HistoryStatusFragment;

import java.util.ArrayList;
import java.util.List;

public class HomePageAdapter extends FragmentStatePagerAdapter {

    private Context context;
    private List<HistoryStatusFragment> hotIssuesList;
    
    private List<HistoryStatusFragment> fragments=null;

    public HomePageAdapter(Context context, FragmentManager fm,
            ArrayList<HistoryStatusFragment> fragments2) {
        super(fm);
        this.context=context;
        fragments=fragments2;
        notifyDataSetChanged();
    }
    /**
     * Overload resolution picks the ArrayList constructor when the caller's static type is
     * ArrayList; only this constructor also fills hotIssuesList.
     */
    public HomePageAdapter(Context context, FragmentManager fm,
            List<HistoryStatusFragment> hotIssuesList) {
        super(fm);
        this.context = context;
        this.hotIssuesList = hotIssuesList;
        fragments = hotIssuesList;
        notifyDataSetChanged();
    }

    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
    @Override
    public int getItemPosition(Object object) {
        //不能少最重要的一个方法，不然监听不到数据更新
        return POSITION_NONE;
    }
}
