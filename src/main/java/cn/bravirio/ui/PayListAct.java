/*
 * Shows the payment records: the activity sends a GetPayListsReq on creation and whenever the
 * right button is tapped, and PayListCallback receives the result, while refreshList tells the
 * list's adapter that its data changed. The left button closes the screen.
 */
package cn.bravirio.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cn.bravirio.R;
import cn.bravirio.api.GetPayListsReq;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

//支付记录
public class PayListAct extends Activity implements OnClickListener{
	
	Button btnLeft;
	Button btnRight;
	ListView listView;
	ArrayList items;
	Handler handler = new Handler();
	private GetPayListsReq payApi;
	
	/**
	 * Any request still held is cancelled before a new one replaces it, so payApi only ever refers
	 * to the latest request.
	 */
	private void loadPayList()
	{
		if (payApi != null)
		{
			payApi.cancel();
		}
		payApi = new GetPayListsReq(this);
		payApi.setListener(new PayListCallback(this));
		payApi.send();
	}

	//通知列表数据已更新
	static void refreshList(PayListAct act)
	{
		((BaseAdapter)act.listView.getAdapter()).notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		if (v.equals(btnLeft))
		{
			finish();
		}
		else if (v.equals(btnRight))
		{
			loadPayList();
		}
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_paylist);
		loadPayList();
		btnLeft = (Button)findViewById(R.id.btn_left);
		btnLeft.setOnClickListener(this);
		btnRight = (Button)findViewById(R.id.btn_right);
		btnRight.setOnClickListener(this);
		listView = (ListView)findViewById(R.id.paylist_lv_list);
		PayListAdapter adapter = new PayListAdapter(this, this);
		listView.setAdapter(adapter);
		TextView tvEmpty = (TextView)findViewById(R.id.paylist_tv_empty);
		// The list view shows tvEmpty in place of rows while the adapter reports no items.
		listView.setEmptyView(tvEmpty);
	}

	/**
	 * The MobclickAgent pause and resume calls are paired so the analytics session follows the
	 * activity's visibility.
	 */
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
