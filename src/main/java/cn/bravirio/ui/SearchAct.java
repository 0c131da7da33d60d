/*
 * Runs a filtered people search inside MainAct and keeps the filter across visits. onResume
 * rebuilds a LayoutConfig from the values AppPrefs loads, shows a text summary and starts a
 * SearchRequest whose result goes to SearchApiCallback; onPause writes the filter back and saves
 * it. The filter dialog's spinners are preset from the filter and read back on save, after which
 * the search restarts from the beginning. The footer continues from the last result, and
 * refreshAvatar fills one row's picture by uid.
 */
package cn.bravirio.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.bravirio.AppConfig;
import cn.bravirio.AppPrefs;
import cn.bravirio.R;
import cn.bravirio.api.SearchRequest;
import cn.bravirio.client.AppUtils;
import cn.bravirio.client.DownloadListener2;
import cn.bravirio.client.FileDownloader;
import cn.bravirio.client.RegionLookup;
import cn.bravirio.data.BriefInfo;
import cn.bravirio.data.LayoutConfig;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

//搜索
public class SearchAct extends Activity implements OnClickListener, OnItemClickListener
{
	/**
	 * Avatar edge in pixels, 100 density-independent units: a density of 2.0 gives 200.
	 */
	static final int thumbSize = (int)(AppConfig.density * 100);
	static final int iconSize = (int)(AppConfig.density * 100);
	
	MainAct mainAct;
	
	Button filterBtn;
	TextView filterView;
	ListView listView;
	TextView emptyView;
	Button footerBtn;
	/**
	 * Elements are read as BriefInfo, and the whole list is passed on to OtherInfoAct when a row
	 * is tapped.
	 */
	ArrayList items;
	Handler handler = new Handler();
	SearchRequest searchTask;
	private DownloadListener2 listener = new SearchItemSelectListener(this);
	FileDownloader imageLoader = new FileDownloader(AppConfig.externalPath, listener);
	
	/**
	 * The current search filter; onResume replaces it with a new LayoutConfig, while the dialog
	 * and the footer edit it in place.
	 */
	LayoutConfig filter;
	
	/**
	 * The dialog and its controls are rebuilt on each filter-button tap that finds no dialog
	 * showing, so these fields point at the newest set, which onClick compares against.
	 */
	Dialog filterDialog;
	Button cancelBtn;
	Button saveBtn;
	Spinner provinceSpinner;
	Spinner ageMinSpinner;
	Spinner ageMaxSpinner;
	Spinner heightMinSpinner;
	Spinner heightMaxSpinner;
	Spinner incomeSpinner;
	Spinner eduSpinner;
	
	private static int randomOffset()
	{
		// Returns 20 to 39: because Math.random() stays below 1, the added part is at most 19,
		// e.g. 0.99 gives 20 + 19 = 39.
		return 20 + (int)(Math.random() * 20);
	}
	
	//根据结果更新空列表提示，并把“更多”按钮重新放到列表底部
	static void updateEmptyView(SearchAct act)
	{
		// With results, the empty view shows "..."; with a null or empty list, it shows the advice
		// to relax the conditions.
		if (act.items != null && act.items.size() != 0)
		{
			act.emptyView.setText("...");
		}
		else
		{
			act.emptyView.setText("没有搜到符合条件的人\n\n你的条件是不是太苛刻了？\n\n建议重设条件");
		}
		// Because it is removed first, the footer is never added twice.
		act.listView.removeFooterView(act.footerBtn);
		act.listView.addFooterView(act.footerBtn);
	}
	
	private void startSearch()
	{
		mainAct.setLoading(true);
		
		if (searchTask != null)
		{
			// The earlier request is cancelled before the field is replaced, so searchTask holds
			// only the newest one.
			searchTask.cancel();
		}
		searchTask = new SearchRequest(this);
		searchTask.condition = filter;
		searchTask.setListener(new SearchApiCallback(this));
		searchTask.send();
	}
	
	private void showFilterSummary()
	{
		// Builds the summary text, e.g. provinceCode 0, ages 20 to 30, heights 155 to 170,
		// education 2 and income 0 give "20-30岁 155-170cm 2 ".
		String text = "";
		if (filter.provinceCode != 0)
		{
			String province = RegionLookup.getAreaName(this, filter.provinceCode, filter.provinceCode);
			text += province;
		}
		
		text += filter.ageMin + "-" + filter.ageMax + "岁 ";
		text += filter.heightMin + "-" + filter.heightMax + "cm ";

		// Education and income appear as their numeric spinner positions, and only when they are
		// not 0.
		if (filter.education != 0)
		{
			text += filter.education + " ";
		}

		if (filter.income != 0)
		{
			text += filter.income + " ";
		}
		
		filterView.setText(text);
	}
	
	final void refreshAvatar(int uid)
	{
		String url = null;
		
		ViewGroup cell = null;
		try
		{
			// Rows are tagged with the uid as an Integer; any exception from the lookup leaves
			// cell null, and the method then does nothing.
			cell = (ViewGroup)listView.findViewWithTag(uid);
		}
		catch(Exception e){}
		
		if (cell != null)
		{
			ImageView imageView = (ImageView)cell.findViewById(R.id.follow_iv_avatar);
			Bitmap bmp = null;
			// Takes the avatar URL of the first item with this uid; with no match, url stays null
			// and nothing is decoded.
			for(int k=0; k<items.size(); ++k)
			{
				if (uid == ((BriefInfo)items.get(k)).uid)
				{
					url = ((BriefInfo)items.get(k)).avatarUrl;
					break;
				}
			}
			
			if (!TextUtils.isEmpty(url))
			{
				bmp = AppUtils.loadScaledBitmap(url, thumbSize, thumbSize);
			}
			
			if (bmp != null)
			{
				handler.post(new SetSearchBitmapTask(this, imageView, bmp));
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.equals(filterBtn))
		{
			// While the dialog is already showing, another tap on the filter button is ignored.
			if (filterDialog != null && filterDialog.isShowing())
			{
				//Nothing
			}
			else
			{
				LayoutInflater inflater = LayoutInflater.from(this);
				LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.dlg_filter, null);
				if (layout != null)
				{
					cancelBtn = (Button)layout.findViewById(R.id.filter_btn_cancel);
					cancelBtn.setOnClickListener(this);
					saveBtn = (Button)layout.findViewById(R.id.filter_btn_save);
					saveBtn.setOnClickListener(this);
					
					provinceSpinner = (Spinner)layout.findViewById(R.id.filter_sp_province);
					ageMinSpinner = (Spinner)layout.findViewById(R.id.filter_sp_age_min);
					ageMaxSpinner = (Spinner)layout.findViewById(R.id.filter_sp_age_max);
					heightMinSpinner = (Spinner)layout.findViewById(R.id.filter_sp_height_min);
					heightMaxSpinner = (Spinner)layout.findViewById(R.id.filter_sp_height_max);
					incomeSpinner = (Spinner)layout.findViewById(R.id.filter_sp_income);
					eduSpinner = (Spinner)layout.findViewById(R.id.filter_sp_edu);
					
					String[] provinceNames = this.getResources().getStringArray(R.array.province_name);
					ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, provinceNames);
					provinceSpinner.setAdapter(spinnerAdapter);
					
					// Ages 16 to 49, 34 entries, so entry i is age i + 16; the same array feeds
					// both age spinners.
					String[] ageTerms = new String[50-16];
					for(int k=16; k<50; ++k)
					{
						ageTerms[k-16] = String.valueOf(k);
					}
					ArrayAdapter<String> ageMinAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, ageTerms);
					ageMinSpinner.setAdapter(ageMinAdapter);
					ArrayAdapter<String> ageMaxAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, ageTerms);
					ageMaxSpinner.setAdapter(ageMaxAdapter);
					
					// Both height spinners share the height_term entries, whose text is later
					// parsed as the height in cm.
					String[] heightTerms = this.getResources().getStringArray(R.array.height_term);
					ArrayAdapter<String> heightMinAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, heightTerms);
					heightMinSpinner.setAdapter(heightMinAdapter);
					ArrayAdapter<String> heightMaxAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, heightTerms);
					heightMaxSpinner.setAdapter(heightMaxAdapter);
					
					String[] incomeTerms = this.getResources().getStringArray(R.array.income_term);
					ArrayAdapter<String> incomeAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, incomeTerms);
					incomeSpinner.setAdapter(incomeAdapter);
					
					String[] eduTerms = this.getResources().getStringArray(R.array.edu_term);
					ArrayAdapter<String> eduAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, eduTerms);
					eduSpinner.setAdapter(eduAdapter);
					
					//对话框
					filterDialog = new Dialog(this, R.style.DlgTheme);
					filterDialog.setContentView(layout);
					
					if (filter != null)
					{
						int provinceIndex = RegionLookup.indexOfProvince(this, filter.provinceCode);
						// When RegionLookup.indexOfProvince returns -9999999, the first province
						// entry is selected instead.
						if (provinceIndex == -9999999)
						{
							provinceIndex = 0;
						}
						provinceSpinner.setSelection(provinceIndex);
						
						// The stored ranges pass through the AppUtils clamp helpers and are put in
						// ascending order before they become indices, and the results are written
						// back into filter.
						filter.ageMin = AppUtils.clampToRange16to50(filter.ageMin);
						filter.ageMax = AppUtils.clampToRange16to50(filter.ageMax);
						if (filter.ageMin > filter.ageMax)
						{
							int temp = filter.ageMin;
							filter.ageMin = filter.ageMax;
							filter.ageMax = temp;
						}
						// E.g. ageMin 25 gives index 9, whose entry in ageTerms is "25".
						int ageminIndex = filter.ageMin - 16;
						// The max index follows the min formula; ageMax 50, past the last choice
						// (49), selects the last one.
						int agemaxIndex = Math.min(filter.ageMax - 16, ageTerms.length - 1);
						ageMinSpinner.setSelection(ageminIndex);

						// The max-age index is not set now; it is handed to
						// SetFirstListPositionTask, which is posted to run 500 ms later.
						handler.postDelayed(new SetFirstListPositionTask(this, agemaxIndex), 500);
						
						filter.heightMin = AppUtils.clampToRange140to200(filter.heightMin);
						filter.heightMax = AppUtils.clampToRange140to200(filter.heightMax);
						if (filter.heightMin > filter.heightMax)
						{
							int temp = filter.heightMin;
							filter.heightMin = filter.heightMax;
							filter.heightMax = temp;
						}
						// The index is the number of whole 5-cm steps above 140, e.g. heightMin
						// 163 gives (163 - 140) / 5 = 4; the max index goes to
						// SetSecondListPositionTask after 500 ms.
						int hminIndex = (filter.heightMin - 140) / 5;
						int hmaxIndex = (filter.heightMax - 140) / 5;
						heightMinSpinner.setSelection(hminIndex);
						handler.postDelayed(new SetSecondListPositionTask(this, hmaxIndex), 500);
						
						// Income and education are kept as positions, so they select the spinner
						// entry directly.
						incomeSpinner.setSelection(filter.income);
						eduSpinner.setSelection(filter.education);
					}
					
					filterDialog.show();
				}
			}
		}
		else if (v.equals(cancelBtn))
		{
			if (filterDialog != null)
			{
				filterDialog.dismiss();
			}
		}
		else if (v.equals(saveBtn))
		{
			if (filterDialog != null)
			{
				// province_code is read at the same position as the chosen province_name entry, so
				// the two arrays pair up by index.
				int provIndex = provinceSpinner.getSelectedItemPosition();
				int[] provinceCodes = this.getResources().getIntArray(R.array.province_code);
				filter.provinceCode = provinceCodes[provIndex];
				
				String str = "";
				TextView item;
				// Ages are read by parsing the text of the selected spinner row, e.g. "25" becomes
				// 25.
				item = (TextView)ageMinSpinner.getSelectedView();
				str = item.getText().toString();
				filter.ageMin = Integer.valueOf(str);
				item = (TextView)ageMaxSpinner.getSelectedView();
				str = item.getText().toString();
				filter.ageMax = Integer.valueOf(str);

				filter.ageMin = AppUtils.clampToRange16to50(filter.ageMin);
				filter.ageMax = AppUtils.clampToRange16to50(filter.ageMax);
				// A min above the max is swapped, e.g. 40 and 25 become 25 to 40, so the request
				// gets an ascending range.
				if (filter.ageMin > filter.ageMax)
				{
					int temp = filter.ageMin;
					filter.ageMin = filter.ageMax;
					filter.ageMax = temp;
				}
				
				item = (TextView)heightMinSpinner.getSelectedView();
				str = item.getText().toString();
				filter.heightMin = Integer.valueOf(str);
				item = (TextView)heightMaxSpinner.getSelectedView();
				str = item.getText().toString();
				filter.heightMax = Integer.valueOf(str);
				
				filter.heightMin = AppUtils.clampToRange140to200(filter.heightMin);
				filter.heightMax = AppUtils.clampToRange140to200(filter.heightMax);
				if (filter.heightMin > filter.heightMax)
				{
					int temp = filter.heightMin;
					filter.heightMin = filter.heightMax;
					filter.heightMax = temp;
				}
				
				// Saved as positions, the same form the dialog uses for its preset when it
				// reopens.
				filter.income = incomeSpinner.getSelectedItemPosition();
				filter.education = eduSpinner.getSelectedItemPosition();
				
				// A fresh random offset is drawn and fromNo is reset to 0, so the edited filter
				// searches from the start.
				filter.randomOffset = randomOffset();
				filter.fromNo = 0;
				
				filterDialog.dismiss();
				
				showFilterSummary();
				startSearch();
			}
		}
		else if (v.equals(footerBtn))
		{
			//按当前的filter，继续搜索
			filter.fromNo = ((BriefInfo)items.get(items.size()-1)).searchNo;
			filter.randomOffset = randomOffset();
			
			startSearch();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_search);
		mainAct = (MainAct)getParent();
		
		filterView = (TextView)findViewById(R.id.search_tv_filter);
		filterBtn = (Button)findViewById(R.id.search_btn_setfilter);
		filterBtn.setOnClickListener(this);
		
		LayoutInflater inflater = (LayoutInflater)this.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		footerBtn = (Button)inflater.inflate(R.layout.list_footer, null, false);
		footerBtn.setText("查看更多");
		footerBtn.setOnClickListener(this);
		
		listView = (ListView)findViewById(R.id.search_listview);
		emptyView = (TextView)findViewById(R.id.search_tv_empty);
		listView.setEmptyView(emptyView);
		listView.addFooterView(footerBtn);
		listView.setAdapter(new SearchResultAdapter(this, this));
		
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Views without a tag are ignored; a tagged row's tag is its uid as an Integer.
		if (view.getTag() != null)
		{
			int uid = (Integer)view.getTag();
			
			Intent i = new Intent(this, OtherInfoAct.class);
			i.putExtra("uid", uid);
			// OtherInfoAct receives the whole result list along with the tapped uid, with one_shot
			// set to true and from_msg set to false.
			i.putParcelableArrayListExtra("list", items);
			i.putExtra("one_shot", true);
			i.putExtra("from_msg", false);
			startActivity(i);
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
		
		// Each filter field is copied into AppPrefs and saveFilter persists them, so that onResume
		// can rebuild the same filter.
		AppPrefs.getInstance().filter_province = filter.provinceCode;
		AppPrefs.getInstance().filter_age_min = filter.ageMin;
		AppPrefs.getInstance().filter_age_max = filter.ageMax;
		AppPrefs.getInstance().filter_hight_min = filter.heightMin;
		AppPrefs.getInstance().filter_hight_max = filter.heightMax;
		AppPrefs.getInstance().filter_education = filter.education;
		AppPrefs.getInstance().filter_incomde = filter.income;
		AppPrefs.getInstance().filter_mirriage = filter.marriage;
		AppPrefs.getInstance().filter_from_no = filter.fromNo;
		AppPrefs.getInstance().saveFilter();
		
		// Turns off the loading indicator that startSearch turned on.
		mainAct.setLoading(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		
		//加载保存的筛选条件
		AppPrefs.getInstance().loadFilter();
		
		//生成搜索配置
		filter = new LayoutConfig();
		filter.provinceCode = AppPrefs.getInstance().filter_province;
		filter.ageMin = AppPrefs.getInstance().filter_age_min;
		filter.ageMax = AppPrefs.getInstance().filter_age_max;
		filter.heightMin = AppPrefs.getInstance().filter_hight_min;
		filter.heightMax = AppPrefs.getInstance().filter_hight_max;
		filter.education = AppPrefs.getInstance().filter_education;
		filter.income = AppPrefs.getInstance().filter_incomde;
		filter.marriage = AppPrefs.getInstance().filter_mirriage;
		filter.fromNo = AppPrefs.getInstance().filter_from_no;
		
		// Every resume starts a new search with a fresh offset but the saved fromNo.
		filter.randomOffset = randomOffset();
		
		showFilterSummary();
		startSearch();
	}
	
}
