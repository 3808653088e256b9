/*
 * Hosts three browse pages in a ViewPager with a matching action-bar tab for each page. Titles
 * come from the browse_title array, and the fragments are added in a fixed order: top, list, then
 * new. Choosing a tab moves the pager, and page changes are reported to BrowsePageListener, which
 * is given the action bar.
 */
package com.weltavan;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;

import com.weltavan.browse.BrowseListFragment;
import com.weltavan.browse.BrowseNewFragment;
import com.weltavan.browse.BrowseTopFragment;

import java.util.ArrayList;

public class BrowseActivity extends BaseBackActivity implements ActionBar.TabListener 
{
	private ViewPager pager;
	private BrowsePagerAdapter pagerAdapter;
	
	ArrayList<Fragment> fragments;
	String[] titles;
	
	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.activity_main);
		
		// Banner
		AdHelper.showBannerAd(this);
		
		ActionBar actionBar = this.getSupportActionBar();
		// tab navigation mode
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setIcon(R.drawable.ic_action_home);
		actionBar.setTitle(R.string.action_browse);
		actionBar.setHomeAsUpIndicator(R.drawable.ic_ab_back_holo_dark);
		actionBar.show();
		
		// init view pager
        titles = getResources().getStringArray(R.array.browse_title);
        // Filled before the pager adapter is created with this activity, in the order top, list,
        // new.
        fragments = new ArrayList<Fragment>();
        
        BrowseTopFragment topFragment = BrowseTopFragment.getInstance();
		BrowseListFragment listFragment = BrowseListFragment.getInstance();
		BrowseNewFragment newFragment = BrowseNewFragment.getInstance();
        
		fragments.add(topFragment);
		fragments.add(listFragment);
		fragments.add(newFragment);
        
        this.pagerAdapter = new BrowsePagerAdapter(this, getSupportFragmentManager());
        this.pager = (ViewPager) this.findViewById(R.id.pager);
        this.pager.setAdapter(this.pagerAdapter);
        this.pager.setOnPageChangeListener(new BrowsePageListener(this, actionBar));
        // With three pages and a limit of 2, every page is within two steps of the current one, so
        // the pager keeps all three alive while swiping.
        this.pager.setOffscreenPageLimit(2);
        
        // For each of the sections in the app, add a tab to the action bar.
        for (int i = 0; i < this.pagerAdapter.getCount(); i++) {
            // Create a tab with text corresponding to the page title defined by
            // the adapter. Also specify this Activity object as the
            // tab's callback.
            actionBar.addTab(actionBar.newTab()
                            .setText(this.pagerAdapter.getPageTitle(i))
                            .setTabListener(this));
        }
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		// Tab positions match pager pages because exactly one tab is added per adapter page, in
		// page order.
		this.pager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {}
}
