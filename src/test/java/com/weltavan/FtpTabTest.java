/*
 * Turns wifi on with a fixed address and writes hello.txt into ftp.server.Defaults.rootDir. It
 * then presses the start button on MainActivity's FTP tab. Robolectric only records the started
 * service, so the test builds FTPServerService from the recorded intent and runs create and
 * startCommand itself. A commons-net FTPClient then lists and fetches the file. The button stops
 * the server, the service is destroyed in a finally block, and the test checks that the tab resets
 * and that turning wifi off disables the button.
 */
package com.weltavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.weltavan.service.FTPServerService;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;

@RunWith(RobolectricTestRunner.class)
public class FtpTabTest {

	@After
	public void tearDown() {
		Screens.closeAll();
	}

	@Test
	public void startServesStorageRootAndStopEndsIt() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		WifiManager wifi = (WifiManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
		wifi.setWifiEnabled(true);
		WifiInfo info = wifi.getConnectionInfo();
		((ShadowWifiInfo) Shadow.extract(info)).setInetAddress(InetAddress.getByName("192.168.1.7"));
		shadowOf(wifi).setConnectionInfo(info);
		// The content written here is checked again after the file is fetched over FTP.
		File shared = new File(ftp.server.Defaults.rootDir, "hello.txt");
		shared.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(shared);
		out.write("hi there".getBytes());
		out.close();

		MainActivity activity = Screens.open(MainActivity.class, null);
		// Navigation index 2 is the FTP tab.
		activity.getSupportActionBar().setSelectedNavigationItem(2);
		View button = activity.findViewById(R.id.start_stop_button);
		TextView address = (TextView) activity.findViewById(R.id.ip_address);
		assertTrue(button.isEnabled());
		button.performClick();
		// The recorded start intent lets the test run the same service by hand.
		Intent started = shadowOf(activity).getNextStartedService();
		ServiceController<FTPServerService> service = Robolectric.buildService(FTPServerService.class, started).create().startCommand(0, 1);
		// Idling the main looper delivers whatever the service posted to the tab.
		shadowOf(Looper.getMainLooper()).idle();
		try {
			assertTrue(FTPServerService.isRunning());
			// The tab shows an ftp URL made of the wifi address and the service's port.
			assertEquals("ftp://192.168.1.7:" + FTPServerService.getPort(), address.getText().toString());
			FTPClient client = new FTPClient();
			client.connect("127.0.0.1", FTPServerService.getPort());
			assertTrue(client.login("anonymous", "reader@example"));
			// Passive mode makes the client open the data connections, which LIST and RETR need.
			client.enterLocalPassiveMode();
			boolean listed = false;
			// The |= keeps listed true once hello.txt is seen.
			for (FTPFile f : client.listFiles()) listed |= f.getName().equals("hello.txt");
			assertTrue(listed);
			ByteArrayOutputStream fetched = new ByteArrayOutputStream();
			assertTrue(client.retrieveFile("hello.txt", fetched));
			assertEquals("hi there", fetched.toString());
			client.disconnect();

			button.performClick();
			// The second click is only recorded as a stop request. It does not stop the service
			// built above.
			assertNotNull(shadowOf(activity).getNextStoppedService());
		} finally {
			// destroy is what ends the server, and it runs in finally so the server shuts down
			// even when an assertion fails.
			service.destroy();
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(FTPServerService.isRunning());
		// Once stopped, the address is hidden and the button reads start_server again.
		assertEquals(View.INVISIBLE, address.getVisibility());
		assertEquals(activity.getString(R.string.start_server),
				((TextView) activity.findViewById(R.id.start_stop_button_text)).getText().toString());

		wifi.setWifiEnabled(false);
		// The broadcast makes the tab read the wifi state again, and with wifi off the button must
		// be disabled.
		activity.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(button.isEnabled());
	}
}
