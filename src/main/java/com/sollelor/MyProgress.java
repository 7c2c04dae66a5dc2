package com.sollelor;

import android.app.Activity;
import android.app.ProgressDialog;

public class MyProgress {

	static ProgressDialog dialog;

	// shows the progress dialog while an enquiry runs
	public static void show(Activity activity, String title, String message) {
		dialog = new ProgressDialog(activity, R.style.NewDialog);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setCancelable(false);
		dialog.show();
	}

	public static void CancelDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
