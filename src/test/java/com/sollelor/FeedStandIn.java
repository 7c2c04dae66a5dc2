package com.sollelor;

import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/** Starts the stand-in feed server (stubs/SandEnquiryServer.java) once, on a free loopback port with the
 *  tests' permits, and points the app at it through its t4u_root preference; or takes the app offline. */
final class FeedStandIn {

	static final String HELD = "AP09TA1234";
	private static String root;

	static void pointAppAtIt() throws IOException {
		if (root == null) {
			Path permits = Files.createTempFile("permits", ".txt");
			Files.write(permits, List.of(HELD + "|Tipper|SP-2026-0001|River sand|10 cubic metres"
					+ "|01-Dec-2026 08:00:00|31-Dec-2026 20:00:00|Krishna reach 4|Guntur"));
			Process server = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
					"stubs/SandEnquiryServer.java", "0", permits.toString())
					.redirectError(ProcessBuilder.Redirect.INHERIT).start();
			Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
			String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
			root = line.substring(line.indexOf("http://"));
		}
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.edit().putString("t4u_root", root).commit();
	}

	/** No active network; the wifi that the device has stays known, down, as on a device offline. */
	static void goOffline() {
		ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		NetworkInfo wifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		shadowOf(connectivity).setActiveNetworkInfo(null);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
	}

	/** The network drops, then the tasks that the app queued run on a worker thread, as on Android. */
	static void dropNetworkThenRun(List<Runnable> queued) throws InterruptedException {
		goOffline();
		Thread worker = new Thread(() -> queued.forEach(Runnable::run));
		worker.start();
		worker.join();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
