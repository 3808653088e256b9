/*
 * Base activity for screens with an Up button: onCreate hands layout setup to the subclass through
 * initLayout. The toolbar home item pops one fragment back-stack entry, and finishes the activity
 * only when that stack is empty.
 */
package com.weltavan;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Activity基类。
 */
public abstract class BaseBackActivity extends AppCompatActivity {
	
	/**
	 * 初始化布局。
	 * @param savedInstanceState 应用上次被销毁时的状态
	 */
	public abstract void initLayout(Bundle savedInstanceState);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs after super.onCreate, so the subclass builds its views on an activity that is
		// already initialised.
		initLayout(savedInstanceState);
	}
	/**
	 * 处理选项菜单项点击事件。
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				// 判断返回栈中是否有内容
				android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
				if (fragmentManager.getBackStackEntryCount() > 0) {
					// 存在则弹出返回栈
					fragmentManager.popBackStack();
				} else {
					// 不存在则销毁当前Activity
					finish();
				}
				break;
		}
		return super.onOptionsItemSelected(item);
	}

}
