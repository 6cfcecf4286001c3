/*
 * Stand-in for the ad library's ad request and its builder: the request only keeps its keywords.
 */
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {

	public final List<String> keywords;

	AdRequest(List<String> keywords) {
		this.keywords = keywords;
	}

	public static class Builder {

		private final List<String> keywords = new ArrayList<String>();

		public Builder addKeyword(String keyword) {
			keywords.add(keyword);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(new ArrayList<String>(keywords));
		}
	}
}
