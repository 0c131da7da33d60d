/*
 * Screen for editing the user's love monologue text. onCreate sends a GetFeelingReq whose result
 * goes to FeelingLoadCallback. The save button first checks the text for contact details, then
 * shows a confirmation dialog that states the rules: no ads or illegal content, review before
 * other members see it, and one edit every 12 hours. Its save button is handled by
 * FeelingConfirmListener.
 */
package cn.bravirio.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.bravirio.R;
import cn.bravirio.api.GetFeelingReq;
import cn.bravirio.api.SetFeelingReq;
import cn.bravirio.client.AppUtils;

import com.umeng.analytics.MobclickAgent;

public class MyFeelingAct extends Activity implements View.OnClickListener{
	GetFeelingReq feelingLoader;
	SetFeelingReq feelingSaver;
	Button btnLeft, btnRight;
	EditText etFeeling;
	AlertDialog confirmDialog;
	String feeling;
	int status = -9999999;
	
	Handler handler = new Handler();

	/**
	 * Cancels any earlier save request, then sends the field's current text with
	 * FeelingSaveCallback as the listener.
	 */
	void saveFeeling() {
		if (feelingSaver != null) {
			feelingSaver.cancel();
		}
		feelingSaver = new SetFeelingReq(this);
		String feeling = etFeeling.getText().toString();
		feelingSaver.setFeeling(feeling);
		feelingSaver.setListener(new FeelingSaveCallback(this));
		feelingSaver.send();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_myfeeling);
		
		feelingLoader = new GetFeelingReq(MyFeelingAct.this);
		feelingLoader.setListener(new FeelingLoadCallback(this));
		feelingLoader.send();
		btnLeft = (Button)findViewById(R.id.btn_left);
		btnLeft.setOnClickListener(this);
		
		btnRight = (Button)findViewById(R.id.btn_right);
		btnRight.setOnClickListener(this);
		
		etFeeling = (EditText)findViewById(R.id.myfeeling_ed_feeling);
	} 

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onClick(View v) {
		if (v.equals(btnLeft)) {
			finish();
		} else if (v.equals(btnRight)) {
			// Text that AppUtils flags as holding contact details posts SecurityWarningDialog
			// instead of showing the confirmation.
			if(AppUtils.containsContactInfo(etFeeling.getText().toString())){
				handler.post(new SecurityWarningDialog(this));
				return;
			}
			
			// A confirmation that is already showing is dismissed first, so repeated taps leave
			// only one dialog open.
			if (confirmDialog != null && confirmDialog.isShowing()) {
				confirmDialog.dismiss();
			}
			confirmDialog = new AlertDialog.Builder(this)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle("保存爱情独白?")
					.setMessage(
							"[1] 独白中不能包含广告和非法内容。\n\n[2] 独白通过审核后才能被其他会员看见。审核通常需要半个工作日。\n\n[3] 独白每12小时可以修改1次。")
					.setPositiveButton("保存",
							new FeelingConfirmListener(this))
					.setNegativeButton("返回",
							new FeelingNoopClickListener(this)).show();
		}
	}
}
