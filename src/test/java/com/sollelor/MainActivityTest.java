package com.sollelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	MainActivity activity;

	@Before
	public void setUp() throws Exception {
		FeedStandIn.pointAppAtIt();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private void go(String vehicle) {
		((EditText) activity.findViewById(R.id.VehNum)).setText(vehicle);
		activity.findViewById(R.id.goButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void launchShowsItsViewsAndSettingsMenu() {
		assertEquals(EditText.class, activity.findViewById(R.id.VehNum).getClass());
		assertNotNull(((ImageView) activity.findViewById(R.id.goButton)).getDrawable());
		TextView failure = activity.findViewById(R.id.failedMsg);
		assertEquals("The mobile application for SMART System", failure.getText().toString());
		Menu menu = new PopupMenu(activity, failure).getMenu();
		assertTrue(activity.onCreateOptionsMenu(menu));
		assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle().toString());
	}

	@Test
	public void heldVehicleIsSavedAndOpensDetails() {
		go(" " + FeedStandIn.HELD + " ");
		assertEquals(FeedStandIn.HELD,
				PreferenceManager.getDefaultSharedPreferences(activity).getString("VehicleNumber", null));
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(VehicleDetails.class.getName(), started.getComponent().getClassName());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void vehicleWithoutPermitShowsError() {
		go("KA01ZZ0000");
		assertEquals(activity.getString(R.string.error),
				((TextView) activity.findViewById(R.id.failedMsg)).getText().toString());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void emptyNumberOrNoNetworkOnlyToasts() {
		go("  ");
		assertEquals("Enter Vehicle Number", ShadowToast.getTextOfLatestToast());
		FeedStandIn.goOffline();
		go(FeedStandIn.HELD);
		assertEquals("The Internet Connection appears to be offline", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void networkLostBeforeTheLookupRunsToasts() throws Exception {
		List<Runnable> queued = new ArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor(queued::add);
		go(FeedStandIn.HELD);
		FeedStandIn.dropNetworkThenRun(queued);
		assertTrue(ShadowToast.showedToast("The Internet Connection appears to be offline"));
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void clearingTheNumberRestoresTheIntroLine() {
		go("KA01ZZ0000");
		((EditText) activity.findViewById(R.id.VehNum)).setText("");
		assertEquals("The mobile application for SMART System",
				((TextView) activity.findViewById(R.id.failedMsg)).getText().toString());
	}
}
