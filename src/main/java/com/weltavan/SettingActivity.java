/*
 * Settings screen for the comic download path, clearing the cache, checking for updates, and the
 * two auto flags for cache and update. Each checkbox mirrors an AppSettings flag, and tapping its
 * text label flips both the box and the flag. Tapping the path row opens FolderActivity, and
 * onResume reads the path again so a folder picked there shows on return.
 */
package com.weltavan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.weltavan.prefs.AppSettings;
import com.weltavan.util.FileUtils;

public class SettingActivity extends BaseBackActivity implements View.OnClickListener {
	private CheckBox cacheCheckBox;
	private CheckBox updateCheckBox;
	private LinearLayout downPathLayout;
	Handler handler = new Handler();
	
	private CompoundButton.OnCheckedChangeListener cacheCheckListener = new PreferenceToggleListener(this);
	private CompoundButton.OnCheckedChangeListener updateCheckListener = new AltPreferenceToggleListener(this);
	
	@Override
	public void initLayout(Bundle savedInstanceState) {
		setContentView(R.layout.activity_setting);
		
		ActionBar actionBar = this.getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setIcon(R.drawable.ic_action_home);
		actionBar.setTitle(R.string.action_setting);
		actionBar.setHomeAsUpIndicator(R.drawable.ic_ab_back_holo_dark);
		actionBar.show();
		
		this.downPathLayout = (LinearLayout)this.findViewById(R.id.layout_downpath);
		this.downPathLayout.setOnClickListener(this);
		
		((TextView) findViewById(R.id.txt_downpath)).setText(AppSettings.getInstance().getComicPath());
		((TextView) findViewById(R.id.txt_cache)).setOnClickListener(this);
		((TextView) findViewById(R.id.txt_update)).setOnClickListener(this);
		((TextView) findViewById(R.id.txt_cache_auto)).setOnClickListener(this);
		((TextView) findViewById(R.id.txt_update_auto)).setOnClickListener(this);
		
		this.cacheCheckBox = (CheckBox) this.findViewById(R.id.chk_cache);
		this.updateCheckBox = (CheckBox) this.findViewById(R.id.chk_update);
		
		// Listeners are set before the boxes get their saved state, so they also fire here
		// whenever the saved value differs from the box's state in the layout.
		this.cacheCheckBox.setOnCheckedChangeListener(this.cacheCheckListener);
		this.updateCheckBox.setOnCheckedChangeListener(this.updateCheckListener);
		
		this.cacheCheckBox.setChecked(AppSettings.getInstance().isCacheEnabled());
		this.updateCheckBox.setChecked(AppSettings.getInstance().isUpdateEnabled());
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_downpath:
			Intent i = new Intent();
			i.setClass(this.getApplicationContext(), FolderActivity.class);
			this.startActivity(i);
			break;
		case R.id.txt_cache:
			// The toast shows at once, not after ResetDataTask finishes on its thread.
			new Thread(new ResetDataTask(this)).start();
			Toast.makeText(this, R.string.msg_017, Toast.LENGTH_SHORT).show();
			break;
		case R.id.txt_update:
			new Thread(new StartDownloadTask(this)).start();
			break;
		case R.id.txt_cache_auto:
			// setChecked also fires cacheCheckListener when the state changes, and the flag is
			// then written here as well.
			if (AppSettings.getInstance().isCacheEnabled()) {
				this.cacheCheckBox.setChecked(false);
				AppSettings.getInstance().setCacheEnabled(false);
			} else { 
				this.cacheCheckBox.setChecked(true);
				AppSettings.getInstance().setCacheEnabled(true);
			}
			break;
		case R.id.txt_update_auto:
			// Same toggle as for the cache flag; setChecked fires updateCheckListener when the
			// state changes.
			if (AppSettings.getInstance().isUpdateEnabled()) {
				this.updateCheckBox.setChecked(false);
				AppSettings.getInstance().setUpdateEnabled(false);
			} else { 
				this.updateCheckBox.setChecked(true);
				AppSettings.getInstance().setUpdateEnabled(true);
			}
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Read again on each resume, for example after FolderActivity saves a new path with img_ok
		// and finishes.
		String path = AppSettings.getInstance().getComicPath();
		((TextView) findViewById(R.id.txt_downpath)).setText(path);
		// Logs at error level whether FileUtils reports the path as usable.
		Log.e("onResume", "" + FileUtils.isFileUsable(path));
	}
}
