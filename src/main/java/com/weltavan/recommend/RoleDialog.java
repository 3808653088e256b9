/*
 * Sets up its content in onCreate, after BaseDialog's own onCreate, and gives the OK button a
 * CloseListener built on this dialog.
 */
package com.weltavan.recommend;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import com.weltavan.R;

/**
 * The role (about) dialog: its own small layout and one button that closes it.
 */
public class RoleDialog extends BaseDialog {

	public RoleDialog(Context context) {
		super(context);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_role);
		// The lookup works only after setContentView, since it searches the layout just set.
		Button dialog_about_btn_ok = (Button) findViewById(R.id.dialog_about_btn_ok);
		dialog_about_btn_ok.setOnClickListener(new CloseListener(this));
	}
}
