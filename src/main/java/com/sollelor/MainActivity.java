/*
 * Takes a vehicle number from the user and saves it in the default shared preferences under
 * "VehicleNumber". If the network check passes, it then runs a background task that asks RestUrl
 * to issue a GET to the sandEnquiry endpoint. The task shows a progress dialog first. When the
 * JSON reply has status "1", it opens VehicleDetails, which reads the same preference key and
 * fetches the record again. Otherwise it shows an error text or a toast. The task reads the number
 * from preferences, not from the text field, so the preference must be written before the task
 * runs.
 */
package com.sollelor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {

	Activity activity;
	ImageView go;
	TextView failure;
	EditText vehNo;
	private CheckNetwork chckNetwork;
	private RestUrl resturl;

	SharedPreferences preferences;
	SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);


		go = (ImageView)findViewById(R.id.goButton);
		failure = (TextView)findViewById(R.id.failedMsg);
		vehNo = (EditText)findViewById(R.id.VehNum);
		activity =this;
		chckNetwork = new CheckNetwork(activity);
		resturl = new RestUrl();

		preferences = PreferenceManager.getDefaultSharedPreferences(activity);
		editor = preferences.edit();


		// Whenever the field is emptied, this restores the default line in failure and clears any
		// error text that onPostExecute put there.
		vehNo.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if(vehNo.getText().toString().equals("")){
					failure.setText("The mobile application for SMART System");
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		go.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String VehNum = vehNo.getText().toString().trim();
				editor = preferences.edit();

				editor.putString("VehicleNumber", VehNum);

				// commit writes synchronously, so the number is stored before doInBackground reads
				// it back from preferences.
				editor.commit();

				// The value is trimmed first, so input such as "   " becomes "" and only triggers
				// the "Enter Vehicle Number" toast.
				if (!VehNum.equals("")){
					if(chckNetwork.checkNetwork()){
						new VehicleInformation().execute();
					}else{
						displayToast("The Internet Connection appears to be offline");
					}
				}else{
					displayToast("Enter Vehicle Number");
				}
			}
		});
	}


	private void displayToast(String string) {
		Toast t = Toast.makeText(activity, string, Toast.LENGTH_SHORT);
		t.setGravity(Gravity.CENTER, 0, 0);
		t.show();
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	/**
	 * This is a non-static inner class, so it uses the activity's preferences, chckNetwork and
	 * resturl fields.
	 */
	public class VehicleInformation extends AsyncTask<Context, Integer, String>{

		@Override
		protected String doInBackground(Context... arg0) {
			String vehicleInfo = null;
			String uid ="USER_ID_PLACEHOLDER";
			String password ="PASSWORD_PLACEHOLDER";
			// Reads the number saved by the click handler, or "" if none was ever stored.
			String vehnum = preferences.getString("VehicleNumber", "");
			List<NameValuePair> paramsVehInfo = new ArrayList<NameValuePair>();


			paramsVehInfo.add(new BasicNameValuePair("UserId", (uid)));
			paramsVehInfo.add(new BasicNameValuePair("VehicleNo", password));
			paramsVehInfo.add(new BasicNameValuePair("VehicleNo", (vehnum)));


			Log.d("LastCrossTask-------","vision passing Values are :");

			// The network is checked again on the worker thread. When offline, the toast must go
			// through runOnUiThread because doInBackground does not run on the UI thread, and
			// vehicleInfo stays null.
			if(chckNetwork.checkNetwork()){

				try {
					// Only vehnum is URL-encoded here. RestUrl's GET branch never reads
					// paramsVehInfo, so the query string alone carries the values, appended to the
					// root URL.
					vehicleInfo = resturl.queryRESTurlONline(activity,"sandEnquiry?UserId="+uid+"&Password="+password+"&VehicleNo="+URLEncoder.encode(vehnum,"UTF-8"),"get", paramsVehInfo);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

			}else{
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						displayToast("The Internet Connection appears to be offline");
					}
				});
			}

			// Null when offline, when encoding fails, or when RestUrl returns null after a failed
			// request.
			return vehicleInfo;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// onPostExecute calls MyProgress.CancelDialog on each of its paths to close what is
			// shown here.
			MyProgress.show(activity,"","");
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			JSONObject json = null;
			try {
				// A null or non-JSON result ends in one of the catch blocks below, which close the
				// dialog and show "No Results Found".
				json = new JSONObject(result);
				if (json.equals("") || json.equals("null")) {

					displayToast("No Results Found");
				}

				json.getString("message");
				// A missing "status" key throws JSONException. Only the exact string "1" counts as
				// found.
				String status = json.getString("status");
				if (status.equals("1")) {

					Intent i = new Intent(activity,VehicleDetails.class);
					// Nothing is passed in the intent. VehicleDetails fetches the data itself
					// using the stored "VehicleNumber".
					startActivity(i);


				} else {

					MyProgress.CancelDialog();
					// For any status other than "1", the error string resource is shown in
					// failure. The text watcher clears it once the field is emptied.
					String mystring=getResources().getString(R.string.error);
					failure.setText(""+mystring);
				}
				MyProgress.CancelDialog();

			} catch (JSONException e) {

				MyProgress.CancelDialog();
				e.printStackTrace();
				displayToast("No Results Found");
			}catch (NullPointerException e) {
				MyProgress.CancelDialog();
				e.printStackTrace();
				displayToast("No Results Found");
			}
		}

	}

}
