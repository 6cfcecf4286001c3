/*
 * Stand-in for the ad library's ad request: it only keeps its keywords.
 */
package com.google.android.gms.ads;

import java.util.List;

public class b_2 {

	public final List<String> keywords;

	b_2(List<String> keywords) {
		this.keywords = keywords;
	}
}
