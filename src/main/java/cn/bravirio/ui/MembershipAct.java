/*
 * Shows the user's membership status and offers phone-card purchases and a payment-history screen.
 * onCreate reads an optional "notice" extra and binds the buttons; each onResume cancels and
 * replaces the user-info request, whose listener gets this activity. updateMembershipText writes
 * the status text from userProfile and does nothing while that field is null. Button taps and the
 * screen launch are reported to MobclickAgent analytics.
 */
package cn.bravirio.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.bravirio.AppPrefs;
import cn.bravirio.R;
import cn.bravirio.api.GetUserInfoRequest;
import cn.bravirio.data.UserInfo;

import com.umeng.analytics.MobclickAgent;

public class MembershipAct extends Activity implements View.OnClickListener {

	Handler handler;
	GetUserInfoRequest userInfoLoader;
	UserInfo userProfile;

	private String notice;

	public MembershipAct() {
		userInfoLoader = null;
		handler = new Handler();
		notice = null;
	}

	/**
	 * The wording picks one of two nouns by AppPrefs.sex, 0 choosing the first; membership 2 gets
	 * the expiry line, any other value gets the notice or the default upgrade line.
	 */
	final void updateMembershipText() {

		if (userProfile == null)
			return;
		String tag;

		if (AppPrefs.getInstance().sex == 0) {
			tag = "帅哥靓仔";
		} else {
			tag = "漂亮MM";
		}
		
		if (userProfile.membership == 2) {
			String membershipExpireDate = "";
			// Only the first ten characters of membershipExpire are shown, so a non-empty value
			// must be at least ten characters long or substring throws; a null or empty value
			// leaves the date blank.
			if (!TextUtils.isEmpty(userProfile.membershipExpire)) {
				membershipExpireDate = userProfile.membershipExpire.substring(
						0, 10);
			}
			tvMembership
					.setText("亲爱的会员，你的会员有效期至" + membershipExpireDate + "。对自己喜欢的"
							+ tag + "一定要主动。祝你在我们这里找到真爱。");
		} else {

			// A notice passed in by the caller replaces the default upgrade text. Both are drawn
			// in red.
			if (TextUtils.isEmpty(notice)) {
				tvMembership.setText("升级为会员，可以随心所欲地和" + tag + "聊天。");
				tvMembership.setTextColor(Color.RED);
			} else {
				tvMembership.setText(notice);
				tvMembership.setTextColor(Color.RED);
			}

		}
	}

	/**
	 * Each card button sends its own analytics event and opens PhoneCardPayAct with a product_id
	 * and amount pair: 1101 with 50, 1102 with 100, 1103 with 200.
	 */
	public void onClick(View view) {
		if (view.equals(this.btnClose)) {
			finish();
		} else if (view.equals(this.btnPayList)) {
			startActivity(new Intent(this, PayListAct.class));
		} else if (view.equals(this.btnCard50)) {
			MobclickAgent.onEvent(this, "btn_buy_50");
			Intent intent = new Intent(this, PhoneCardPayAct.class);
			intent.putExtra("product_id", 1101);
			intent.putExtra("amount", 50);
			startActivity(intent);
		} else if (view.equals(this.btnCard100)) {
			MobclickAgent.onEvent(this, "btn_buy_100");
			Intent intent = new Intent(this, PhoneCardPayAct.class);
			intent.putExtra("product_id", 1102);
			intent.putExtra("amount", 100);
			startActivity(intent);
		} else if (view.equals(this.btnCard200)) {
			MobclickAgent.onEvent(this, "btn_buy_200");
			Intent intent = new Intent(this, PhoneCardPayAct.class);
			intent.putExtra("product_id", 1103);
			intent.putExtra("amount", 200);
			startActivity(intent);
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_member);

		// handle activity input data
		Intent intent = getIntent();
		if (intent != null) {
			this.notice = intent.getStringExtra("notice");
		}

		this.btnClose = ((Button) findViewById(R.id.btn_left));
		btnClose.setOnClickListener(this);

		// "付费记录"按钮
		this.btnPayList = ((Button) findViewById(R.id.btn_right));
		btnPayList.setOnClickListener(this);

		this.btnCard200 = ((Button) findViewById(R.id.member_btn_200yuan));
		btnCard200.setOnClickListener(this);

		this.btnCard100 = ((Button) findViewById(R.id.member_btn_100yuan));
		btnCard100.setOnClickListener(this);

		this.btnCard50 = ((Button) findViewById(R.id.member_btn_50yuan));
		btnCard50.setOnClickListener(this);

		// "会员状态"文本
		this.tvMembership = ((TextView) findViewById(R.id.member_tv_membership));
		
		MobclickAgent.onEvent(this, "launch_membership");
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * The profile is requested again on every resume, so coming back from a payment screen starts
	 * a fresh fetch; an earlier request still held is cancelled first.
	 */
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		if (this.userInfoLoader != null)
			this.userInfoLoader.cancel();
		this.userInfoLoader = new GetUserInfoRequest(this);
		this.userInfoLoader.setListener(new MembershipCallback(this));
		this.userInfoLoader.send();
	}

	Button btnClose;
	Button btnCard100;
	Button btnCard200;
	Button btnCard50;
	Button btnPayList;
	TextView tvMembership;
}
