/*
 * Collects a phone recharge card's number and password, checks that their lengths fit the carrier
 * chosen in the radio group, and only then sends a PayRequest with the product id and amount taken
 * from the launching intent. Each failed check posts a hint task to the handler and stops the
 * submission. While a request is pending, the submit button is disabled and relabelled.
 */
package cn.bravirio.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.bravirio.R;
import cn.bravirio.api.PayRequest;

import com.umeng.analytics.MobclickAgent;

//电话卡支付
public class PhoneCardPayAct extends Activity implements OnClickListener {
	
	Button btnLeft;
	private EditText snInput;
	private EditText pwdInput;
	private RadioGroup carrierGroup;
	private RadioButton cmccRadio;
	private RadioButton unicomRadio;
	Button submitBtn;
	PayRequest payTask;
	Dialog dialog;
	
	/**
	 * Defaults used when the intent has no product_id or amount extra; onCreate overrides them
	 * otherwise.
	 */
	private int productId = 1101;
	int amount = 50;
	Handler handler = new Handler();
	
	//提示充值卡信息不正确
	static void showCardError(PhoneCardPayAct act, String msg)
	{
		// Tapping "返回" is handled by NoopDialogListener2.
		new AlertDialog.Builder(act).setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("充值卡信息不正确").setMessage(msg)
				.setPositiveButton("返回", new NoopDialogListener2(act)).show();
	}
	
	@Override
	public void onClick(View v) {
		if (v.equals(btnLeft))
		{
			finish();
		}else if (v.equals(submitBtn))
		{
			String cardType;
			int cardCarrier;
			
			// A group with nothing checked returns -1 and falls to default, which posts a hint and
			// returns before any card checks.
			switch (carrierGroup.getCheckedRadioButtonId()) {
			case R.id.pay_rg_cmcc:
				// cardCarrier goes into the pay parameters and cardType goes to
				// PhoneCardPayCallback.
				cardCarrier = 1001;
				cardType ="cmcc";
				break;
				
			case R.id.pay_rg_unicom:
				cardCarrier = 1002;
				cardType ="unicom";
				break;
			default:
				//提示请选择充值卡类型
				handler.post(new ShowSelectCardTypeRunnable(this));
				return;
			}
			
			//校验
			boolean ok = true;
			
			String sn = snInput.getText().toString().trim();
			String pwd = pwdInput.getText().toString().trim();
			if (TextUtils.isEmpty(sn) || TextUtils.isEmpty(pwd))
			{
				ok = false;
				handler.post(new CardNumberEmptyTask(this));
			}
			else
			{
				//神州行：17位号18位密码、10位号8位密码、16位号17位或21位密码；联通：15位号，19位密码
				int snlen = sn.length();
				int pwdlen = pwd.length();
				// Lengths are matched as pairs: a 17-character number with an 18-character
				// password passes only when cmcc is chosen, and with unicom chosen it posts
				// ShowMobileHintTask; a 15/19 pair with cmcc chosen posts ShowUnicomHintTask; any
				// other pair posts ShowCardHelpTask.
				if ((snlen == 17 && pwdlen == 18)
						|| (snlen == 10 && pwdlen == 8)
						|| (snlen == 16 && pwdlen == 17)
						|| (snlen == 16 && pwdlen == 21)
						)
				{
					//神州行卡号
					if (cardCarrier == 1001)
					{
					}
					else
					{
						ok = false;
						handler.post(new ShowMobileHintTask(this));
					}
				}
				else if (snlen == 15 && pwdlen == 19)
				{
					if (cardCarrier == 1002)
					{
					}
					else
					{
						ok = false;
						handler.post(new ShowUnicomHintTask(this));
					}
				}
				else
				{
					ok = false;
					handler.post(new ShowCardHelpTask(this));
				}
			}
			
			// 提交充值请求
			if (ok)
			{
				
				// The inputs are read and trimmed again, giving the same strings that passed the
				// length checks.
				String cardNumber = snInput.getText().toString().trim();
				String cardPassword = pwdInput.getText().toString().trim();
				
				payTask = new PayRequest(this);
				payTask.setPayParams(productId, cardCarrier, amount, cardNumber, cardPassword);
				payTask.setListener(new PhoneCardPayCallback(this, cardType));
				// Disabling the button before send keeps further taps from reaching onClick while
				// the request is pending.
				submitBtn.setEnabled(false);
				submitBtn.setText("请稍等...");
				payTask.send();
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_phonecardpay);
		
		//获取参数 amount
		Intent args = getIntent();
		if (args != null)
		{
			productId = args.getIntExtra("product_id", 1101);
			amount = args.getIntExtra("amount", 50);
		}
		
		btnLeft = (Button)findViewById(R.id.btn_left);
		btnLeft.setOnClickListener(this);
		carrierGroup = (RadioGroup)findViewById(R.id.pay_rg_carrier);
		pwdInput = (EditText)findViewById(R.id.pay_tv_pwd);
		snInput = (EditText)findViewById(R.id.pay_tv_sn);
		cmccRadio = (RadioButton)findViewById(R.id.pay_rg_cmcc);
		unicomRadio = (RadioButton)findViewById(R.id.pay_rg_unicom);
		
		// The labels carry the amount, e.g. an amount extra of 30 gives "30元 神州行充值卡".
		cmccRadio.setText(amount + "元 神州行充值卡");
		unicomRadio.setText(amount + "元 联通充值卡");
		
		submitBtn = (Button)findViewById(R.id.pay_btn_submit);
		submitBtn.setOnClickListener(this);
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
}
