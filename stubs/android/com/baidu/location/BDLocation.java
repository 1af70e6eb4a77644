/* Stand-in for the Baidu location fix: a platform Location's coordinates (WGS-84, as the platform
 * gives them) and time, plus the Geocoder address LocationClient adds when asked to. */
package com.baidu.location;

import android.location.Address;
import android.location.Location;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BDLocation {
	private final double latitude;
	private final double longitude;
	private final String time;
	private String addrStr;
	private String province;
	private String city;
	private String district;

	BDLocation(Location location) {
		latitude = location.getLatitude();
		longitude = location.getLongitude();
		time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(location.getTime()));
	}

	void setAddress(Address address) {
		addrStr = address.getAddressLine(0);
		province = address.getAdminArea();
		city = address.getLocality();
		district = address.getSubLocality();
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** The fix time as "yyyy-MM-dd HH:mm:ss". */
	public String getTime() {
		return time;
	}

	public String getAddrStr() {
		return addrStr;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}
}
