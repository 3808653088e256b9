/*
 * Entry screen: sets up ads, loads AppSettings and FavoriteManager, shows the role dialog on first
 * run, builds three tabbed pages, configures the image loader and may start an update check.
 * onCreate fixes the order, initialising both managers before anything reads them and calling
 * initUi after setContentView so the pager can be found. The options menu opens the search,
 * browse, download or settings screens, two dialogs or a share chooser. On destroy a
 * cache-clearing task is started when caching is enabled.
 */
package com.weltavan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import com.weltavan.browse.BookcaseFragment;
import com.weltavan.browse.FavoriteFragment;
import com.weltavan.browse.ServerControlFragment;
import com.weltavan.download.UpdateChecker;
import com.weltavan.prefs.AppSettings;
import com.weltavan.prefs.FavoriteManager;
import com.weltavan.recommend.RecommendDialog;
import com.weltavan.recommend.RoleDialog;
import com.weltavan.util.FileUtils;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity implements ActionBar.TabListener {
	UpdateChecker updateChecker;
	Handler handler = new Handler();
	private MainPagerAdapter pagerAdapter;
	private ViewPager pager;
	
	ArrayList<Fragment> fragments;
	String[] titles;
	
	private void initUi() {
		// View Pager
        ActionBar actionBar = this.getSupportActionBar();
        // tab navigation mode
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        // Up navigation is off and the title is hidden on this screen; the tabs carry the labels.
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setIcon(R.drawable.ic_launcher);
        actionBar.show();
        
        titles = getResources().getStringArray(R.array.view_title);
        // Filled before MainPagerAdapter is created with this activity, in the order favorites,
        // bookcase, server control.
        fragments = new ArrayList<Fragment>();
        
        FavoriteFragment favoriteFragment = FavoriteFragment.getInstance();
		BookcaseFragment bookcaseFragment = BookcaseFragment.getInstance();
		ServerControlFragment serverControlFragment = ServerControlFragment.getInstance();
        
		fragments.add(favoriteFragment);
		fragments.add(bookcaseFragment);
		fragments.add(serverControlFragment);
        
        this.pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());
        this.pager = (ViewPager) this.findViewById(R.id.pager);
        this.pager.setAdapter(pagerAdapter);
        this.pager.setOnPageChangeListener(new MainPageChangeListener(this, actionBar));
        // With three pages, a limit of 2 keeps every page alive whichever one is shown.
        this.pager.setOffscreenPageLimit(2);
        
        // For each of the sections in the app, add a tab to the action bar.
        for (int i = 0; i < this.pagerAdapter.getCount(); i++) {
            // Create a tab with text corresponding to the page title defined by
            // the adapter. Also specify this Activity object as the
            // tab's callback.
            actionBar.addTab(actionBar.newTab()
                            .setText(pagerAdapter.getPageTitle(i))
                            .setTabListener(this));
        }
		
		// Image loader config
        com.nostra13.universalimageloader.core.DisplayImageOptions options = new com.nostra13.universalimageloader.core.DisplayImageOptions.Builder()
        		.cacheInMemory(true)
        		.cacheOnDisk(true)
        		.considerExifParams(true)
        		.bitmapConfig(Bitmap.Config.RGB_565)
        		.displayer(new RoundedBitmapDisplayer(10))
        		.build();
        
        // By default, images are cached in memory and on disk, decoded as RGB_565 (2 bytes per
        // pixel rather than 4 for ARGB_8888), turned by their EXIF data and drawn with 10 px
        // rounded corners. Disk files are named by an MD5 of the image URI, only one size of each
        // image is kept in memory, and queued loads run newest first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
	            .threadPriority(3)
	            .denyCacheImageMultipleSizesInMemory()
	            .diskCacheFileNameGenerator(new Md5FileNameGenerator())
	            .tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO)
	            .writeDebugLogs()
	            .defaultDisplayImageOptions(options)
	            .build();
		
		// ImageLoader must be initialised like this before any display call.
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(config);
			
		// 確保目錄存在
		FileUtils.ensureDirectory(AppSettings.getInstance().getDefaultStoragePath());
	}
	
	/**
	 * 啟動更新檢查
	 */
	private void checkAutoUpdate() {
		// Starts InitTask on its own thread only when updates are turned on in settings.
		if (AppSettings.getInstance().isUpdateEnabled()) new Thread(new InitTask(this)).start();
	}
	
	private void showFirstRunDialog() {
		// 0 means the dialog has not been shown; the flag becomes 1 right after show(), so later
		// launches skip it unless the setting goes back to 0.
		if (AppSettings.getInstance().getRoleDialog() == 0) {
			new RoleDialog(this).show();
			AppSettings.getInstance().setRoleDialog(1);
		}
	}
	
	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		// Tab positions line up with pager pages because one tab is added per page, in order.
		this.pager.setCurrentItem(tab.getPosition());
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// Banner + Interstitial
		AdHelper.showInterstitialAd(this);
		AdHelper.showBannerAd(this);
		
		// Both managers are initialised before showFirstRunDialog and initUi read from
		// AppSettings.
		AppSettings.getInstance().init(this);
		FavoriteManager.getInstance().init(this);
		
		// first run role dialog
		this.showFirstRunDialog();
		
		// Initialize
		this.initUi();
		
		// 自動更新
		this.checkAutoUpdate();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true lets the inflated menu show.
		return true;
	}
	
	@Override
	protected void onDestroy() {
		if (AppSettings.getInstance().isCacheEnabled()) {
			// The setting is read at destroy time, and the cleanup runs on a new thread that can
			// outlive this activity.
			new Thread(new ClearCacheTask(this)).start();
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		// Each case opens a screen or dialog and breaks; every path then returns whatever super
		// returns.
		case R.id.action_search:
			Intent searchIntent = new Intent();
			searchIntent.setClass(this, SearchActivity.class);
			this.startActivity(searchIntent);
			break;
		case R.id.action_browse:
			Intent browseIntent = new Intent();
			browseIntent.setClass(this, BrowseActivity.class);
			this.startActivity(browseIntent);
			break;
		case R.id.action_download:
			Intent downloadIntent = new Intent();
			downloadIntent.setClass(this, DownloadManagerActivity.class);
			this.startActivity(downloadIntent);
			break;
		case R.id.action_settings:
			Intent settingIntent = new Intent();
			settingIntent.setClass(this, SettingActivity.class);
			this.startActivity(settingIntent);
			break;
		case R.id.action_share:
			Intent i = new Intent(Intent.ACTION_SEND);
			i.setType("text/plain");
			String title = getString(R.string.msg_101);
			String text = getString(R.string.msg_102);
			i.putExtra(Intent.EXTRA_TEXT, text);
			if (title != null) { i.putExtra(Intent.EXTRA_SUBJECT, title); }
			this.startActivity(Intent.createChooser(i, this.getString(R.string.action_share)));
			break;
		case R.id.action_recommend:
			RecommendDialog recommendDialog = new RecommendDialog(this);
			// With setCancelable(false) the back key cannot dismiss this dialog.
			recommendDialog.setCancelable(false);
			recommendDialog.show();
			break;
		case R.id.action_role:
			RoleDialog roleDialog = new RoleDialog(this);
			roleDialog.show();
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {}
	
	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {}
}
