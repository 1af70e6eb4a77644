/* Stand-in for the Baidu map distance helper: the great-circle (haversine) distance in metres. */
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

public class DistanceUtil {
	/** Mean earth radius in metres. */
	private static final double EARTH_RADIUS = 6371008.8;

	public static double getDistance(LatLng from, LatLng to) {
		double lat1 = Math.toRadians(from.latitude);
		double lat2 = Math.toRadians(to.latitude);
		double halfLat = (lat2 - lat1) / 2;
		double halfLng = Math.toRadians(to.longitude - from.longitude) / 2;
		double h = Math.sin(halfLat) * Math.sin(halfLat)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(halfLng) * Math.sin(halfLng);
		return 2 * EARTH_RADIUS * Math.asin(Math.sqrt(h));
	}
}
