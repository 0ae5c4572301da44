/*
 * Stand-in for the ad service's configuration (no ad network here; see README): only the
 * placement the screens name.
 */
package com.mivorio.dev623845.app672893;

public final class AdConfig {
	private AdConfig() {
	}

	public enum Placement {
		CONTENT
	}
}
