/*
 * Stand-in for the ad network's configuration: only the placement that the screens name.
 */
package com.mivorio.dev690869.app804039;

public final class AdConfig {

	public enum Placement {
		CONTENT
	}

	private AdConfig() {
	}
}
