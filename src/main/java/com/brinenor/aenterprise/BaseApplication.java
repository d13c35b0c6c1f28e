/*
 * Sets up process-wide services when the app starts: crash reporting with upgrade hooks, the
 * xUtils framework, card OCR, a local database, and an HTTPS-configured OkHttp client that Glide
 * uses to load images. Results live in public static fields that other code reads and writes
 * directly, so those that onCreate fills stay unset until it has run. MultiDex is installed in
 * attachBaseContext, which the platform calls before onCreate.
 */
package com.brinenor.aenterprise;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import cn.linkface.ocr.LFCardOcr;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.neovisionaries.ws.client.WebSocket;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.bean.CompanyScope;
import com.brinenor.aenterprise.util.HttpsUtils;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.upgrade.UpgradeStateListener;

import java.io.InputStream;
import java.util.ArrayList;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;

import org.xutils.DbManager;
import org.xutils.x;

public class BaseApplication extends MultiDexApplication {
	
	/**
	 * Null until onCreate opens the database.
	 */
	public static DbManager dbManager;
	public static HttpsUtils.SSLParams sslParams;
	public static String authToken = "";
	public static boolean active_logout = false;
	public static ArrayList<CompanyScope> companyScopes = new ArrayList<>();
	/**
	 * Starts null, unlike companyScopes, which starts as an empty list.
	 */
	public static ArrayList<CompanyScope> mCompanyScopes;
	public static WebSocket signLoginWebSocket;
	
	private static Context mContext ;
	private static final String APP_ID = "YOUR_LINKFACE_APP_ID";
	private static final String APP_SECRET = "YOUR_LINKFACE_APP_SECRET";

	@Override
	public void onCreate() {
		super.onCreate();
		mContext = getApplicationContext() ;
		// Runs after mContext is set so the path setup gets the application context, not an
		// activity.
		SeverConfig.setFilePaths(mContext);
		initBugly();
		// Must come before x.getDb below, which relies on the initialised framework.
		x.Ext.init(this);
		x.Ext.setDebug(false); // 输出debug日志
		LFCardOcr.init(mContext, APP_ID, APP_SECRET);

		// Database version 2; the upgrade listener is empty, so a change from version 1 to 2 runs
		// no migration code here.
		DbManager.DaoConfig daoConfig = new DbManager.DaoConfig().setDbName("eFileDB").setAllowTransaction(true)
				.setDbVersion(2).setDbUpgradeListener(new DbManager.DbUpgradeListener() {
					@Override
					public void onUpgrade(DbManager db, int oldVersion, int newVersion) {
					}
		});
		dbManager = x.getDb(daoConfig);


		// Built before the Glide client because that client reads its socket factory and trust
		// manager.
		sslParams = HttpsUtils.getSslSocketFactory(null,null,null);

		Glide.get(this).register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(
				new OkHttpClient.Builder()
						.sslSocketFactory(sslParams.sSLSocketFactory,sslParams.trustManager)//验证证书
						.hostnameVerifier(new HostnameVerifier() {//验证主机
							@Override
							public boolean verify(String hostname, SSLSession session) {
								// Delegates to the platform's default hostname check.
								return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
							}
						}).build()));
	}

	/**
	 * Returns null if called before onCreate and no setContext call has been made.
	 */
	public static Context getContext() {
		return mContext;
	}
	
	public static void setContext(Context context) {
		BaseApplication.mContext = context;
	}

	@Override
	protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
    }

	private void initBugly(){
		// Upgrades are not checked automatically; the listener below only prints each upgrade
		// state.
		Beta.autoCheckUpgrade = false;
		Beta.upgradeStateListener = new UpgradeStateListener() {
			@Override
			public void onUpgradeFailed(boolean b) {
				System.out.println("upgradeStateListener upgrade fail");
			}

			@Override
			public void onUpgradeSuccess(boolean b) {
				System.out.println("upgradeStateListener upgrade success");
			}

			@Override
			public void onUpgradeNoVersion(boolean b) {
				System.out.println("upgradeStateListener upgrade has no new version");
			}

			@Override
			public void onUpgrading(boolean b) {
				System.out.println("upgradeStateListener upgrading");
			}

			@Override
			public void onDownloadCompleted(boolean b) {
				System.out.println("upgradeStateListener download apk file success");
			}
		};
		// Called after the Beta fields above are assigned, so those settings are already set when
		// Bugly initialises.
		Bugly.init(this.getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
	}
}
