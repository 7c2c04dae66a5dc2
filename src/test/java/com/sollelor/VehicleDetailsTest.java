package com.sollelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VehicleDetailsTest {

	@Before
	public void setUp() throws Exception {
		FeedStandIn.pointAppAtIt();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	private VehicleDetails open(String vehicle) {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.edit().putString("VehicleNumber", vehicle).commit();
		VehicleDetails details = Robolectric.buildActivity(VehicleDetails.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return details;
	}

	private static String text(VehicleDetails details, int id) {
		return ((TextView) details.findViewById(id)).getText().toString();
	}

	@Test
	public void showsThePermitOfAHeldVehicle() {
		VehicleDetails details = open(FeedStandIn.HELD);
		assertEquals(FeedStandIn.HELD, text(details, R.id.vehNumber));
		assertEquals("Tipper", text(details, R.id.vehType));
		assertEquals("SP-2026-0001", text(details, R.id.permitNum));
		assertEquals("River sand", text(details, R.id.sandType));
		assertEquals("10 cubic metres", text(details, R.id.quantity));
		assertEquals("01-Dec-2026 08:00", text(details, R.id.validFrom));
		assertEquals("31-Dec-2026 20:00", text(details, R.id.validTo));
		assertEquals("Krishna reach 4", text(details, R.id.sandOrigin));
		assertEquals("Guntur", text(details, R.id.districtName));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void toastsTheServersMessageForAVehicleWithoutPermit() {
		VehicleDetails details = open("KA01ZZ0000");
		assertEquals("No sand permit for vehicle KA01ZZ0000", ShadowToast.getTextOfLatestToast());
		assertEquals("", text(details, R.id.permitNum));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void offlineShowsItsViewsAndToasts() {
		FeedStandIn.goOffline();
		VehicleDetails details = open(FeedStandIn.HELD);
		for (int id : new int[] {R.id.vehNumber, R.id.vehType, R.id.permitNum, R.id.sandType, R.id.quantity,
				R.id.validFrom, R.id.validTo, R.id.sandOrigin, R.id.districtName}) {
			assertEquals("", text(details, id));
		}
		assertEquals("The Internet Connection appears to be offline", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void networkLostBeforeTheLookupRunsToasts() throws Exception {
		List<Runnable> queued = new ArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor(queued::add);
		VehicleDetails details = open(FeedStandIn.HELD);
		FeedStandIn.dropNetworkThenRun(queued);
		assertTrue(ShadowToast.showedToast("The Internet Connection appears to be offline"));
		assertEquals("", text(details, R.id.permitNum));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
