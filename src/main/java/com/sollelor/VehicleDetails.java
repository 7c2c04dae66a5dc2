/*
 * Shows the sand enquiry record for the vehicle number that MainActivity stored under
 * "VehicleNumber". onCreate binds nine TextViews, checks the network and starts
 * VehicleInformation. That task shows a progress dialog and runs the same GET through RestUrl in
 * the background. It then parses the "sandEnquiry" array from the JSON reply into the V* fields
 * and copies those into the views. When the status is not "1", the server's message is shown as a
 * toast instead. The V* fields hold values between the parsing loop and the setText calls.
 */
package com.sollelor;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VehicleDetails extends Activity {

	public Activity activity;
	TextView vehNo, vehType, permitNo, sandType,quantity,validFrom,validTo,sandOrigin,districtName;
	private CheckNetwork chckNetwork;
	private RestUrl resturl;

	String VNum, VType, VPermit, VSandtype,Vquantity,VFrom,VTo,VSandorigin,VDistrict;
	SharedPreferences preferences;
	SharedPreferences.Editor editor;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.vehicle_details);


		// activity must be set before CheckNetwork, RestUrl and the task use it.
		activity =this;
		chckNetwork = new CheckNetwork(activity);
		resturl = new RestUrl();

		preferences = PreferenceManager.getDefaultSharedPreferences(activity);
		editor = preferences.edit();

		vehNo = (TextView)findViewById(R.id.vehNumber);
		vehType = (TextView)findViewById(R.id.vehType);
		permitNo = (TextView)findViewById(R.id.permitNum);
		sandType = (TextView)findViewById(R.id.sandType);
		quantity = (TextView)findViewById(R.id.quantity);
		validFrom = (TextView)findViewById(R.id.validFrom);
		validTo = (TextView)findViewById(R.id.validTo);
		sandOrigin = (TextView)findViewById(R.id.sandOrigin);
		districtName = (TextView)findViewById(R.id.districtName);



			// The fetch runs only here in onCreate. If the device is offline at that moment, the
			// views keep their layout contents.
			if(chckNetwork.checkNetwork()){
				new VehicleInformation().execute();
			}else{
				displayToast("The Internet Connection appears to be offline");
			}

	}

	public class VehicleInformation extends AsyncTask<Context, Integer, String> {

		@Override
		protected String doInBackground(Context... arg0) {
			String vehicleInfo = null;
			String uid ="USER_ID_PLACEHOLDER";
			String password ="PASSWORD_PLACEHOLDER";
			// Falls back to "", which sends an empty VehicleNo in the query.
			String vehnum = preferences.getString("VehicleNumber", "");
			List<NameValuePair> paramsVehInfo = new ArrayList<NameValuePair>();


			paramsVehInfo.add(new BasicNameValuePair("UserId", (uid)));
			paramsVehInfo.add(new BasicNameValuePair("VehicleNo", password));
			paramsVehInfo.add(new BasicNameValuePair("VehicleNo", (vehnum)));


			Log.d("LastCrossTask-------","vision passing Values are :");

			if(chckNetwork.checkNetwork()){

				try {
					vehicleInfo = resturl.queryRESTurlONline(activity,"sandEnquiry?UserId="+uid+"&Password="+password+"&VehicleNo="+URLEncoder.encode(vehnum,"UTF-8"),"get", paramsVehInfo);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

			}else{
				// Covers a connection lost after onCreate's check. The toast is posted to the UI
				// thread, and the task returns null.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						displayToast("The Internet Connection appears to be offline");
					}
				});
			}

			return vehicleInfo;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			MyProgress.show(activity,"","");
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			JSONObject json = null;
			try {
				// A null or non-JSON result reaches one of the catch blocks, which close the
				// dialog and show "No Results Found".
				json = new JSONObject(result);
				JSONArray vehInfoArray = null;
				if (json.equals("") || json.equals("null")) {

					displayToast("No Results Found");
				}

				// message is read before the status test so it can be shown in the else branch. A
				// missing key throws JSONException.
				String Msg = json.getString("message");
				String status = json.getString("status");
				if (status.equals("1")) {


                    vehInfoArray = json.getJSONArray("sandEnquiry");
                    // Each element overwrites the same V* fields, so with several records only the
                    // last one is displayed. An empty array leaves the fields as they were.
                    for (int i = 0; i < vehInfoArray.length(); i++) {
                        JSONObject jsonObject = vehInfoArray.getJSONObject(i);
						VNum = jsonObject.getString("Vehicle");
						VType = jsonObject.getString("vehicle_type");
						// The key is looked up exactly as written, including its trailing space.
						VPermit = jsonObject.getString("permit_no ");
						VSandtype = jsonObject.getString("sand_type");
						Vquantity = jsonObject.getString("quantity");
						String from =jsonObject.getString("valid_from");
						// Keeps characters 0 to 16, so a 25-character value is cut to its first
						// 17. The value must have at least 17 characters for substring to succeed.
						VFrom = from.substring(0,17);
						String to =jsonObject.getString("valid_to");
						VTo = to.substring(0,17);
						VSandorigin = jsonObject.getString("sandorigin_place");
						VDistrict = jsonObject.getString("district");
                    }

					// These run once after the loop, showing the values from the last array
					// element.
					vehNo.setText(VNum);
					vehType.setText(VType);
					permitNo.setText(VPermit);
					sandType.setText(VSandtype);
					quantity.setText(Vquantity);

					validFrom.setText(VFrom);

					validTo.setText(VTo);
					sandOrigin.setText(VSandorigin);

					districtName.setText(VDistrict);



					MyProgress.CancelDialog();
				} else {

					MyProgress.CancelDialog();
					// Shows the server's "message" text when the status is anything but "1".
					displayToast(""+Msg);
				}
				MyProgress.CancelDialog();

			} catch (JSONException e) {

				MyProgress.CancelDialog();
				e.printStackTrace();
				displayToast("No Results Found");
			} catch (NullPointerException e) {
				MyProgress.CancelDialog();
				e.printStackTrace();
				displayToast("No Results Found");
			}
		}

	}

	/**
	 * Shows a short toast centred on the screen. It is called from the UI thread, either directly
	 * or through runOnUiThread.
	 */
	private void displayToast(String string) {
		Toast t = Toast.makeText(activity, string, Toast.LENGTH_SHORT);
		t.setGravity(Gravity.CENTER, 0, 0);
		t.show();
	}

}
