/*
 * Starts the Cocos2d-x game activity, stores it as the static instance that getInstance() returns,
 * and starts the two ad managers and the store manager. The store manager is then told of each
 * resume and released on destroy.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;

import com.app.manager.AdmobManager;
import com.app.manager.UnityAdsManager;
import com.belvelia.tools.PurchasesManager;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity. It keeps itself for the managers, which reach it through getInstance().
 */
public class AppActivity extends Cocos2dxActivity {

	private static AppActivity instance;

	public static AppActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the managers' init calls, so any of them that reads getInstance() during
		// setup gets this activity and not null.
		instance = this;

		AdmobManager.init(this);
		UnityAdsManager.init(this);
		PurchasesManager.initialize(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PurchasesManager.onResume();
	}

	@Override
	protected void onDestroy() {
		PurchasesManager.release();
		super.onDestroy();
	}
}
