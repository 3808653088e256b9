// Stand-in for the ftp.server library's UiUpdater (the outside FTP server library the app was built
// with): only the members the app calls. Screens register a Handler; updateClients sends each one
// message 0 ("refresh").
package ftp.server;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class UiUpdater {
	private static final List<Handler> clients = new ArrayList<Handler>();

	public static synchronized void registerClient(Handler client) {
		if (!clients.contains(client))
			clients.add(client);
	}

	public static synchronized void unregisterClient(Handler client) {
		clients.remove(client);
	}

	public static synchronized void updateClients() {
		for (Handler client : clients)
			client.sendEmptyMessage(0);
	}
}
