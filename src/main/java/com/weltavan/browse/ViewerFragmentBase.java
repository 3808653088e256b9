/*
 * Base of the local and remote comic viewers: holds the open book, page slider and label, reading
 * direction and fullscreen controls, which the listener classes read and write directly. onCreate
 * takes book name, url and index from saved state or arguments and loads the saved page; the
 * subclass's onCreateView then calls setupViews to find views, wire listeners and set the slider.
 * Controls hide three seconds after the latest scheduleHide call.
 */
package com.weltavan.browse;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.weltavan.AdHelper;
import com.weltavan.R;
import com.weltavan.download.BitmapCache;
import com.weltavan.prefs.AppSettings;
import com.weltavan.reader.widget.HGalleryViewPager;
import com.weltavan.ui.fullscreen.FullscreenController;
import com.weltavan.ui.item.VerticalSeekBar;
import com.weltavan.util.ScreenBrightness;

abstract public class ViewerFragmentBase extends Fragment {
	/**
	 * Last slider progress, as set by PageSeekListener; toggleDirection maps it to max-seekPage.
	 */
	public int seekPage;	
	public TextView titleView;
	public TextView pageView;
	public Button flipButton;
	public Button directionButton;
	public Button redownloadButton;
	public SeekBar pageSeekBar;
	public Toast toast;

	public HGalleryViewPager pager;
	public String bookName;
	public String bookUrl;
	/**
	 * With p 3 and total 10 this gives "3/10頁".
	 */
	protected String formatPageLabel (int p, int total) {
		return String.format("%s/%s頁", 
				Integer.toString(p),
				Integer.toString(total));
	}

	/**
	 * Index of the open book in BookCache; the tap listeners step it by one.
	 */
	public int bookIndex;
	/**
	 * Read page stored for bookUrl; PageSeekListener stores a new page only when it is at least
	 * this.
	 */
	public int savedPage;
	/**
	 * false is normal order, where the slider runs against page index.
	 */
	public boolean reverse;
	public View pagerView;
	public FullscreenController controller;	

	/**
	 * Needs onCreate first, as it reads savedPage, reverse and bookName; the subclass must set
	 * pager afterwards.
	 */
	public void setupViews(View root, int pageCount) {
		titleView = (TextView)root.findViewById(R.id.txtTitle);
		pageView = (TextView)root.findViewById(R.id.txtPage);
		pagerView = root.findViewById(R.id.pager);
		View topBar = root.findViewById(R.id.fullscreen_content_controls_top);
		View bottomBar = root.findViewById(R.id.fullscreen_content_controls);
		View sideBar = root.findViewById(R.id.fullscreen_content_controls_light);
		// The top bar and the three buttons share one click listener that switches on the view id.
		topBar.setOnClickListener(clickListener);
		this.controller = FullscreenController.create(getActivity(), 
				pagerView, 
				FullscreenController.FLAG_HIDE_NAVIGATION);
		controller.initialize();
		controller.setVisibilityListener(new ControlsVisibilityHandler(this, 
				bottomBar,
				sideBar,
				topBar));
		root.findViewById(R.id.img_prompt).setVisibility(
				AppSettings.getInstance().getViewerPrompt());
		root.findViewById(R.id.img_prompt)
			.setOnClickListener(new PromptDismissListener(this));
		flipButton = (Button)root.findViewById(R.id.btn_flip);
		flipButton.setOnClickListener(clickListener);

		directionButton = (Button)root.findViewById(R.id.btn_direction);
		directionButton.setOnClickListener(clickListener);

		redownloadButton = (Button)root.findViewById(R.id.btn_redownload);
		redownloadButton.setOnClickListener(clickListener);

		pageSeekBar = (SeekBar)root.findViewById(R.id.page_seekBar);
		// The slider runs 0 to pageCount-1; 10 pages give max 9.
		pageSeekBar.setMax(pageCount - 1);
		pageSeekBar.setOnSeekBarChangeListener(pageSeekListener);
		pageSeekBar.setOnTouchListener(seekTouchListener);
		// Set before the progress, so a progress change (a book never read, savedPage -1) relabels it.
		pageView.setText(formatPageLabel(savedPage+1, pageCount));
		// With 10 pages and savedPage 3, normal order gives 6 and reverse 4; savedPage -1 gives 10
		// and 0.
		pageSeekBar.setProgress(reverse? 
				savedPage + 1:
				Math.abs(pageSeekBar.getMax()-savedPage));
		titleView.setText(bookName);
		VerticalSeekBar lightSeekBar = 
				(VerticalSeekBar)root.findViewById(R.id.vertical_Seekbar);
		lightSeekBar.setProgress(AppSettings.getInstance().getLightLevel());
		lightSeekBar.setOnSeekBarChangeListener(brightnessSeekListener);
		// The stored level is applied at once; 50 gives 0.5.
		ScreenBrightness.setBrightnessScaled(getActivity(), 
				AppSettings.getInstance().getLightLevel() / 100f);
		AdHelper.showBannerAdIn(getActivity(), root);
	}

	/**
	 * These listener fields are built with the fragment, before setupViews runs, so they are ready
	 * when it wires them.
	 */
	View.OnTouchListener seekTouchListener = new ControlsTouchListener(this);

	SeekBar.OnSeekBarChangeListener pageSeekListener =
			new PageSeekListener(this);
	SeekBar.OnSeekBarChangeListener brightnessSeekListener =
			new BrightnessSeekListener(this);
	/**
	 * One Toast is made on first use and reused for each message.
	 */
	public void showToast(String msg) {
		if (toast == null) {
			toast = Toast.makeText(
					getActivity(), 
					"", 
					Toast.LENGTH_SHORT);
		}
		toast.setText(msg);
		toast.show();

	}
	View.OnClickListener clickListener = new ControlsClickListener(this);

	abstract void toggleDirection();
	abstract void redownload();
	abstract void applyOrientation(int which);

	/**
	 * Bound to the thread that creates the fragment, where the hide task runs.
	 */
	Handler handler = new Handler();
	Runnable hideControlsTask = new HideControlsTask(this);
	protected void scheduleHide(int millis) {
		// Removing the pending task first makes only the latest call count: calls at 0 s and 2 s
		// with 3000 ms hide at 5 s, not 3 s.
		handler.removeCallbacks(hideControlsTask);
		handler.postDelayed(hideControlsTask, millis);		
	}			
	
	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state wins over the arguments; the keys match those written in onSaveInstanceState.
		if (savedInstanceState != null) {
			bookName = savedInstanceState.getString("bookname");
			bookUrl = savedInstanceState.getString("bookurl");
			bookIndex = savedInstanceState.getInt("currentbook");
		} else {
			bookName = getArguments().getString("bookname");
			bookUrl = getArguments().getString("bookurl");
			bookIndex = getArguments().getInt("currentbook");
		}
		Log.e("viewpager", bookIndex + bookUrl + bookName);
		// Looked up by bookUrl, so it must come after bookUrl is set.
		savedPage = AppSettings.getInstance().getReadPage(bookUrl);		
		// Direction is not saved, so a recreated fragment starts in normal order.
		reverse = false;
		BitmapCache.getInstance().init(getActivity());
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// These keys are the ones onCreate reads back.
		super.onSaveInstanceState(outState);
		outState.putString("bookname", this.bookName);
		outState.putString("bookurl", this.bookUrl);
		outState.putInt("currentbook", this.bookIndex);
	}	
	
	@Override
	public void onDestroy() {
		// Frees the in-memory bitmaps when the viewer goes away.
		BitmapCache.getInstance().clearMemory();
		super.onDestroy();
	}
}
