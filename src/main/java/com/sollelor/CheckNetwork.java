/*
 * Reports whether the device has a usable connection, meaning an active network plus either Wi-Fi
 * or mobile data that is available. The result is recomputed on every call from the
 * ConnectivityManager, and the flags are kept in fields that each call rewrites.
 */
package com.sollelor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckNetwork {
	Context mContext;
	ConnectivityManager connMgr;
	NetworkInfo wifi, mobile,mobile2,mobile3,mobile4,mobile5,mobile6,mobile7;
	boolean haveConnectedWifi = false, haveConnectedMobile = false,haveConnectedActive=false;

	public CheckNetwork(Context context) {
		mContext = context;
	}

	public boolean checkNetwork() {

		// start each check from a clean state so a past connection is not reported again
		haveConnectedWifi = false;
		haveConnectedMobile = false;
		haveConnectedActive = false;

		connMgr = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		wifi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		NetworkInfo activeNetwork = connMgr.getActiveNetworkInfo();

		if (activeNetwork != null) {
			haveConnectedActive = true;
		}
		if (wifi != null && wifi.isAvailable()) {
			haveConnectedWifi = true;
		}
// When the mobile NetworkInfo is null, isAvailable throws, and the empty catch leaves
// haveConnectedMobile false.
try {
	if (mobile.isAvailable()) {
		haveConnectedMobile = true;
	}
}catch (Exception e){

}
		// For example, if Wi-Fi is available but getActiveNetworkInfo returned null, the result is
		// false.
		if ((haveConnectedWifi || haveConnectedMobile) && haveConnectedActive) {
			return true;
		} else
			return false;

	}
}
