/*
 * Edits the signed-in user's profile. onCreate builds every spinner and picker, seeds a baseline
 * UserInfo from AppPrefs, shows it through bindProfile, then sends a GetUserInfoRequest whose
 * answer goes to ProfileCallback. The province and city spinners are linked: provinceIndex selects
 * a slice of the area_name array, and updateCityAdapter loads that slice into the city spinner.
 * Hobby and personality choices live in two boolean arrays shared by the multi-choice dialogs, the
 * parse methods and the update methods. The update methods store the chosen one-based ids as a
 * comma list in each TextView's tag, and saving reads that tag.
 */
package cn.bravirio.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import cn.bravirio.AppPrefs;
import cn.bravirio.R;
import cn.bravirio.data.UserInfo;
import cn.bravirio.api.GetUserInfoRequest;
import cn.bravirio.api.SetMyInfoReq;
import cn.bravirio.client.AppUtils;
import cn.bravirio.client.PhoneUtils;
import cn.bravirio.client.RegionLookup;

import com.umeng.analytics.MobclickAgent;

/**
 * Profile edit screen. It fills its widgets from a local profile seeded from AppPrefs, and on save
 * sends a SetMyInfoReq carrying only the fields that differ from that profile.
 */
public class MyDetailAct extends Activity implements View.OnClickListener {

	Button btnLeft;
	Button btnRight;
	EditText etName;
	TextView tvBirthday;
	Button btnBirthday;

	Spinner spEdu;
	Spinner spProvince;
	Spinner spCity;
	EditText etHeight;
	EditText etWeight;
	Spinner spBlood;
	Spinner spIncome;
	Spinner spCareer;
	Spinner spPart;
	Spinner spMarriage;
	Spinner spRemote;
	Spinner spSexFirst;
	Spinner spWithParent;
	Spinner spWantChild;
	TextView tvHobby;
	Button btnHobby;
	TextView tvMold;
	Button btnMold;
	CheckBox cbSmoke;
	CheckBox cbWine;
	EditText etMobile;

	GetUserInfoRequest profileLoader = null;
	/**
	 * Save request from the latest save tap; a new tap cancels the previous one before building
	 * its replacement.
	 */
	SetMyInfoReq profileSaver = null;
	/**
	 * Birthday parts from bindProfile, used to open the date picker; month here is one-based, 1 to
	 * 12.
	 */
	int year, month, day;
	/**
	 * Baseline that the save step diffs against; while it is null, bindProfile does nothing and no
	 * save request is sent.
	 */
	UserInfo profile;
	Handler handler = new Handler();
	/**
	 * Row of the province spinner whose cities updateCityAdapter shows; falls back to 0 when the
	 * lookup fails.
	 */
	int provinceIndex = 0;

	DatePickerDialog datePicker;

	/**
	 * One flag per entry of R.array.hobby, sized in onCreate; the multi-choice dialog writes tick
	 * changes straight into this array.
	 */
	private boolean[] hobbyChecked;
	/**
	 * One flag per entry of R.array.mold, shared in the same way with the personality dialog.
	 */
	private boolean[] moldChecked;

	/**
	 * Copies the baseline into every widget and enables saving; it also writes the nickname back
	 * to AppPrefs and derives year, month and day for the date picker.
	 */
	void bindProfile() {
		if (profile == null) {
			return;
		}

		btnRight.setEnabled(true);

		AppPrefs.getInstance().nickname = profile.nickname;

		etName.setText(profile.nickname);
		tvBirthday.setText(profile.birthday);
		spEdu.setSelection(profile.education);

		// The birthday is split as year-month-day, e.g. "1990-07-15" gives 1990, 7, 15; a part
		// that is missing or not numeric ends parsing there and leaves the later fields unchanged.
		String[] ss = profile.birthday.split("-");
		try {
			year = Integer.valueOf(ss[0]);
			month = Integer.valueOf(ss[1]);
			day = Integer.valueOf(ss[2]);
		} catch (Exception e) {
		}
		// Out-of-range parts fall back to fixed defaults: a year outside 1965..2000 becomes 1995,
		// and a bad month or day becomes 1. Day is only checked against 31 here; the birthday
		// button narrows it per month.
		if (year < 1965 || year > 2000) {
			year = 1995;
		}
		if (month <= 0 || month > 12) {
			month = 1;
		}
		if (day <= 0 || day > 31) {
			day = 1;
		}

		// A city code outside the stored province is replaced by the province code so the two
		// agree before the spinners are set.
		if (!RegionLookup.isSameProvince(profile.city, profile.province)) {
			profile.city = profile.province;
		}
		// The lookup returns -9999999 for an unknown province, and row 0 is shown instead.
		provinceIndex = RegionLookup.indexOfProvince(this, profile.province);
		if (provinceIndex == -9999999) {
			provinceIndex = 0;
		}
		spProvince.setSelection(provinceIndex);
		// The city list depends on provinceIndex, so it is rebuilt after the province row is set
		// and before a city row is chosen.
		updateCityAdapter();

		int cityIndex = RegionLookup.getAreaIndex(this, profile.city);
		// An index outside the rebuilt city list leaves the spinner at its default; a valid one is
		// selected now and again 500 ms later through SpinnerSelectRunnable.
		if (cityIndex >= 0 && cityIndex <= spCity.getCount() - 1) {
			spCity.setSelection(cityIndex);
			handler.postDelayed(new SpinnerSelectRunnable(this, cityIndex), 500);
		}
		etHeight.setText(String.valueOf(profile.height));
		etWeight.setText(String.valueOf(profile.weight));
		spBlood.setSelection(profile.blood);
		spIncome.setSelection(profile.income);
		spCareer.setSelection(profile.career);
		spPart.setSelection(profile.part);
		spMarriage.setSelection(profile.marriage);
		spRemote.setSelection(profile.remote);
		spSexFirst.setSelection(profile.sexFirst);
		spWithParent.setSelection(profile.withParent);
		spWantChild.setSelection(profile.wantChild);
		cbSmoke.setChecked(profile.smoke == 1);
		cbWine.setChecked(profile.drink == 1);
		// An empty stored mobile is replaced with the device number from PhoneUtils.
		if (TextUtils.isEmpty(profile.mobile)) {
			etMobile.setText(String.valueOf(PhoneUtils
					.getPhoneNumber(MyDetailAct.this)));
		} else {
			etMobile.setText(profile.mobile);
		}

		parseHobbyIds(profile.hobby);
		updateHobbyView();
		parseMoldIds(profile.mold);
		updateMoldView();

	}

	/**
	 * Clears every flag, then sets one per one-based id in the comma list, e.g. "2,5" sets flags 1
	 * and 4. Ids that are not numeric or fall outside 1..length are skipped, and empty input
	 * leaves every flag false.
	 */
	private void parseHobbyIds(String hobbyIds) {
		for (int i = 0; i < hobbyChecked.length; i++) {
			hobbyChecked[i] = false;
		}

		if (TextUtils.isEmpty(hobbyIds)) {
			return;
		}

		String[] hobbys = hobbyIds.split(",");
		for (int i = 0; i < hobbys.length; i++) {
			try {
				int index = Integer.valueOf(hobbys[i]) - 1;
				if (index >= 0 && index <= hobbyChecked.length - 1) {
					hobbyChecked[index] = true;
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Joins, in index order, the names of the ticked entries for display and their one-based ids
	 * for the tag; e.g. flags 1 and 4 give tag "2,5". The tag is what the save step sends.
	 */
	void updateHobbyView() {
		String[] hobbys = getResources().getStringArray(R.array.hobby);
		String name = "";
		String value = "";

		for (int i = 0; i < hobbyChecked.length; i++) {
			if (hobbyChecked[i]) {
				// A comma is added only between items, so with no flags set both the text and the
				// tag are empty strings.
				name += TextUtils.isEmpty(name) ? "" : ",";
				name += hobbys[i];

				value += TextUtils.isEmpty(value) ? "" : ",";
				value += String.valueOf(i + 1);
			}
		}

		tvHobby.setTag(value);
		tvHobby.setText(name);
	}

	/**
	 * Same parsing as parseHobbyIds, applied to the personality flags and checked against their
	 * array length.
	 */
	private void parseMoldIds(String moldIds) {
		for (int i = 0; i < moldChecked.length; i++) {
			moldChecked[i] = false;
		}

		if (TextUtils.isEmpty(moldIds)) {
			return;
		}

		String[] molds = moldIds.split(",");
		for (int i = 0; i < molds.length; i++) {
			try {
				int index = Integer.valueOf(molds[i]) - 1;
				if (index >= 0 && index <= moldChecked.length - 1) {
					moldChecked[index] = true;
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Mirrors updateHobbyView for personality: entry names go to tvMold's text and one-based ids
	 * go to its tag.
	 */
	void updateMoldView() {
		String[] molds = getResources().getStringArray(R.array.mold);
		String name = "";
		String value = "";

		for (int i = 0; i < moldChecked.length; i++) {
			if (moldChecked[i]) {
				name += TextUtils.isEmpty(name) ? "" : ",";
				name += molds[i];

				value += TextUtils.isEmpty(value) ? "" : ",";
				value += String.valueOf(i + 1);
			}
		}

		tvMold.setTag(value);
		tvMold.setText(name);
	}

	/**
	 * Takes the cities of provinceIndex from area_name, from this province's start up to the next
	 * province's start, or up to the array end for the last province. E.g. starts {0, 16, 32} with
	 * provinceIndex 1 give rows 16..31. An out-of-range index keeps the current adapter.
	 */
	void updateCityAdapter() {
		String[] names = getResources().getStringArray(R.array.area_name);
		int[] positions = getResources().getIntArray(R.array.province_pos);

		if (provinceIndex < 0 || provinceIndex >= positions.length) {
			return;
		}
		// province_pos holds the index of each province's first city in area_name
		int posStart = positions[provinceIndex];
		int posEnd = (provinceIndex + 1) == positions.length ? names.length
				: positions[provinceIndex + 1];
		String[] cityNames = new String[posEnd - posStart];
		for (int i = 0; i < posEnd - posStart; i++) {
			cityNames[i] = names[posStart + i];
		}

		ArrayAdapter<String> cityAdapter = new ArrayAdapter<String>(this,
				R.layout.spinner_item, cityNames);
		spCity.setAdapter(null);
		spCity.setAdapter(cityAdapter);
	}

	@Override
	public void onClick(View v) {
		if (v.equals(btnLeft)) {
			finish();
		} else if (v.equals(btnRight)) {
			// The previous save request is cancelled before a new one replaces it.
			if (profileSaver != null) {
				profileSaver.cancel();
			}
			profileSaver = new SetMyInfoReq(MyDetailAct.this);
			// A nickname that AppUtils flags as holding contact details stops the save;
			// NicknameInvalidToast is posted and nothing is sent.
			if(AppUtils.containsContactInfo(etName.getText().toString())){
				handler.post(new NicknameInvalidToast(this));
				return ;
			}
			profileSaver.info.nickname = etName.getText().toString();
			profileSaver.info.birthday = tvBirthday.getText().toString();
			profileSaver.info.education = spEdu.getSelectedItemPosition();
			// province_code is indexed by the same row as the province spinner, so the selected
			// row maps directly to its code.
			int[] provinceCodes = getResources().getIntArray(
					R.array.province_code);
			profileSaver.info.province = provinceCodes[spProvince
					.getSelectedItemPosition()];
			profileSaver.info.city = RegionLookup.getAreaCode(this,
					spProvince.getSelectedItemPosition(),
					spCity.getSelectedItemPosition());
			// If the city is not within the chosen province, the province is rebuilt from the city
			// code by zeroing its last four digits, e.g. city 440300 gives 440000.
			if(!RegionLookup.isSameProvince(profileSaver.info.city, profileSaver.info.province)){
				profileSaver.info.province = profileSaver.info.city/10000*10000;
			}
			// Height is clamped to 140..200, e.g. 210 becomes 200; text that is not an integer
			// leaves the value the new request's info already held.
			try {
				profileSaver.info.height = Integer.valueOf(etHeight.getText()
						.toString());
				profileSaver.info.height = Math.max(140,
						Math.min(200, profileSaver.info.height));
			} catch (Exception e) {
			}
			// Weight is clamped to 70..300 the same way, with the same fallback for text that is
			// not an integer.
			try {
				profileSaver.info.weight = Integer.valueOf(etWeight.getText()
						.toString());
				profileSaver.info.weight = Math.max(70,
						Math.min(300, profileSaver.info.weight));
			} catch (Exception e) {
			}
			profileSaver.info.blood = spBlood.getSelectedItemPosition();
			profileSaver.info.income = spIncome.getSelectedItemPosition();
			profileSaver.info.career = spCareer.getSelectedItemPosition();
			profileSaver.info.part = spPart.getSelectedItemPosition();
			profileSaver.info.marriage = spMarriage.getSelectedItemPosition();
			profileSaver.info.remote = spRemote.getSelectedItemPosition();
			profileSaver.info.sexFirst = spSexFirst.getSelectedItemPosition();
			profileSaver.info.withParent = spWithParent.getSelectedItemPosition();
			profileSaver.info.wantChild = spWantChild.getSelectedItemPosition();
			profileSaver.info.smoke = cbSmoke.isChecked() ? 1 : 0;
			profileSaver.info.drink = cbWine.isChecked() ? 1 : 0;
			// A mobile is kept only if, once trimmed, it has 11 characters and starts with 13, 15
			// or 18; e.g. "13812345678" passes, "+8613812345678" fails, and any failing entry is
			// sent as null.
			boolean isMobileOK = false;
			String mobile = etMobile.getText().toString();
			if (!TextUtils.isEmpty(mobile)) {
				mobile = mobile.trim();
				isMobileOK = mobile.length() == 11
						&& (mobile.startsWith("13") || mobile.startsWith("18") || mobile
								.startsWith("15"));
			}
			if (isMobileOK) {
				profileSaver.info.mobile = mobile;
			} else {
				profileSaver.info.mobile = null;
			}

			// The tags hold the id lists from updateHobbyView and updateMoldView; a null tag
			// leaves the request's own value.
			if (tvHobby.getTag() != null) {
				profileSaver.info.hobby = (String) tvHobby.getTag();
			}
			if (tvMold.getTag() != null) {
				profileSaver.info.mold = (String) tvMold.getTag();
			}

			// The callback receives the full nickname here, before the diff below may null it out.
			final String nickname = profileSaver.info.nickname;
			profileSaver.setListener(new ProfileSaveCallback(this, nickname));

			// Only changed fields are sent: unchanged and read-only fields are cleared
			UserInfo curProfile = profileSaver.info;
			// The request goes out whenever a baseline profile exists, even when every field matched.
			boolean hasBaseline = false;
			// Each unchanged string becomes null and each unchanged number becomes -9999999, e.g.
			// height 170 against a baseline of 170 becomes -9999999, while 172 is kept. Strings
			// are cleared only when they are non-null and equal.
			if (profile != null && curProfile != null) {
				hasBaseline = true;

				if (curProfile.nickname != null
						&& curProfile.nickname.equals(profile.nickname)) {
					curProfile.nickname = null;
				}

				if (curProfile.birthday != null
						&& curProfile.birthday.equals(profile.birthday)) {
					curProfile.birthday = null;
				}

				if (profile.height == curProfile.height) {
					curProfile.height = -9999999;
				}
				if (profile.education == curProfile.education) {
					curProfile.education = -9999999;
				}
				if (profile.province == curProfile.province) {
					curProfile.province = -9999999;
				}
				if (profile.city == curProfile.city) {
					curProfile.city = -9999999;
				}
				if (profile.weight == curProfile.weight) {
					curProfile.weight = -9999999;
				}
				if (profile.blood == curProfile.blood) {
					curProfile.blood = -9999999;
				}
				if (profile.income == curProfile.income) {
					curProfile.income = -9999999;
				}
				if (profile.career == curProfile.career) {
					curProfile.career = -9999999;
				}
				if (profile.wantChild == curProfile.wantChild) {
					curProfile.wantChild = -9999999;
				}
				if (profile.marriage == curProfile.marriage) {
					curProfile.marriage = -9999999;
				}

				if (curProfile.hobby != null
						&& curProfile.hobby.equals(profile.hobby)) {
					curProfile.hobby = null;
				}
				if (curProfile.mold != null
						&& curProfile.mold.equals(profile.mold)) {
					curProfile.mold = null;
				}

				if (profile.part == curProfile.part) {
					curProfile.part = -9999999;
				}

				if (curProfile.mobile != null
						&& curProfile.mobile.equals(profile.mobile)) {
					curProfile.mobile = null;
				}

				if (profile.remote == curProfile.remote) {
					curProfile.remote = -9999999;
				}

				if (profile.sexFirst == curProfile.sexFirst) {
					curProfile.sexFirst = -9999999;
				}
				if (profile.withParent == curProfile.withParent) {
					curProfile.withParent = -9999999;
				}
				if (profile.smoke == curProfile.smoke) {
					curProfile.smoke = -9999999;
				}
				if (profile.drink == curProfile.drink) {
					curProfile.drink = -9999999;
				}

				// Fields this screen never edits are cleared whatever the baseline holds; the
				// float fields use -9.999999E06F, the same sentinel as -9999999.
				curProfile.username = null;
				curProfile.password = null;
				curProfile.sex = -9999999;
				curProfile.house = -9999999;
				curProfile.avatar = null;
				curProfile.photo = null;
				curProfile.age = -9999999;
				curProfile.level = -9999999;
				curProfile.credit = -9999999;
				curProfile.regTime = null;
				curProfile.latitude = -9.999999E06F;
				curProfile.longitude = -9.999999E06F;
				curProfile.lastLogin = null;
				curProfile.signature = null;
				curProfile.membership = -9999999;
				curProfile.location = null;
				curProfile.feeling = null;
			}
			if (hasBaseline) {
				profileSaver.send();
				// The age cached in AppPrefs is recomputed only when the birthday changed, because
				// an unchanged birthday was set to null above.
				if (profileSaver.info.birthday != null) {
					AppPrefs.getInstance().age = AppUtils
							.getAgeFromDate(profileSaver.info.birthday);
				}
			}
		} else if (v.equals(btnBirthday)) {
			// Turns the stored one-based month into the picker's zero-based month and limits the
			// day to that month's length, e.g. month 4 and day 31 open as April 30 (index 3).
			int monthIndex = Math.max(0, Math.min(month - 1, 11));
			int dayOfMonth = day;
			switch (month) {
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				dayOfMonth = Math.max(1, Math.min(dayOfMonth, 31));
				break;
			case 4:
			case 6:
			case 9:
			case 11:
				dayOfMonth = Math.max(1, Math.min(dayOfMonth, 30));
				break;
			case 2:
				// February allows 29 days whenever year is divisible by 4, and 28 otherwise.
				if (year % 4 == 0) {
					dayOfMonth = Math.max(1, Math.min(dayOfMonth, 29));
				} else {
					dayOfMonth = Math.max(1, Math.min(dayOfMonth, 28));
				}
				break;
			default:
				break;
			}

			datePicker = new DatePickerDialog(this, dateListener, year, monthIndex,
					dayOfMonth);
			datePicker.show();
		} else if (v.equals(btnHobby)) {
			// Ticks are written into hobbyChecked by the dialog itself, so the item listener is
			// empty; the confirm button then copies the ticks into tvHobby's text and tag.
			new AlertDialog.Builder(this)
					.setTitle("选择兴趣爱好")
					.setMultiChoiceItems(R.array.hobby, hobbyChecked,
							new DialogInterface.OnMultiChoiceClickListener() {

								public void onClick(DialogInterface dialog,
										int which, boolean isChecked) {
								}
							})
					.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {
									updateHobbyView();
								}
							})
					.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).create().show();
		} else if (v.equals(btnMold)) {
			// Works like the hobby dialog, on moldChecked, with confirm refreshing tvMold.
			new AlertDialog.Builder(this)
					.setTitle("选择性格")
					.setMultiChoiceItems(R.array.mold, moldChecked,
							new DialogInterface.OnMultiChoiceClickListener() {

								public void onClick(DialogInterface dialog,
										int which, boolean isChecked) {
								}
							})
					.setPositiveButton("ok",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {
									updateMoldView();

								}
							})
					.setNegativeButton("cancel",
							new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {
								}
							}).create().show();
		}
	}

	/**
	 * Saves the edited details as the save button does, for a dialog's confirming button.
	 */
	void submitProfile() {
		onClick(btnRight);
	}

	private DatePickerDialog.OnDateSetListener dateListener = new BirthdayDateSetListener(
			this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.act_mydetail);

		btnLeft = (Button) findViewById(R.id.btn_left);
		btnLeft.setOnClickListener(this);

		btnRight = (Button) findViewById(R.id.btn_right);
		btnRight.setOnClickListener(this);

		etName = (EditText) findViewById(R.id.mydetail_et_name);
		// The cached nickname is shown at once, before any profile is bound.
		etName.setText(AppPrefs.getInstance().nickname);
		tvBirthday = (TextView) findViewById(R.id.mydetail_tv_birthday);
		btnBirthday = (Button) findViewById(R.id.mydetail_btn_birthday);
		btnBirthday.setOnClickListener(this);

		spEdu = (Spinner) findViewById(R.id.mydetail_sp_edu);
		ArrayAdapter<CharSequence> eduAdapter = ArrayAdapter
				.createFromResource(this, R.array.edu, R.layout.spinner_item);
		spEdu.setAdapter(eduAdapter);

		spProvince = (Spinner) findViewById(R.id.mydetail_sp_province);
		String[] provinceNames = getResources().getStringArray(
				R.array.province_name);
		ArrayAdapter<String> provinceAdapter = new ArrayAdapter<String>(this,
				R.layout.spinner_item, provinceNames);
		spProvince.setAdapter(provinceAdapter);
		spProvince.setOnItemSelectedListener(new SpinnerSelectionListener(this));

		spCity = (Spinner) findViewById(R.id.mydetail_sp_city);
		updateCityAdapter();

		this.etHeight = (EditText) findViewById(R.id.mydetail_ed_height);
		this.etWeight = (EditText) findViewById(R.id.mydetail_ed_weight);

		this.spBlood = (Spinner) findViewById(R.id.mydetail_sp_blood);
		ArrayAdapter<CharSequence> bloodAdapter = ArrayAdapter
				.createFromResource(this, R.array.blood, R.layout.spinner_item);
		this.spBlood.setAdapter(bloodAdapter);

		this.spIncome = (Spinner) findViewById(R.id.mydetail_sp_income);
		ArrayAdapter<CharSequence> incomeAdapter = ArrayAdapter
				.createFromResource(this, R.array.income, R.layout.spinner_item);
		this.spIncome.setAdapter(incomeAdapter);

		this.spCareer = (Spinner) findViewById(R.id.mydetail_sp_career);
		ArrayAdapter<CharSequence> careerAdapter = ArrayAdapter
				.createFromResource(this, R.array.career, R.layout.spinner_item);
		this.spCareer.setAdapter(careerAdapter);

		this.spPart = (Spinner) findViewById(R.id.mydetail_sp_part);
		ArrayAdapter<CharSequence> partAdapter = ArrayAdapter
				.createFromResource(this, R.array.part, R.layout.spinner_item);
		this.spPart.setAdapter(partAdapter);

		this.spMarriage = (Spinner) findViewById(R.id.mydetail_sp_mirriage);
		ArrayAdapter<CharSequence> marriageAdapter = ArrayAdapter
				.createFromResource(this, R.array.marriage,
						R.layout.spinner_item);
		this.spMarriage.setAdapter(marriageAdapter);

		this.spRemote = (Spinner) findViewById(R.id.mydetail_st_remote);
		ArrayAdapter<CharSequence> remoteAdapter = ArrayAdapter
				.createFromResource(MyDetailAct.this, R.array.remote,
						R.layout.spinner_item);
		this.spRemote.setAdapter(remoteAdapter);

		this.spSexFirst = (Spinner) findViewById(R.id.mydetail_st_sexfirst);
		ArrayAdapter<CharSequence> sexFirstAdapter = ArrayAdapter
				.createFromResource(MyDetailAct.this, R.array.sexfirst,
						R.layout.spinner_item);
		this.spSexFirst.setAdapter(sexFirstAdapter);

		this.spWithParent = (Spinner) findViewById(R.id.mydetail_st_withparent);
		ArrayAdapter<CharSequence> withParentAdapter = ArrayAdapter
				.createFromResource(MyDetailAct.this, R.array.withparent,
						R.layout.spinner_item);
		this.spWithParent.setAdapter(withParentAdapter);

		this.spWantChild = (Spinner) findViewById(R.id.mydetail_st_wantchild);
		ArrayAdapter<CharSequence> wantChildAdapter = ArrayAdapter
				.createFromResource(MyDetailAct.this, R.array.wantchild,
						R.layout.spinner_item);
		this.spWantChild.setAdapter(wantChildAdapter);

		this.tvHobby = (TextView) findViewById(R.id.mydetail_tv_hobby);
		this.btnHobby = (Button) findViewById(R.id.mydetail_btn_hobby);
		btnHobby.setOnClickListener(this);
		// Sized from the hobby array before updateHobbyView reads it, so each flag lines up with
		// its entry.
		hobbyChecked = new boolean[getResources().getStringArray(R.array.hobby).length];
		updateHobbyView();

		this.tvMold = (TextView) findViewById(R.id.mydetail_tv_mold);
		this.btnMold = (Button) findViewById(R.id.mydetail_btn_mold);
		btnMold.setOnClickListener(this);
		moldChecked = new boolean[getResources().getStringArray(R.array.mold).length];
		updateMoldView();

		this.cbSmoke = (CheckBox) findViewById(R.id.mydetail_cb_smoke);
		this.cbWine = (CheckBox) findViewById(R.id.mydetail_cb_wine);

		etMobile = (EditText) findViewById(R.id.mydetail_ed_mobile);
		etMobile.setText(String.valueOf(PhoneUtils
				.getPhoneNumber(MyDetailAct.this)));
		AppPrefs prefs = AppPrefs.getInstance();
		// The baseline carries only the AppPrefs fields set below; the rest keep the values from
		// UserInfo's constructor until the server answer is handled.
		profile = new UserInfo(prefs.sex);
		profile.province = prefs.province;
		profile.sex = prefs.sex;
		profile.uid = prefs.uid;
		profile.nickname = prefs.nickname;
		profile.membership = prefs.membership;
		profile.avatar = prefs.avatar;
		bindProfile();

		// The server request starts once the baseline is seeded, so the loaded profile replaces it
		// however soon the answer comes.
		profileLoader = new GetUserInfoRequest(MyDetailAct.this);
		profileLoader.setListener(new ProfileCallback(this));

		profileLoader.send();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Umeng session tracking is paused and resumed together with the activity.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);

	}
}
