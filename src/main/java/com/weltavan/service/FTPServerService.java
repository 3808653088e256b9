/*
 * Builds an Apache FtpServer in onStartCommand from a listener on the fixed port and one user
 * rooted at Globals' root directory, and keeps it in a static field read by isRunning and
 * onDestroy. A start request while the server runs does nothing; a failed start records the error
 * in Globals and stops the service. The static helpers read the wifi state and address through
 * Globals' context, so they work without a service instance.
 */
package com.weltavan.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.util.Log;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import ftp.server.Globals;
import ftp.server.Logger;
import ftp.server.UiUpdater;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;

/**
 * The FTP server of the FTP tab, started and stopped by ServerControlFragment. It shares
 * Globals' root directory on getPort() over every local address to anonymous users, who may also
 * write; Apache FtpServer does the protocol work. Starting and stopping both tell UiUpdater's
 * clients, so the tab follows.
 */
public class FTPServerService extends Service {
	/**
	 * A port above 1023, which an app may bind without special rights.
	 */
	private static final int PORT = 2121;
	/**
	 * Static, so isRunning answers for callers that hold no service instance.
	 */
	private static FtpServer server;
	protected Logger logger = new Logger(getClass().getName());

	@Override
	public IBinder onBind(Intent intent) {
		// Not bindable: the service is only started and stopped.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A repeated start while the server runs is ignored, so there is never a second listener
		// on the same port.
		if (!isRunning()) {
			FtpServerFactory serverFactory = new FtpServerFactory();
			ListenerFactory listenerFactory = new ListenerFactory();
			// No server address: the listener binds every local address.
			listenerFactory.setPort(PORT);
			serverFactory.addListener("default", listenerFactory.createListener());
			BaseUser user = new BaseUser();
			user.setName("anonymous");
			user.setHomeDirectory(Globals.getRootDir().getAbsolutePath());
			// The only authority given is WritePermission, and no password is set.
			user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
			try {
				// The user is stored before the server is created from the factory.
				serverFactory.getUserManager().save(user);
				server = serverFactory.createServer();
				server.start();
				logger.log(Log.DEBUG, "FTP server started on port " + PORT);
			} catch (Exception e) {
				logger.warn("FTP server failed to start: " + e);
				Globals.setLastError(e.toString());
				// Clearing the field makes isRunning false; stopSelf then leads to onDestroy,
				// which tells the clients again.
				server = null;
				stopSelf();
			}
			// Runs after success and failure alike, so the tab shows the outcome either way.
			UiUpdater.updateClients();
		}
		// Started only by the user, so not restarted by the system.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		if (server != null) {
			server.stop();
			server = null;
			logger.log(Log.DEBUG, "FTP server stopped");
		}
		UiUpdater.updateClients();
		super.onDestroy();
	}

	public static boolean isRunning() {
		// Also checks isStopped, so a server that has stopped by itself does not count as running.
		return server != null && !server.isStopped();
	}

	private static WifiManager getWifiManager() {
		return (WifiManager) Globals.getContext().getSystemService(Context.WIFI_SERVICE);
	}

	public static boolean isWifiEnabled() {
		return getWifiManager().getWifiState() == WifiManager.WIFI_STATE_ENABLED;
	}

	/** The wifi address, or null while wifi has none. */
	public static InetAddress getWifiIp() {
		// An address of 0 means wifi has no address yet.
		int ip = getWifiManager().getConnectionInfo().getIpAddress();
		if (ip == 0)
			return null;
		// WifiInfo gives the address with its first byte lowest.
		byte[] bytes = { (byte) ip, (byte) (ip >> 8), (byte) (ip >> 16), (byte) (ip >> 24) };
		try {
			// A four-byte array is always a valid address length; the catch is there only because
			// the method declares the exception.
			return InetAddress.getByAddress(bytes);
		} catch (UnknownHostException e) {
			return null;
		}
	}

	public static int getPort() {
		return PORT;
	}
}
