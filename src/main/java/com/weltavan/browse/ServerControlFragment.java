/*
 * Screen that starts and stops the FTP server and shows its state. updateUi reads Wi-Fi and
 * FTPServerService status and sets the address, button, icon and instruction views to match. It
 * runs at creation, start and resume. It also runs on Wi-Fi or connectivity broadcasts through
 * WifiStateReceiver and on message 0 to UpdateHandler. The handler is registered with UiUpdater in
 * onCreateView, onStart and onResume. It is unregistered in onPause, onStop and onDestroy.
 */
package com.weltavan.browse;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.weltavan.R;
import com.weltavan.service.FTPServerService;

import ftp.server.Globals;
import ftp.server.Logger;
import ftp.server.UiUpdater;

import java.net.InetAddress;

public class ServerControlFragment extends Fragment
{
  /**
   * Set in onCreateView and used by updateUi, StartStopClickListener and the receiver calls, so
   * none of these may run before onCreateView.
   */
  Activity activity;
  private TextView ipAddressView;
  private View startStopButton;
  private View rootView;
  private TextView instructionView;
  private TextView instructionPreView;
  public Handler handler = new UpdateHandler(ServerControlFragment.this);

  View.OnClickListener startStopListener = new StartStopClickListener(ServerControlFragment.this);

  BroadcastReceiver wifiReceiver = new WifiStateReceiver(ServerControlFragment.this);
  protected Logger logger = new Logger(getClass().getName());
  private static ServerControlFragment instance;

  /**
   * Returns one lazily created fragment shared by every caller, so its fields carry over between
   * uses.
   */
  public static ServerControlFragment getInstance()
  {
	  
	if(instance == null) {
		instance = new ServerControlFragment();
	}
	return instance;
  }
  
  /**
   * Shows a long, centred toast when external storage is in any state other than "mounted". It
   * only warns; the caller decides whether to start the server.
   */
  final void warnIfStorageUnmounted()
  {
    String storageState = Environment.getExternalStorageState();
    if (!storageState.equals("mounted"))
    {
      this.logger.warn("Warning due to storage state " + storageState);
      Toast toast = Toast.makeText(this.activity, R.string.storage_warning, Toast.LENGTH_LONG);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.show();
    }
  }

  /**
   * The id must name a TextView under rootView, or the cast fails.
   */
  private void setTextById(int id, String text)
  {
    ((TextView)this.rootView.findViewById(id)).setText(text);
  }

  public void updateUi()
  {
    this.logger.log(Log.DEBUG, "Updating UI", true);
    // The shown network name comes from WifiManager, but whether Wi-Fi counts as enabled comes
    // from FTPServerService.isWifiEnabled. A null connection info leaves the name null.
    WifiManager wifiManager = (WifiManager)this.activity.getSystemService("wifi");
    wifiManager.getWifiState();
    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
    String ssid = wifiInfo != null ? wifiInfo.getSSID() : null;
    boolean wifiEnabled = FTPServerService.isWifiEnabled();
    setTextById(R.id.wifi_state, wifiEnabled ? ssid : getString(R.string.no_wifi_hint));
    ((ImageView)this.rootView.findViewById(R.id.wifi_state_image)).setImageResource(wifiEnabled ? R.drawable.wifi_state4 : R.drawable.wifi_state0);
    boolean running = FTPServerService.isRunning();
    if (running)
    {
      this.logger.log(Log.DEBUG, "updateUi: server is running", true);
      InetAddress address = FTPServerService.getWifiIp();
      // A running server with no Wi-Fi address is stopped, and the address text is cleared.
      if (address != null)
      {
        String portSuffix = ":" + FTPServerService.getPort();
        this.ipAddressView.setText("ftp://" + address.getHostAddress() + (FTPServerService.getPort() == 21 ? "" : portSuffix));
      }
      else
      {
        Context context = this.activity.getApplicationContext();
        context.stopService(new Intent(context, FTPServerService.class));
        this.ipAddressView.setText("");
      }
    }
	// The button can be pressed only while Wi-Fi is enabled, whether or not the server runs.
	startStopButton.setEnabled(wifiEnabled);

    TextView buttonText = (TextView)this.rootView.findViewById(R.id.start_stop_button_text);
    if (wifiEnabled)
    {
      buttonText.setText(running ? R.string.stop_server : R.string.start_server);
      buttonText.setCompoundDrawablesWithIntrinsicBounds(running ? R.drawable.disconnect : R.drawable.connect, 0, 0, 0);
      buttonText.setTextColor(running ? getResources().getColor(R.color.remote_disconnect_text) : getResources().getColor(R.color.remote_connect_text));
    }
    else
    {
      // Without Wi-Fi, a running server is stopped, and the button shows the no-Wi-Fi text in grey
      // with no icon.
      if (FTPServerService.isRunning())
      {
        Context context = this.activity.getApplicationContext();
        context.stopService(new Intent(context, FTPServerService.class));
      }
      buttonText.setText(R.string.no_wifi);
      buttonText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
      buttonText.setTextColor(Color.GRAY);
    }

    // These use running as read at entry, even if the server was stopped above in this call.
    this.ipAddressView.setVisibility(running ? View.VISIBLE : View.INVISIBLE);
    this.instructionView.setVisibility(running ? View.VISIBLE : View.GONE);
    this.instructionPreView.setVisibility(!running ? View.VISIBLE : View.GONE);
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    this.activity = getActivity();
    this.rootView = inflater.inflate(R.layout.server_control_activity, container, false);
    // The application context goes to Globals only when Globals has none yet, so a later creation
    // keeps the first one.
    if (Globals.getContext() == null)
    {
      Context context = this.activity.getApplicationContext();
      if (context == null)
        throw new NullPointerException("Null context!?!?!?");
      Globals.setContext(context);
    }
    this.ipAddressView = ((TextView)this.rootView.findViewById(R.id.ip_address));
    this.instructionView = ((TextView)this.rootView.findViewById(R.id.instruction));
    this.instructionPreView = ((TextView)this.rootView.findViewById(R.id.instruction_pre));
    this.startStopButton = this.rootView.findViewById(R.id.start_stop_button);
    this.startStopButton.setOnClickListener(this.startStopListener);
    // updateUi runs only after every view field above is assigned, since it writes to each of
    // them.
    updateUi();
    UiUpdater.registerClient(this.handler);
    this.rootView.findViewById(R.id.wifi_state_image).setOnClickListener(new OpenWifiSettingsListener(this));

    return rootView;
  }

  public void onStart()
  {
    super.onStart();
    // The screen is redrawn on start and resume, so it catches changes made while it was not
    // visible.
    UiUpdater.registerClient(this.handler);
    updateUi();
  }

  public void onResume()
  {
    super.onResume();
    UiUpdater.registerClient(this.handler);
    updateUi();
    this.logger.log(Log.DEBUG, "Registered for wifi updates");
    IntentFilter filter = new IntentFilter();
    filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
    filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
    // Wifi and connectivity broadcasts trigger updateUi; the receiver is unregistered in onPause, so
    // onResume and onPause must stay paired.
    this.activity.registerReceiver(this.wifiReceiver, filter);
  }

  public void onPause()
  {
    super.onPause();
    UiUpdater.unregisterClient(this.handler);
    this.logger.log(Log.DEBUG, "Unregistered for wifi updates");
    this.activity.unregisterReceiver(this.wifiReceiver);
  }

  public void onStop()
  {
    super.onStop();
    UiUpdater.unregisterClient(this.handler);
  }

  public void onDestroy()
  {
    super.onDestroy();
    UiUpdater.unregisterClient(this.handler);
  }

}
