/* Stand-in for the Baidu location client on the platform's LocationManager: start() asks the
 * network provider, and GPS when the option opens it, for a fix every scan span; each fix, with
 * its Geocoder address when the option asks for one, goes to the registered listeners on the main
 * thread until stop(). getLastKnownLocation() gives the newest fix the platform holds. */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {
	private final LocationManager manager;
	private final Geocoder geocoder;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final LocationListener updates = this::onFix;
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		geocoder = new Geocoder(context, Locale.SIMPLIFIED_CHINESE);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	/** Starts the updates; does nothing when they run already. */
	public void start() {
		if (started) {
			return;
		}
		started = true;
		for (String provider : providers()) {
			if (manager.isProviderEnabled(provider)) {
				manager.requestLocationUpdates(provider, option.scanSpan, 0, updates, Looper.getMainLooper());
			}
		}
	}

	public void stop() {
		started = false;
		manager.removeUpdates(updates);
	}

	/** The newest fix the platform holds from the providers in use, or null. */
	public BDLocation getLastKnownLocation() {
		Location newest = null;
		for (String provider : providers()) {
			Location location = manager.getLastKnownLocation(provider);
			if (location != null && (newest == null || location.getTime() > newest.getTime())) {
				newest = location;
			}
		}
		return newest == null ? null : locate(newest);
	}

	private String[] providers() {
		return option.openGps ? new String[] { LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER }
				: new String[] { LocationManager.NETWORK_PROVIDER };
	}

	/** Looks the address up off the main thread, then hands the fix on there. */
	private void onFix(Location location) {
		new Thread(() -> {
			BDLocation fix = locate(location);
			mainHandler.post(() -> {
				if (started) {
					// A copy, as a listener may unregister itself while it is told.
					for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
						listener.onReceiveLocation(fix);
					}
				}
			});
		}).start();
	}

	private BDLocation locate(Location location) {
		BDLocation fix = new BDLocation(location);
		if (option.needAddress && Geocoder.isPresent()) {
			try {
				List<Address> found = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
				if (found != null && !found.isEmpty()) {
					fix.setAddress(found.get(0));
				}
			} catch (IOException e) {
				// The fix goes on without an address.
			}
		}
		return fix;
	}
}
