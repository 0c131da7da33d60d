/*
 * Builds a five-tab screen in onCreate and keeps three kinds of network request in fields: user
 * info, message count and profile reset. Each loader method cancels the request held in its field
 * before storing and sending a new one, so repeated calls replace the previous request. The
 * Handler created in the constructor carries a startup task posted three seconds after onCreate,
 * and a refresh task posted sixty seconds after each onResume and removed in onPause. Banner
 * visibility is read from the shared AppPrefs instance on every resume and tab change, and
 * AppPrefs is written back on pause and on destroy.
 */
package cn.bravirio.ui;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TabHost;
import android.widget.TextView;

import cn.bravirio.AppConfig;
import cn.bravirio.AppPrefs;
import cn.bravirio.R;
import cn.bravirio.TimeoutReceiver;
import cn.bravirio.api.GetMsgCntReq;
import cn.bravirio.api.GetUserInfoRequest;
import cn.bravirio.api.SetMyInfoReq;
import cn.bravirio.client.AppUtils;
import cn.bravirio.client.ResultListener;
import cn.bravirio.data.UserInfo;

/**
 * Tab screen whose first tab, "tab_back", only closes the activity while the other four host
 * activities. A banner above the tabs is shown until AppPrefs.bannerClosed is set.
 */
public class MainAct extends TabActivity implements TabHost.OnTabChangeListener,
		View.OnClickListener {
	/**
	 * Vibrator.vibrate takes milliseconds, so this buzzes for half a second; the call needs the
	 * VIBRATE permission.
	 */
	static void vibrate(MainAct act) {
		((Vibrator) act.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(500L);
	}

	static void startBackgroundTask(MainAct act) {
		new MainLoadTask(act).execute();
	}

	static void clearCacheDir() {
		AppUtils.trimCacheDir(AppConfig.externalPath);
	}

	// Clears every profile field of the request before sending it
	static void resetMyInfo(MainAct act) {
		// Any earlier reset request is cancelled and replaced, so only the newest one is kept in
		// myInfoReq.
		if (act.myInfoReq != null)
			act.myInfoReq.cancel();
		act.myInfoReq = new SetMyInfoReq(act);
		act.myInfoReq.setListener(new MainEmptyCallback(act));
		UserInfo info = act.myInfoReq.info;
		boolean cleared;
		// When the new request carries no UserInfo, cleared stays false and nothing is sent,
		// although the request is still kept in myInfoReq.
		if (info == null) {
			cleared = false;
		} else {
			info.birthday = null;
			info.hometown = null;
			// Every int field gets the same value -9999999 and every String field gets null; the
			// two float coordinates below get -9.999999E06F, which is the same number as a float.
			info.age = -9999999;
			info.height = -9999999;
			info.weight = -9999999;
			info.education = -9999999;
			info.income = -9999999;
			info.marriage = -9999999;
			info.house = -9999999;
			info.car = -9999999;
			info.zodiac = -9999999;
			info.constellation = -9999999;
			info.career = -9999999;
			info.company = null;
			info.children = -9999999;
			info.school = null;
			info.smoke = -9999999;
			info.wantAgeMin = -9999999;
			info.wantAgeMax = -9999999;
			info.wantHeightMin = -9999999;
			info.wantHeightMax = -9999999;
			info.nickname = null;
			info.avatar = null;
			info.sex = -9999999;
			info.province = -9999999;
			info.city = -9999999;
			info.blood = -9999999;
			info.drink = -9999999;
			info.photoCount = -9999999;
			info.signature = null;
			info.latitude = -9.999999E06F;
			info.longitude = -9.999999E06F;
			info.mobile = null;
			info.email = null;
			info.membership = -9999999;
			info.membershipExpire = null;
			info.lastLogin = null;
			cleared = true;
		}
		if (cleared)
			act.myInfoReq.send();
	}

	/**
	 * Called from onCreate, from onResume and on every tab change except tab_back. At startup
	 * onCreate and the following onResume both call it, so the first request is cancelled by the
	 * second almost at once.
	 */
	final void loadMsgCount() {
		if (this.msgCountLoader != null)
			msgCountLoader.cancel();
		msgCountLoader = new GetMsgCntReq(this);
		msgCountLoader.setListener(new MainCountCallback(this));
		msgCountLoader.send();
	}

	/**
	 * Posting through handler runs the visibility change on the thread that built the Handler,
	 * which is the thread that constructed the activity, so callers on other threads can use this
	 * method.
	 */
	final void setLoading(boolean loading) {
		handler.post(new MainBadgeVisibilityRunnable(this, loading));
	}

	/**
	 * Called only from onCreate here; an earlier request, if any, is cancelled just as in
	 * loadMsgCount.
	 */
	final void loadUserInfo() {
		if (this.userInfoLoader != null)
			this.userInfoLoader.cancel();
		this.userInfoLoader = new GetUserInfoRequest(this);
		this.userInfoLoader.setListener(new MainProfileCallback(this));
		this.userInfoLoader.send();
	}

	/**
	 * Tapping the banner text opens MembershipAct but leaves bannerBox visible for now; onResume
	 * hides it when this activity comes back, because bannerClosed is already true by then.
	 */
	public void onClick(View view) {
		if (view.equals(this.bannerContent)) {
			Intent intent = new Intent(this, MembershipAct.class);
			// An existing MembershipAct in the task is reused and the activities above it are
			// closed.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			// Both the banner tap and the close button close the banner for later resumes and tab
			// changes.
			AppPrefs.getInstance().bannerClosed = true;
		} else if (view.equals(this.bannerClose)) {
			AppPrefs.getInstance().bannerClosed = true;
			bannerBox.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_main);
		loadUserInfo();
		TimeoutReceiver.scheduleHeartbeat(this);
		if (AppPrefs.getInstance() == null)
			AppPrefs.init(this);
		// page indexes the tabs added below in their order: 0 tab_back, 1 tab_recommend, 2
		// tab_search, 3 tab_mail, 4 tab_myinfo. The "tab_idx" extra is shifted by one to skip the
		// closing tab, so tab_idx 2 opens tab 3, tab_mail, and a missing extra gives 0 + 1 = 1,
		// tab_recommend.
		int page = 1;

		Intent thisIntent = getIntent();
		if (thisIntent != null) {
			page = thisIntent.getIntExtra("tab_idx", 0) + 1;
		}

		tabHost = getTabHost();
		LayoutInflater inflater = LayoutInflater.from(this);
		inflater.inflate(R.layout.tab_indicator, null);

		if (tabHost != null) {

			// tab_back needs a content view id, so an empty View with id 1111 is added to the tab
			// content area to serve as it; selecting that tab only closes the activity in
			// onTabChanged.
			View view = new View(this);
			view.setId(1111);
			tabHost.getTabContentView().addView(view);

			// “返回”的选项卡
			FrameLayout lay = (FrameLayout) LayoutInflater.from(this).inflate(
					R.layout.tab_indicator, null);
			TextView textView = (TextView) lay.findViewById(R.id.tab_tv_name);
			TextView superscript = (TextView) lay
					.findViewById(R.id.tab_tv_superscript);
			ImageView img = (ImageView) lay.findViewById(R.id.tab_iv_icon);

			textView.setText("去学习");
			img.setImageResource(R.drawable.tab_back);
			superscript.setVisibility(View.GONE);
			tabHost.addTab(tabHost.newTabSpec("tab_back").setIndicator(lay)
					.setContent(view.getId()));

			FrameLayout lay2 = (FrameLayout) LayoutInflater.from(this)
					.inflate(R.layout.tab_indicator, null);
			TextView textView2 = (TextView) lay2.findViewById(R.id.tab_tv_name);
			TextView superscript2 = (TextView) lay2
					.findViewById(R.id.tab_tv_superscript);
			ImageView img2 = (ImageView) lay2.findViewById(R.id.tab_iv_icon);
			textView2.setText("缘分");
			img2.setImageResource(R.drawable.tab_luck);
			superscript2.setVisibility(View.GONE);
			tabHost.addTab(tabHost.newTabSpec("tab_recommend")
					.setIndicator(lay2)
					.setContent(new Intent(this, RecommendAct.class)));

			FrameLayout lay3 = (FrameLayout) LayoutInflater.from(this)
					.inflate(R.layout.tab_indicator, null);
			TextView textView3 = (TextView) lay3.findViewById(R.id.tab_tv_name);
			TextView superscript3 = (TextView) lay3
					.findViewById(R.id.tab_tv_superscript);
			ImageView img3 = (ImageView) lay3.findViewById(R.id.tab_iv_icon);
			textView3.setText("搜爱");
			img3.setImageResource(R.drawable.tab_search);
			superscript3.setVisibility(View.GONE);
			tabHost.addTab(tabHost.newTabSpec("tab_search").setIndicator(lay3)
					.setContent(new Intent(this, SearchAct.class)));

			FrameLayout lay4 = (FrameLayout) LayoutInflater.from(this)
					.inflate(R.layout.tab_indicator, null);
			TextView textView4 = (TextView) lay4.findViewById(R.id.tab_tv_name);
			TextView superscript4 = (TextView) lay4
					.findViewById(R.id.tab_tv_superscript);

			ImageView img4 = (ImageView) lay4.findViewById(R.id.tab_iv_icon);
			textView4.setText("私信");
			img4.setImageResource(R.drawable.tab_msg);
			tabHost.addTab(tabHost.newTabSpec("tab_mail").setIndicator(lay4)
					.setContent(new Intent(this, MailAct.class)));
			// Unlike the other four tabs, the mail tab's superscript is left visible, and the view
			// is kept in mailBadge.
			this.mailBadge = superscript4;

			FrameLayout lay5 = (FrameLayout) LayoutInflater.from(this)
					.inflate(R.layout.tab_indicator, null);
			TextView textView5 = (TextView) lay5.findViewById(R.id.tab_tv_name);
			TextView superscript5 = (TextView) lay5
					.findViewById(R.id.tab_tv_superscript);

			ImageView img5 = (ImageView) lay5.findViewById(R.id.tab_iv_icon);
			textView5.setText("更多");
			img5.setImageResource(R.drawable.tab_more);
			superscript5.setVisibility(View.GONE);
			tabHost.addTab(tabHost.newTabSpec("tab_myinfo").setIndicator(lay5)
					.setContent(new Intent(this, MyInfoAct.class)));

		} // if(tabHost != null)

		// The listener is set only after the starting tab is chosen, so this first selection does
		// not run onTabChanged and cannot finish the activity or start an extra count request.
		this.tabHost.setCurrentTab(page);
		tabHost.setOnTabChangedListener(this);
		loadMsgCount();
		handler.postDelayed(new MainStartupRunnable(this), 3000L);
		loadingView = ((ProgressBar) findViewById(android.R.attr.label));
		bannerBox = (LinearLayout) findViewById(R.id.main_banner_box);
		// bringToFront raises the banner above its sibling views; onTabChanged raises it again
		// each time a tab is shown while the banner is open.
		bannerBox.bringToFront();
		bannerClose = (ImageView) findViewById(R.id.banner_iv_close);
		bannerContent = (TextView) findViewById(R.id.banner_tv_content);
		bannerContent.setOnClickListener(this);
		bannerClose.setOnClickListener(this);
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		return false;
	}

	/**
	 * Settings are saved whenever the activity is destroyed, which includes the finish called from
	 * tab_back.
	 */
	protected void onDestroy() {
		if (AppPrefs.getInstance() != null)
			AppPrefs.getInstance().saveAll();
		super.onDestroy();
	}

	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String action = intent.getAction();
		int flags = intent.getFlags();
		if (!Intent.ACTION_MAIN.equals(action)
				&& (Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY & flags) != 0) {
		}
	}

	protected void onPause() {
		super.onPause();
		if (AppPrefs.getInstance() != null) {
			// filter_from_no is stored as 0 by the saveFilter call below.
			AppPrefs.getInstance().filter_from_no = 0;
			AppPrefs.getInstance().saveFilter();
			AppPrefs.getInstance().saveUserPrefs();
		}
		// Only the pending run is removed; onResume posts a fresh delayed run each time, so pause
		// and resume pairs don't pile up copies queued from onResume.
		handler.removeCallbacks(refreshTask);
	}

	protected void onResume() {
		super.onResume();
		loadMsgCount();

		if (AppPrefs.getInstance().bannerClosed)
			bannerBox.setVisibility(View.GONE);
		else
			bannerBox.setVisibility(View.VISIBLE);
		handler.postDelayed(this.refreshTask, 60000L);
	}

	/**
	 * Only "tab_back" closes the screen; every other tab refreshes the message count and reapplies
	 * the banner rule.
	 */
	public void onTabChanged(String tabId) {
		if (tabId.equals("tab_back")) {
			finish();
		} else {
			loadMsgCount();
			if (AppPrefs.getInstance().bannerClosed) {
				bannerBox.setVisibility(View.GONE);
			} else {
				bannerBox.setVisibility(View.VISIBLE);
				bannerBox.bringToFront();
			}
		}
	}
	

	/**
	 * handler is created in the constructor, so it is bound to the thread constructing the
	 * activity; onCreate, setLoading and the refresh cycle all post to it.
	 */
	Handler handler;
	LinearLayout bannerBox;
	ImageView bannerClose;
	TextView bannerContent;
	GetMsgCntReq msgCountLoader;
	TextView mailBadge;
	int sysMsgCount;
	ProgressBar loadingView;
	public TabHost tabHost;
	int msgCount;
	GetUserInfoRequest userInfoLoader;
	UserInfo userProfile;

	SetMyInfoReq myInfoReq;
	ResultListener responseListener;
	/**
	 * The same Runnable instance is posted in onResume and removed in onPause; removeCallbacks
	 * matches by identity, so this field must keep the same object.
	 */
	Runnable refreshTask;

	public MainAct() {
		this.handler = new Handler();
		this.msgCount = 0;
		this.sysMsgCount = 0;
		this.userInfoLoader = null;
		this.myInfoReq = null;
		this.responseListener = new MainVersionCallback(this);
		this.refreshTask = new MainPeriodicRunnable(this);
	}
}
