package com.app.manager;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's native library (C++): takes AdmobManager's native calls, prints each
 * on one line and keeps it in calls.
 */
@Implements(AdmobManager.class)
public class ShadowAdmobManager {

	public static final List<String> calls = new ArrayList<>();

	@Implementation
	protected static void giveVideoReward(String reward) {
		calls.add("native giveVideoReward " + reward);
		System.out.println("native giveVideoReward " + reward);
	}
}
