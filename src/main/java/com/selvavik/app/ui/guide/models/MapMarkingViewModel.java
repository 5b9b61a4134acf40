/*
 * Value types for things drawn on a map. A Point holds a latitude and longitude, and the base
 * class has three subclasses: a titled, numbered waypoint at one point, a route made of an array
 * of points, and a circular area with a center and radius. The static factories build each kind,
 * and the waypoint and area factories wrap the raw coordinates in a Point first.
 */
package com.selvavik.app.ui.guide.models;

public class MapMarkingViewModel {

	public static class Point {
		private final double latitude;
		private final double longitude;

		public Point(double latitude, double longitude) {
			this.latitude = latitude;
			this.longitude = longitude;
		}

		public double getLatitude() {
			return latitude;
		}

		public double getLongitude() {
			return longitude;
		}
	}

	public static class WaypointViewModel extends MapMarkingViewModel {
		private final Point location;
		private final String title;
		private final String number;

		public WaypointViewModel(Point location, String title, String number) {
			this.location = location;
			this.title = title;
			this.number = number;
		}

		public Point getLocation() {
			return location;
		}

		public String getTitle() {
			return title;
		}

		public String getNumber() {
			return number;
		}

	}

	public static class RouteViewModel extends MapMarkingViewModel {
		private final Point[] points;

		/**
		 * The array is stored as passed and getPoints returns that same array, so any later change
		 * to it by the caller shows through this route.
		 */
		public RouteViewModel(Point[] points) {
			this.points = points;
		}

		public Point[] getPoints() {
			return points;
		}
	}

	public static class AreaViewModel extends MapMarkingViewModel {
		private final Point location;
		private final double radius;

		public AreaViewModel(Point location, double radius) {
			this.location = location;
			this.radius = radius;
		}

		public Point getLocation() {
			return location;
		}

		public double getRadius() {
			return radius;
		}
	}

	public static Point createPoint(double latitude, double longitude) {
		return new Point(latitude, longitude);
	}

	public static WaypointViewModel createWaypoint(double latitude, double longitude, String title, String number) {
		return new WaypointViewModel(createPoint(latitude, longitude), title, number);
	}

	public static RouteViewModel createRoute(Point[] points) {
		return new RouteViewModel(points);
	}

	/**
	 * cLat and cLon become the area's center Point, and the radius is stored unchanged beside it.
	 */
	public static AreaViewModel createArea(double cLat, double cLon, double radius) {
		return new AreaViewModel(createPoint(cLat, cLon), radius);
	}
}
