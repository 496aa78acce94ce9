package com.google.android.gms.ads;

import java.util.Collections;
import java.util.List;

/** Stand-in for the Google Mobile Ads SDK: settings for the requests made after it is set. */
public class RequestConfiguration {

	private final List<String> testDeviceIds;

	private RequestConfiguration(List<String> testDeviceIds) {
		this.testDeviceIds = testDeviceIds;
	}

	/** The devices whose requests get test ads. */
	public List<String> getTestDeviceIds() {
		return testDeviceIds;
	}

	public static class Builder {
		private List<String> testDeviceIds = Collections.emptyList();

		public Builder setTestDeviceIds(List<String> testDeviceIds) {
			this.testDeviceIds = testDeviceIds;
			return this;
		}

		public RequestConfiguration build() {
			return new RequestConfiguration(testDeviceIds);
		}
	}
}
