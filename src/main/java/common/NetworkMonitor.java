/*
 * Gives the Consumer the current state from ConnectivityReceiver first. After that it gets true or
 * false as the system default network becomes available or is lost.
 */
package common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import java.util.function.Consumer;

import solmenia.app.translatez.utils.ConnectivityReceiver;

// Tells an observer whether the device is online, now and whenever that changes.
public class NetworkMonitor {
    private final Context context;

    public NetworkMonitor(Context context) {
        this.context = context;
    }

    public void observe(Consumer<Boolean> observer) {
        // The current state goes out before the callback is registered, so the observer has a
        // value before any network event arrives.
        observer.accept(ConnectivityReceiver.isConnected());
        context.getSystemService(ConnectivityManager.class).registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                observer.accept(true);
            }

            @Override
            public void onLost(Network network) {
                observer.accept(false);
            }
        });
    }
}
