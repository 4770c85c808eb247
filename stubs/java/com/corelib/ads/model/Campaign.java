// Stands in for the ad library's campaign: an ad identified by its id.
package com.corelib.ads.model;

public class Campaign {

	private final int id;

	public Campaign(int id) {
		this.id = id;
	}

	public int getId() {
		return id;
	}
}
