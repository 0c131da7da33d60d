/*
 * Lets the user view and edit partner criteria: province, age range, height range, income and
 * education. onCreate fills each spinner from string resources or generated age rows and sends a
 * GetTermsRequest for the stored uid; showTerms turns a loaded SizeConfig into spinner positions.
 * Saving reverses that mapping. It reads back positions and row text, clamps the ranges and puts
 * each in min-max order, then fills the SetTermsReq's own terms object and sends it. Both
 * directions rely on row 0 of the province spinner being the added "no limit" entry.
 */
package cn.bravirio.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import cn.bravirio.AppPrefs;
import cn.bravirio.R;
import cn.bravirio.api.GetTermsRequest;
import cn.bravirio.api.SetTermsReq;
import cn.bravirio.client.AppUtils;
import cn.bravirio.client.RegionLookup;
import cn.bravirio.data.SizeConfig;

import com.umeng.analytics.MobclickAgent;

public class MyTermsAct extends Activity implements View.OnClickListener {

	GetTermsRequest termsRequest;
	SetTermsReq saveRequest;
	Button leftButton;
	Button rightButton;

	Spinner provinceSpinner;
	Spinner ageMinSpinner;
	Spinner ageMaxSpinner;
	Spinner heightMinSpinner;
	Spinner heightMaxSpinner;
	Spinner incomeSpinner;
	Spinner eduSpinner;

	/**
	 * Criteria from the last load; showTerms rewrites its age and height fields in place while
	 * displaying them.
	 */
	SizeConfig terms;

	Handler handler = new Handler();

	// 将已加载的征友条件显示到各个下拉框
	static void showTerms(MyTermsAct act) {
		// Without loaded terms, every spinner keeps its default row.
		if (act.terms != null) {
			int provinceIndex = RegionLookup.indexOfProvince(act, act.terms.province);
			// Province 0, or a lookup result of -9999999, selects the "no limit" row. Any other
			// index shifts down by one past that row, so index 4 selects row 5.
			if (act.terms.province != 0 && provinceIndex != -9999999) {
				act.provinceSpinner.setSelection(provinceIndex + 1);
			} else {
				act.provinceSpinner.setSelection(0);
			}

			// Clamping and then swapping guarantees ageMin <= ageMax before the indexes are taken;
			// for example, 40 and 30 become 30 and 40.
			act.terms.ageMin=AppUtils.clampToRange16to50(act.terms.ageMin);
			act.terms.ageMax=AppUtils.clampToRange16to50(act.terms.ageMax);
			if(act.terms.ageMin>act.terms.ageMax){
				int t=act.terms.ageMin;
				act.terms.ageMin=act.terms.ageMax;
				act.terms.ageMax=t;
			}
			// Age rows start at 16, e.g. ageMin 25 selects row 9; 50 has no row and selects the last.
			int ageMinIndex = act.terms.ageMin - 16;
			int ageMaxIndex = Math.min(act.terms.ageMax - 16, act.ageMaxSpinner.getCount() - 1);
			act.ageMinSpinner.setSelection(ageMinIndex);
			// The max-age index is handed to a runnable that runs 500 ms later rather than being
			// applied now.
			act.handler.postDelayed(new SetGallerySelectionRunnable(act, ageMaxIndex), 500L);

			act.terms.heightMin=AppUtils.clampToRange140to200(act.terms.heightMin);
			act.terms.heightMax=AppUtils.clampToRange140to200(act.terms.heightMax);
			if(act.terms.heightMin>act.terms.heightMax){
				int t=act.terms.heightMin;
				act.terms.heightMin=act.terms.heightMax;
				act.terms.heightMax=t;
			}
			// Height rows are taken as 5 cm steps from 140, and integer division rounds down: 163
			// gives (163-140)/5 = 4, and 200 gives 12.
			int heightMinIndex = (act.terms.heightMin - 140) / 5;
			int heightMaxIndex = (act.terms.heightMax - 140) / 5;
			act.heightMinSpinner.setSelection(heightMinIndex);
			act.handler.postDelayed(new SetListSelectionRunnable(act, heightMaxIndex), 500L);

			// Income and education values are used directly as row positions, which is the same
			// mapping onClick saves back.
			act.incomeSpinner.setSelection(act.terms.income);
			act.eduSpinner.setSelection(act.terms.education);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.equals(leftButton)) {
			finish();
		} else if (v.equals(rightButton)) {
			// A fresh request is built on each save, and its terms object is filled in place
			// below.
			saveRequest = new SetTermsReq(this);
			SizeConfig terms = saveRequest.terms;


			int provinceSelected = provinceSpinner.getSelectedItemPosition();
			// Row 0 is "no limit" and stores 0; row n stores province_code[n-1], so row 3 stores
			// the third code.
			if (provinceSelected == 0) {
				terms.province = 0;
			} else {
				int[] provinceCodes = getResources().getIntArray(
						R.array.province_code);
				terms.province = provinceCodes[provinceSelected - 1];
			}
			// Ages and heights are parsed from the text of the selected row, so every row in these
			// spinners must be a plain number.
			terms.ageMin = Integer.valueOf(((TextView) (ageMinSpinner
					.getSelectedView())).getText().toString());
			terms.ageMax = Integer.valueOf(((TextView) (ageMaxSpinner
					.getSelectedView())).getText().toString());

			// The same clamp and swap as in showTerms, so a reversed range such as 45 to 30 is
			// saved as 30 to 45.
			terms.ageMin=AppUtils.clampToRange16to50(terms.ageMin);
			terms.ageMax=AppUtils.clampToRange16to50(terms.ageMax);

			if(terms.ageMin>terms.ageMax){
				int t=terms.ageMin;
				terms.ageMin=terms.ageMax;
				terms.ageMax=t;
			}

			terms.heightMin=Integer.valueOf(	((TextView) (heightMinSpinner
					.getSelectedView())).getText().toString());

			terms.heightMax=Integer.valueOf(((TextView) (heightMaxSpinner
					.getSelectedView())).getText().toString());
			terms.heightMin=AppUtils.clampToRange140to200(terms.heightMin);
			terms.heightMax=AppUtils.clampToRange140to200(terms.heightMax);

			if(terms.heightMin>terms.heightMax){
				int t=terms.heightMin;
				terms.heightMin=terms.heightMax;
				terms.heightMax=t;
			}

			// Positions are stored as they are, matching how showTerms selects them.
			terms.income=incomeSpinner.getSelectedItemPosition();
			terms.education = eduSpinner.getSelectedItemPosition();

			saveRequest.setListener(new TermsFinishCallback(this));
			saveRequest.send();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_myterms);
		// The load request goes out before the spinners are looked up; they are found and given
		// adapters later in this same call.
		termsRequest = new GetTermsRequest(this);
		termsRequest.setUid(AppPrefs.getInstance().uid);
		termsRequest.setListener(new TermsLoadCallback(this));
		termsRequest.send();

		leftButton = (Button) findViewById(R.id.btn_left);
		leftButton.setOnClickListener(this);
		rightButton = (Button) findViewById(R.id.btn_right);
		rightButton.setOnClickListener(this);

		provinceSpinner = (Spinner) findViewById(R.id.myterm_sp_province);
		ageMinSpinner = (Spinner) findViewById(R.id.myterm_sp_age_min);
		ageMaxSpinner = (Spinner) findViewById(R.id.myterm_sp_age_max);
		heightMinSpinner = (Spinner) findViewById(R.id.myterm_sp_height_min);
		heightMaxSpinner = (Spinner) findViewById(R.id.myterm_sp_height_max);
		incomeSpinner = (Spinner) findViewById(R.id.myterm_sp_income);
		eduSpinner = (Spinner) findViewById(R.id.myterm_sp_edu);

		String[] provinceNames = getResources().getStringArray(
				R.array.province_name);
		// One extra slot at the front holds the "no limit" label, which shifts every province down
		// one row.
		String[] provinceNameList = new String[provinceNames.length + 1];
		provinceNameList[0] = "不限";
		for (int i = 1; i < provinceNameList.length; ++i) {
			provinceNameList[i] = provinceNames[i - 1];
		}
		ArrayAdapter provinceAdapter = new ArrayAdapter(this,
				R.layout.spinner_item, provinceNameList);
		provinceSpinner.setAdapter(provinceAdapter);

		// 34 rows covering ages 16 to 49; 50 itself has no row.
		String[] ageList = new String[50 - 16];
		for (int i = 16; i < 50; ++i) {
			ageList[i - 16] = String.valueOf(i);
		}
		ArrayAdapter ageMinAdapter = new ArrayAdapter(this,
				R.layout.spinner_item, ageList);
		ageMinSpinner.setAdapter(ageMinAdapter);
		// Separate adapters over one shared array let the two spinners keep independent
		// selections.
		ArrayAdapter ageMaxAdapter = new ArrayAdapter(this,
				R.layout.spinner_item, ageList);
		ageMaxSpinner.setAdapter(ageMaxAdapter);


		String[] heightList=getResources().getStringArray(R.array.height_term);

		ArrayAdapter heightMinAdapter = new ArrayAdapter(this,
				R.layout.spinner_item, heightList);
		heightMinSpinner.setAdapter(heightMinAdapter);
		ArrayAdapter heightMaxAdapter = new ArrayAdapter(this,
				R.layout.spinner_item, heightList);
		heightMaxSpinner.setAdapter(heightMaxAdapter);


		String[] incomeList=getResources().getStringArray(R.array.income_term);
		ArrayAdapter incomeAdapter=new ArrayAdapter(	this,
				R.layout.spinner_item, incomeList);

		incomeSpinner.setAdapter(incomeAdapter);

		String[] eduList=getResources().getStringArray(R.array.edu_term);
		ArrayAdapter eduAdapter=new ArrayAdapter(
				this, R.layout.spinner_item, eduList);
		eduSpinner.setAdapter(eduAdapter);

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
