/*
 * Folder picker for the comic storage path. init starts from the current setting, loadFolder turns
 * one directory into rows, and the buttons routed through onClick_Event create a folder, go up a
 * level, or save currentPath to AppSettings and close. names and paths are rebuilt on each load in
 * the same order as the rows, and parentPath is the level the return button moves to next.
 */
package com.weltavan;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.weltavan.prefs.AppSettings;
import com.weltavan.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FolderActivity extends Activity {
	private ListView listView;
	SimpleAdapter adapter;
	private List items;
	TextView titleView;
	String currentPath;
	List names;
	List paths;
	private String parentPath;
	/**
	 * Index 0 is the directory icon and index 1 the file icon.
	 */
	private int[] icons = new int[] {
			R.drawable.ic_action_collections_collection, 
			R.drawable.ic_file_file};
	
	final void loadFolder(String dir) {
		// items must already exist, which is why init creates it before the first load.
		items.clear();
		names = new ArrayList();
		paths = new ArrayList();
		
		int sdkVersion = Build.VERSION_CODES.GINGERBREAD;
		
		DirectoryFilter filter = new DirectoryFilter(this);
		
		File fileRoot = new File(dir);	
		// listFiles returns null when dir is not a readable directory; the loop below is then
		// skipped and the list comes up empty.
		File[] files = fileRoot.listFiles(filter);
		
		FileUtils.sortFilesDirsFirst(files, sdkVersion);
		
		// At the root parentPath is left untouched and keeps the value from the previous load.
		if (!dir.equals("/")) {
			File fileParent = new File(dir);
			this.parentPath = fileParent.getParent();
		}
		
		if (files != null) {
			for (int i = 0; i < files.length; i++) {
				Map rowMap = new HashMap();
				this.names.add(files[i].getName());
				this.paths.add(files[i].getPath());
				
				// Directory rows get the icon and the name; rows for plain files carry only the
				// icon key.
				if (files[i].isDirectory()){
					rowMap.put("image", this.icons[0]);
					rowMap.put("text", files[i].getName());
					
				} else if (files[i].isFile()) {
					rowMap.put("image", this.icons[1]);
				}
				
				items.add(rowMap);
			}
		}
		
		// A new adapter is built on every load instead of refreshing the old one.
		this.adapter = new SimpleAdapter(
				this,
				items,
				R.layout.folder_adapter,
				new String[]{"image", "text"},
				new int[]{R.id.image, R.id.text});
		
		this.listView.setAdapter(this.adapter);
	}
	
	private void init() {
		
		this.items = new ArrayList();
		
		this.titleView = (TextView) this.findViewById(R.id.txt_title);
		this.listView = (ListView) this.findViewById(R.id.listView);
		
		this.listView.setOnItemClickListener(new FolderItemClickListener(this));
		
		this.listView.setOnItemLongClickListener(new FolderItemLongClickListener(this));
		
		this.currentPath = AppSettings.getInstance().getComicPath();
		this.titleView.setText(this.currentPath);
		
		this.loadFolder(this.currentPath);
	}
	
	private void showCreateFolderDialog() {
		EditText editText = new EditText(this);
		editText.setText("New Folder");
		editText.setSelection("New Folder".length());
		
		new AlertDialog.Builder(this)
			.setTitle(R.string.createfolder)
			.setView(editText)
			.setPositiveButton(R.string.btn_ok, new CreateFolderListener(this, editText))
			.setNegativeButton(R.string.btn_cancel, null)
			.show();
	}
	
	public void onClick_Event(View view) {
		switch (view.getId()) {
		case R.id.btn_createfolder:
			this.showCreateFolderDialog();
			break;
		case R.id.img_return:
			// Goes up using parentPath from the last load: from /sdcard/Comics, currentPath
			// becomes /sdcard, that folder is listed, and only then does currentPath become
			// /sdcard/ with the separator added.
			this.currentPath = this.parentPath;
			this.titleView.setText(this.currentPath);
			this.loadFolder(this.parentPath);
			this.currentPath = this.currentPath + File.separator;
			break;
		case R.id.img_ok:
			// Saves whatever currentPath holds right now, which ends in a separator after going up
			// a level.
			AppSettings.getInstance().setComicPath(this.currentPath);
			finish();
			break;
		case R.id.img_no:
			finish();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to be called before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		   
		setContentView(R.layout.activity_folder);
		
		// Runs after setContentView because init looks up views in that layout.
		this.init();
		
		Toast.makeText(this, "Android 4.0以上不支援外部SD卡儲存!", Toast.LENGTH_LONG).show();
	}
}
