/*
 * Serializable holder for one pick-or-drop record: route and user identifiers, date strings and a
 * latitude/longitude pair, exposed both as public fields and through getters and setters that read
 * and write those same fields.
 */
package com.alledor.entab.transport;

import java.io.Serializable;

public class PickAndDropArray implements Serializable{

	public String getAutoID() {
		return AutoID;
	}
	public void setAutoID(String autoID) {
		AutoID = autoID;
	}
	public String getDate() {
		return Date;
	}
	public void setDate(String date) {
		Date = date;
	}
	public String getEntryDate() {
		return EntryDate;
	}
	public void setEntryDate(String entryDate) {
		EntryDate = entryDate;
	}
	public double getLatitude() {
		return Latitude;
	}
	public void setLatitude(double latitude) {
		Latitude = latitude;
	}
	public double getLongitude() {
		return Longitude;
	}
	public void setLongitude(double longitude) {
		Longitude = longitude;
	}
	public String getRouteID() {
		return RouteID;
	}
	public void setRouteID(String routeID) {
		RouteID = routeID;
	}
	public String getUID() {
		return UID;
	}
	public void setUID(String uID) {
		UID = uID;
	}
	public String getUpdateDate() {
		return updateDate;
	}
	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}
	/**
	 * These fields are public, so callers can skip the accessors. Date, EntryDate and updateDate
	 * are kept as plain strings and are never parsed.
	 */
	public String AutoID,Date,EntryDate,RouteID,UID,updateDate;
	public double Latitude,Longitude;
}
