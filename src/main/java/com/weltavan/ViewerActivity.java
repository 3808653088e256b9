/*
 * Hosts the page viewer full screen. It copies the book URL, book name and current book index from
 * the launching intent into a remote or local viewer fragment, then hides the action bar.
 */
package com.weltavan;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.weltavan.browse.LocalViewerFragment;
import com.weltavan.browse.RemoteViewerFragment;
import com.weltavan.browse.ViewerFragmentBase;

@TargetApi(19)
public class ViewerActivity extends AppCompatActivity {
	@Override
	protected void onCreate(Bundle bundle) {
		// Translucent status bar, layout in screen, keep the screen on
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
						| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(bundle);
		setContentView(R.layout.activity_viewer);
		int action = getIntent().getIntExtra("action", 0);
		Bundle args = new Bundle();
		args.putString("bookurl", getIntent().getStringExtra("bookurl"));
		args.putString("bookname", getIntent().getStringExtra("bookname"));
		// currentbook defaults to 0 when the intent does not carry it.
		args.putInt("currentbook", getIntent().getIntExtra("currentbook", 0));
		// Action 0, which is also the default when absent, picks the remote viewer; any other
		// value, such as 1, picks the local one.
		ViewerFragmentBase fragment = action == 0 ? new RemoteViewerFragment()
				: new LocalViewerFragment();
		fragment.setArguments(args);
		getSupportFragmentManager().beginTransaction().add(R.id.content_frame, fragment)
				.commit();
		getSupportActionBar().hide();
	}
}
