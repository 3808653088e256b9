/*
 * Dialog listing recommended apps. onCreate sets the layout and close button and starts
 * LoadRecommendTask. That task downloads and parses an XML list into recommends off the UI thread.
 * AddRecommendItemsTask then builds one row per entry with createItemView. Each entry is a map
 * read by the keys "icon", "name", "content" and "package".
 */
package com.weltavan.recommend;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.weltavan.R;
import com.weltavan.util.XmlParser;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

public class RecommendDialog extends BaseDialog{
	
	private final String recommendUrl = "https://files.example/recommend.xml";
	
	List recommends;
	LinearLayout contentLayout;
	/**
	 * Created with the dialog, so posted tasks run on the thread that constructed it.
	 */
	Handler handler = new Handler();
	Context context;
	
	public RecommendDialog(Context context) {
		super(context);
		this.context = context;
	}

	final View createItemView(HashMap item) {
		// Rows are inflated with no parent because the caller adds them to contentLayout itself.
		View view = LayoutInflater.from(this.context).inflate(R.layout.list_recommend, null);
		view.setOnClickListener(new RecommendItemClickListener(this, item));
		ImageView imgIcon = (ImageView) view.findViewById(R.id.imgIcon);
		ImageLoader.getInstance().displayImage((String) item.get("icon"), imgIcon);
		TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
		txtTitle.setText((CharSequence) item.get("name"));
		TextView txtContent = (TextView) view.findViewById(R.id.txtContent);
		txtContent.setText((CharSequence) item.get("content"));
		return view;
	}
	
	final void loadRecommends() {
		XmlParser xmlParser = new XmlParser();
		try {
			URL url = new URL(recommendUrl);
			HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
			urlConnection.setReadTimeout(10000);
			urlConnection.setRequestMethod("GET");
			recommends = xmlParser.parseItems(urlConnection.getInputStream());
		} catch (Exception e) {
			// Any failure to connect, read or parse is only logged and leaves recommends
			// unchanged, null on a first load.
			Log.e("update", e.getMessage());
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_recommend);
		// contentLayout is set before the loading thread starts, since the task it posts adds rows
		// to it.
		contentLayout = (LinearLayout) findViewById(R.id.content);
		Button dialog_about_btn_ok = (Button) findViewById(R.id.dialog_about_btn_ok);
		dialog_about_btn_ok.setOnClickListener(new DialogCloseListener(this));
		new Thread(new LoadRecommendTask(this)).start();
	}
}
