/*
 * Opens on a uid from its Intent, takes the matching BriefInfo from the passed list or builds a
 * bare one, and loadDetail first paints what that brief knows, then sends the info, photo and
 * terms requests. The static showUserInfo, showPhotos and showTerms render from the userInfo,
 * photos and terms fields. Images come through one FileDownloader, and showDownloaded reads each
 * finished item's tag: the uid means the avatar, 0..n-1 means a photo index. Each request field
 * holds the latest request of its kind, which is cancelled before a new one replaces it.
 */
package cn.bravirio.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.bravirio.AppConfig;
import cn.bravirio.R;
import cn.bravirio.api.GetMatchReq;
import cn.bravirio.api.GetPhotoReq;
import cn.bravirio.api.GetTermsRequest;
import cn.bravirio.api.GetUserInfoRequest;
import cn.bravirio.api.SendMsgReq;
import cn.bravirio.client.AppUtils;
import cn.bravirio.client.DownloadItem;
import cn.bravirio.client.DownloadListener2;
import cn.bravirio.client.FileDownloader;
import cn.bravirio.client.RegionLookup;
import cn.bravirio.data.BriefInfo;
import cn.bravirio.data.PhotoInfo;
import cn.bravirio.data.SizeConfig;
import cn.bravirio.data.UserInfo;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Another member's profile: details, monologue, photos and partner terms, loaded by uid. The
 * "下一位" button (hidden for one_shot callers) loads the next lucky match in place.
 */
public class OtherInfoAct extends Activity implements View.OnClickListener {

	/**
	 * Pixel sizes from dp, fixed when the class loads: with density 2.0 they are 200 and 160.
	 */
	static final int avatarSize = (int) (100 * AppConfig.density);
	static final int thumbSize = (int) (80 * AppConfig.density);

	Button leftButton;
	TextView titleView;
	ImageView avatarView;
	TextView nameView;
	TextView baseView;
	LinearLayout photoBox;
	TextView noPhotoView;
	Button askButton;
	TextView detailView;
	TextView feelingView;
	TextView termsView;
	Button chatButton;
	Button searchButton;
	PopupWindow popup;

	/**
	 * -9999999 marks "no uid"; it stays when the Intent has no "uid" extra.
	 */
	int uid = -9999999;
	boolean fromMsg;
	/**
	 * The list passed in the Intent's "list" extra; onCreate searches it for uid.
	 */
	ArrayList members;
	BriefInfo selectedMember;
	ArrayList matches;
	UserInfo userInfo;
	ArrayList photos;
	SizeConfig terms;
	String avatarUrl;

	/**
	 * The latest request of each kind, kept so the next load or tap can cancel it before sending a
	 * new one.
	 */
	private GetUserInfoRequest infoRequest;
	private GetPhotoReq photoRequest;
	private GetTermsRequest termsRequest;
	private GetMatchReq matchRequest;
	private SendMsgReq askRequest;

	/**
	 * Built on the thread that creates the activity; loadDetail posts delayed work on it.
	 */
	Handler handler = new Handler();

	private DownloadListener2 downloadListener = new InfoItemCheckListener(this);
	/**
	 * Files go under AppConfig.externalPath, and downloadListener is built with this activity.
	 */
	FileDownloader imageLoader = new FileDownloader(AppConfig.externalPath,
			downloadListener);

	/**
	 * Static and given the activity, so the callback classes can show a long toast.
	 */
	static void showMessage(OtherInfoAct act, String text) {
		Toast.makeText(act, text, Toast.LENGTH_LONG).show();
	}

	/** The photo request was answered 201: the request for photos did not go through. */
	static void onAskFailed(OtherInfoAct act) {
		showMessage(act, "索取照片失败,请稍后再试");
	}

	/** Item index of a string array, or "" when the index is outside it. */
	private String itemOf(int arrayId, int index) {
		String[] items = getResources().getStringArray(arrayId);
		// For example, index 2 of a five-item array gives the third item, while the unset value
		// -9999999 gives "".
		return index >= 0 && index < items.length ? items[index] : "";
	}

	private void showBase(int age, int height, int province, int city) {
		String region = RegionLookup.getAreaName(this, province, city);
		// For age 28 and height 165 this shows "28岁  165厘米  " followed by the region, or nothing
		// when the lookup gives null.
		baseView.setText(age + "岁  " + height + "厘米  "
				+ (region == null ? "" : region));
	}

	/**
	 * Shows the cached avatar, or the peer default (defaultMaleAvatar, set by the user's own sex)
	 * while a download tagged with the uid runs.
	 */
	private void showAvatar() {
		// A null bitmap counts as "not on disk yet".
		Bitmap bmp = AppUtils.loadScaledBitmap(avatarUrl, avatarSize, avatarSize);
		if (bmp != null) {
			avatarView.setImageBitmap(bmp);
		} else {
			avatarView.setImageResource(AppConfig.defaultMaleAvatar);
			// With no URL no download is queued, and the default image stays.
			if (!TextUtils.isEmpty(avatarUrl)) {
				DownloadItem item = new DownloadItem();
				item.url = avatarUrl;
				// The uid tag lets showDownloaded tell the avatar from photo thumbnails, which are
				// tagged with their index.
				item.tag = uid;
				imageLoader.enqueue(item);
			}
		}
	}

	static void showUserInfo(OtherInfoAct act) {
		UserInfo info = act.userInfo;
		// Without details, the brief's values that loadDetail showed stay on screen.
		if (info == null) {
			return;
		}
		// Copying into selectedMember means the chat and album intents built later carry the
		// fuller name and avatar.
		act.selectedMember.nickname = info.nickname;
		act.titleView.setText(info.nickname);
		act.nameView.setText(info.nickname);
		// Age still comes from the brief; height and region come from the details.
		act.showBase(act.selectedMember.age, info.height, info.province, info.city);
		// An empty avatar in the details keeps the brief's URL.
		if (!TextUtils.isEmpty(info.avatar)) {
			act.avatarUrl = info.avatar;
			act.selectedMember.avatarUrl = info.avatar;
		}
		act.showAvatar();
		act.detailView.setText("学历：" + act.itemOf(R.array.edu, info.education)
				+ "\n职业：" + act.itemOf(R.array.career, info.career)
				+ "\n收入：" + act.itemOf(R.array.income, info.income)
				+ "\n婚姻状况：" + act.itemOf(R.array.marriage, info.marriage)
				+ "\n体重：" + info.weight + "公斤");
		act.feelingView.setText(TextUtils.isEmpty(info.feeling) ? "TA还没有填写爱情独白"
				: info.feeling);
	}

	/** One thumbnail per photo, tagged with its index; a miss queues a download with that tag. */
	static void showPhotos(OtherInfoAct act) {
		// Rebuilt from scratch on each call, so the thumbnails and their index tags always match
		// the current list.
		act.photoBox.removeAllViews();
		boolean empty = act.photos == null || act.photos.size() == 0;
		act.noPhotoView.setVisibility(empty ? View.VISIBLE : View.GONE);
		act.askButton.setVisibility(empty ? View.VISIBLE : View.GONE);
		// The !empty test keeps a null photo list from being read.
		for (int i = 0; !empty && i < act.photos.size(); i++) {
			PhotoInfo info = (PhotoInfo) act.photos.get(i);
			ImageView v = new ImageView(act);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(thumbSize, thumbSize);
			// One tenth of the thumbnail size: 80 dp thumbnails get an 8 dp gap.
			lp.rightMargin = thumbSize / 10;
			v.setLayoutParams(lp);
			v.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// onClick opens the album at this index, and showDownloaded finds the view by the same
			// tag.
			v.setTag(Integer.valueOf(i));
			v.setOnClickListener(act);
			Bitmap bmp = AppUtils.loadScaledBitmap(info.thumbnail, thumbSize, thumbSize);
			if (bmp != null) {
				v.setImageBitmap(bmp);
			} else {
				v.setImageResource(AppConfig.defaultMaleAvatar);
				DownloadItem item = new DownloadItem();
				item.url = info.thumbnail;
				item.tag = i;
				act.imageLoader.enqueue(item);
			}
			act.photoBox.addView(v);
		}
	}

	static void showTerms(OtherInfoAct act) {
		SizeConfig t = act.terms;
		// Province 0 shows "不限" without a lookup; a failed lookup shows "不限" as well.
		String region = t.province == 0 ? "不限"
				: RegionLookup.getAreaName(act, t.province, t.province);
		act.termsView.setText("年龄：" + t.ageMin + "-" + t.ageMax + "岁"
				+ "\n身高：" + t.heightMin + "-" + t.heightMax + "厘米"
				+ "\n地区：" + (region == null ? "不限" : region)
				+ "\n学历：" + act.itemOf(R.array.edu_term, t.education)
				+ "\n收入：" + act.itemOf(R.array.income_term, t.income));
	}

	/** A finished download: tag is the uid for the avatar, or a photo's index. */
	final void showDownloaded(int tag) {
		// This is not an else: when the uid is also a valid photo index, both the avatar and that
		// thumbnail are reloaded.
		if (tag == uid) {
			Bitmap bmp = AppUtils.loadScaledBitmap(avatarUrl, avatarSize, avatarSize);
			if (bmp != null) {
				avatarView.setImageBitmap(bmp);
			}
		}
		// Tags outside the current list are ignored.
		if (photos != null && tag >= 0 && tag < photos.size()) {
			ImageView v = (ImageView) photoBox.findViewWithTag(Integer.valueOf(tag));
			Bitmap bmp = AppUtils.loadScaledBitmap(
					((PhotoInfo) photos.get(tag)).thumbnail, thumbSize, thumbSize);
			// The view may have been removed by a later showPhotos, and the file may still fail to
			// decode.
			if (v != null && bmp != null) {
				v.setImageBitmap(bmp);
			}
		}
	}

	/** Shows what the list knows of selectedMember, then asks for details, photos and terms. */
	final void loadDetail() {
		// The brief's values show at once; the detail, monologue and terms texts and the photos
		// are cleared so the previous member's data is not left while the requests run.
		titleView.setText(selectedMember.nickname);
		nameView.setText(selectedMember.nickname);
		showBase(selectedMember.age, selectedMember.heightCm,
				selectedMember.provinceCode, selectedMember.cityCode);
		avatarUrl = selectedMember.avatarUrl;
		showAvatar();
		detailView.setText("");
		feelingView.setText("");
		termsView.setText("");
		photoBox.removeAllViews();

		// The old request is cancelled before the field is replaced, so at most one request of
		// each kind is kept.
		if (infoRequest != null) {
			infoRequest.cancel();
		}
		infoRequest = new GetUserInfoRequest(this);
		infoRequest.setUid(uid);
		infoRequest.setListener(new InfoDetailCallback(this));
		infoRequest.send();

		if (photoRequest != null) {
			photoRequest.cancel();
		}
		photoRequest = new GetPhotoReq(this);
		photoRequest.setUserId(uid);
		photoRequest.setListener(new OtherInfoCallback(this));
		photoRequest.send();

		if (termsRequest != null) {
			termsRequest.cancel();
		}
		termsRequest = new GetTermsRequest(this);
		termsRequest.setUid(uid);
		termsRequest.setListener(new InfoPayCallback(this));
		termsRequest.send();

		// A found match leaves the search button off; it comes back once the new member loads.
		handler.postDelayed(new EnableButtonRunnable(this), 500);
	}

	@Override
	public void onClick(View v) {
		// Views are compared by identity, one branch per control that has this activity as its
		// listener.
		if (v.equals(leftButton)) {
			finish();
		} else if (v.equals(avatarView)) {
			ImageView big = new ImageView(this);
			// A new Drawable from the shared constant state, so the popup gets its own instance
			// instead of reusing the avatar view's object.
			big.setImageDrawable(avatarView.getDrawable().getConstantState().newDrawable());
			big.setBackgroundColor(0xcc000000);
			big.setOnClickListener(new DismissPopupListener(this));
			popup = new PopupWindow(big, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
			popup.showAtLocation(avatarView, Gravity.CENTER, 0, 0);
		} else if (v.equals(chatButton)) {
			// Opened from a chat, that chat is still underneath.
			if (fromMsg) {
				finish();
			} else {
				// A one-element list holding this member, so ChatAct receives the brief along with
				// the uid.
				ArrayList<BriefInfo> list = new ArrayList<BriefInfo>();
				list.add(selectedMember);
				Intent intent = new Intent(this, ChatAct.class);
				intent.putExtra("uid", uid);
				intent.putParcelableArrayListExtra("list", list);
				intent.putExtra("oneshot", true);
				startActivity(intent);
			}
		} else if (v.equals(searchButton)) {
			// Disabled so that repeated taps do not queue several match searches.
			searchButton.setEnabled(false);
			if (matchRequest != null) {
				matchRequest.cancel();
			}
			matchRequest = new GetMatchReq(this);
			matchRequest.count = 1;
			matchRequest.flush = 1;
			matchRequest.setListener(new SearchCallback(this));
			matchRequest.send();
		} else if (v.equals(askButton)) {
			// Any earlier send is cancelled so repeated taps leave one request outstanding.
			if (askRequest != null) {
				askRequest.cancel();
			}
			askRequest = new SendMsgReq(this);
			// Sends the fixed request text to this member with type 3.
			askRequest.setMessage(uid, "再多上传点照片吧", 3);
			// The callback is given the confirmation text that names the member.
			askRequest.setListener(new MemberSearchCallback(this,
					"已经向" + selectedMember.nickname + "索取照片,请耐心等待回复"));
			askRequest.send();
		} else if (v.getTag() != null) {
			Intent intent = new Intent(this, OtherAlbumAct.class);
			intent.putExtra("uid", uid);
			intent.putExtra("index", ((Integer) v.getTag()).intValue());
			// The whole photo list goes along, so the album can page from the tapped index.
			intent.putParcelableArrayListExtra("list", photos);
			intent.putExtra("nickname", selectedMember.nickname);
			startActivity(intent);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_otherinfo);
		boolean oneShot = false;
		Intent intent = getIntent();
		if (intent != null) {
			// A missing extra leaves -9999999, the same marker as the field's default.
			uid = intent.getIntExtra("uid", -9999999);
			members = intent.getParcelableArrayListExtra("list");
			oneShot = intent.getBooleanExtra("one_shot", false);
			fromMsg = intent.getBooleanExtra("from_msg", false);
		}
		// Takes the first brief whose uid matches; a null list skips the search.
		for (int i = 0; members != null && i < members.size(); i++) {
			if (((BriefInfo) members.get(i)).uid == uid) {
				selectedMember = (BriefInfo) members.get(i);
				break;
			}
		}
		// A fallback brief holds only the uid, so its name and avatar stay empty until the details
		// arrive.
		if (selectedMember == null) {
			selectedMember = new BriefInfo();
			selectedMember.uid = uid;
		}

		leftButton = (Button) findViewById(R.id.btn_left);
		leftButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_title);
		avatarView = (ImageView) findViewById(R.id.otherinfo_iv_avatar);
		avatarView.setOnClickListener(this);
		nameView = (TextView) findViewById(R.id.otherinfo_tv_name);
		baseView = (TextView) findViewById(R.id.otherinfo_tv_base);
		photoBox = (LinearLayout) findViewById(R.id.otherinfo_box_photos);
		noPhotoView = (TextView) findViewById(R.id.otherinfo_tv_nophoto);
		askButton = (Button) findViewById(R.id.otherinfo_btn_ask);
		askButton.setOnClickListener(this);
		detailView = (TextView) findViewById(R.id.otherinfo_tv_detail);
		feelingView = (TextView) findViewById(R.id.otherinfo_tv_feeling);
		termsView = (TextView) findViewById(R.id.otherinfo_tv_terms);
		chatButton = (Button) findViewById(R.id.otherinfo_btn_chat);
		chatButton.setOnClickListener(this);
		searchButton = (Button) findViewById(R.id.otherinfo_btn_next);
		searchButton.setOnClickListener(this);
		if (oneShot) {
			searchButton.setVisibility(View.GONE);
		}
		// Runs last because loadDetail writes into every view bound above.
		loadDetail();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes the analytics session; it pairs with MobclickAgent.onResume in onResume.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
