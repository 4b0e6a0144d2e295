/*
 * Haversine formula: a is the squared half-chord between the two points, and 2·R·asin(√a) turns it
 * into miles along the surface. For example, one degree of latitude comes to about 69.09 miles.
 */
package com.cydelor.fleet.calculations;

/**
 * Great-circle distance between two points given in degrees, in miles.
 */
public class Distance {

	/**
	 * Mean Earth radius in miles; every distance scales with it.
	 */
	private static final double EARTH_RADIUS_MILES = 3958.8;

	public static double getDistance(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
				* Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * EARTH_RADIUS_MILES * Math.asin(Math.sqrt(a));
	}
}
