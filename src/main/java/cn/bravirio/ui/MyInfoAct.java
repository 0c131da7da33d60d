/*
 * Shows the signed-in user's own profile screen: avatar, nickname, ID, membership state, and a
 * menu that leads to the other profile screens. loadProfile sends a GetUserInfoRequest.
 * showProfile copies the loaded profile into the AppPrefs singleton and refreshes the views from
 * it; when no avatar bitmap can be decoded from the chosen url, it queues a download instead.
 * Tapping the avatar offers camera or gallery, and onActivityResult writes the returned image as a
 * JPEG through saveBitmap. That file, held in avatarFile, is what uploadAvatar posts as a
 * multipart form.
 */
package cn.bravirio.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bravirio.AppConfig;
import cn.bravirio.AppPrefs;
import cn.bravirio.LoveApp;
import cn.bravirio.R;
import cn.bravirio.api.GetUserInfoRequest;
import cn.bravirio.client.AppUtils;
import cn.bravirio.client.DownloadItem;
import cn.bravirio.client.DownloadListener2;
import cn.bravirio.client.FileDownloader;
import cn.bravirio.data.UserInfo;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;

public class MyInfoAct extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	/**
	 * Both sizes are 100 scaled by screen density and truncated, so density 1.5 gives 150 px;
	 * loadScaledBitmap receives them as the target width and height.
	 */
	private static final int avatarSize = (int) (100 * AppConfig.density);
	private static final int avatarDisplaySize = (int) (100 * AppConfig.density);

	/**
	 * The row order here matches the positions onItemClick switches on: row 0 opens the details
	 * screen and row 6 opens feedback.
	 */
	static final String[] menuItems = { "详细资料", "爱情独白", "征友条件", "我的相册",
			"账号密码", "会员服务", "留言反馈" };

	ListView menuList;
	TextView nameView;
	TextView idView;
	UserInfo profile;
	TextView memberBadge;
	Button memberButton;

	/**
	 * Kept so that loadProfile can cancel the previous request before it sends a new one.
	 */
	GetUserInfoRequest profileRequest = null;

	/**
	 * Built while the activity is constructed, so posted runnables run on that thread's looper,
	 * which owns the views.
	 */
	Handler handler = new Handler();

	/**
	 * The downloader gets the external path and this listener when the activity is constructed;
	 * showProfile queues avatar downloads on it.
	 */
	private DownloadListener2 avatarLoadListener = new ItemCheckListener(this);
	FileDownloader imageLoader = new FileDownloader(
			AppConfig.externalPath, avatarLoadListener);

	/**
	 * Set by saveBitmap and takePhoto and read by uploadAvatar, so it names the most recent image
	 * path chosen or written.
	 */
	private File avatarFile;
	ImageView avatarView;
	TextView avatarStatusView;
	TextView avatarEditView;

	/**
	 * Writes the bitmap as JPEG at quality 80 to a date-named file and points avatarFile at it.
	 * I/O errors are only printed, and avatarFile stays set even if nothing was written.
	 */
	private void saveBitmap(Bitmap bmp) {
		/**在SD卡中创建文件*/
		avatarFile = new File(AppConfig.externalPath,newAvatarFileName());
		try {
			// Returns false without error when today's file already exists; the stream below then
			// overwrites that file.
			avatarFile.createNewFile();
			FileOutputStream fos = new FileOutputStream(avatarFile);
			try {
				bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
				fos.flush();
			} finally {
				// Closing in finally releases the file handle even when compress or flush throws.
				fos.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads membership from AppPrefs rather than from profile, so the view reflects whatever
	 * showProfile or an earlier session stored there.
	 */
	private void updateMembershipView() {
		int member = AppPrefs.getInstance().membership;
		// A value of 1 shows the join button and hides the badge; every other value hides the
		// button and shows the badge.
		if (member == 1) {
			memberButton.setText("成为会员");
			memberButton.setVisibility(View.VISIBLE);
			memberBadge.setVisibility(View.GONE);
		} else {
			memberButton.setVisibility(View.GONE);
			memberBadge.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The name carries only the day, so every image saved on one day reuses the same path.
	 */
	private static String newAvatarFileName() {
		Date dt = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyy-MM-dd");
		return dateFormat.format(dt) + ".jpg";
	}

	/**
	 * Both onCreate and onResume call this, so a fresh launch sends the request twice and the
	 * second call cancels the first.
	 */
	final void loadProfile() {
		if (profileRequest != null) {
			profileRequest.cancel();
		}
		profileRequest = new GetUserInfoRequest(this);
		profileRequest.setListener(new MyInfoLoadCallback(this));
		profileRequest.send();
	}


	/**
	 * The tag parameter is not read. The method tries newAvatar first and falls back to avatar
	 * when newAvatar is empty or fails to decode. If neither yields a bitmap, nothing is posted
	 * and the current image stays.
	 */
	final void loadAvatarBitmap(int tag) {
		if (profile == null) {
			return;
		}

		Bitmap bmp = null;
		if (!TextUtils.isEmpty(profile.newAvatar)) {
			bmp = AppUtils.loadScaledBitmap(profile.newAvatar,
					avatarSize, avatarSize);
		}
		if (bmp == null && !TextUtils.isEmpty(profile.avatar)) {
			bmp = AppUtils.loadScaledBitmap(profile.avatar, avatarSize,
					avatarSize);
		}
		if (bmp != null) {
			// Posting hands the bitmap to the handler's thread instead of touching avatarView on
			// the caller's thread.
			handler.post(new SetAvatarRunnable(this, bmp));
		}
	}

	final void showProfile() {
		if (profile != null) {

			// A pending newAvatar outranks the approved avatar; when both are empty, url stays the
			// empty string.
			String url = "";
			if (!TextUtils.isEmpty(profile.newAvatar)) {
				url = profile.newAvatar;
			} else if (!TextUtils.isEmpty(profile.avatar)) {
				url = profile.avatar;
			}

			// Profile fields are cached in AppPrefs before the views are filled, because nameView,
			// idView and updateMembershipView all read back from AppPrefs.
			AppPrefs.getInstance().avatar = url;
			AppPrefs.getInstance().age = AppUtils
					.getAgeFromDate(profile.birthday);
			AppPrefs.getInstance().membership = profile.membership;
			AppPrefs.getInstance().setProvince(profile.province);

			AppPrefs.getInstance().nickname = profile.nickname;



			updateMembershipView();
			// 加载头像缓存
			Bitmap bmp = AppUtils.loadScaledBitmap(url,
					avatarSize, avatarDisplaySize);
			// A null bitmap means nothing decodable exists at url yet. The default avatar is shown
			// and a download tagged with the profile's uid is queued.
			if (bmp != null) {
				avatarView.setImageBitmap(bmp);
			} else {// 下载头像
				avatarView.setImageResource(AppConfig.defaultFemaleAvatar);
				DownloadItem item = new DownloadItem();
				item.url = url;
				item.tag = profile.uid;
				imageLoader.enqueue(item);
			}

			// The pending check runs only when some avatar url was cached above; otherwise the
			// edit hint is shown.
			if (!TextUtils.isEmpty(AppPrefs.getInstance().avatar)) {
				// 头像状态
				boolean isAvatarPending = false;
				if (profile != null) {
					String avatar = profile.avatar;
					String newAvatar = profile.newAvatar;

					// Pending means either the new avatar differs from the approved one, or a new
					// avatar exists with no approved one. For example, avatar a.jpg with newAvatar
					// b.jpg shows the status label and hides the edit hint, and onClick later
					// reads that label to refuse edits.
					if (!TextUtils.isEmpty(avatar)
							&& !TextUtils.isEmpty(newAvatar)
							&& !avatar.equals(newAvatar)) {
						isAvatarPending = true;
					} else if (TextUtils.isEmpty(avatar)
							&& !TextUtils.isEmpty(newAvatar)) {
						isAvatarPending = true;
					}
				}
				if (isAvatarPending) {
					avatarStatusView.setVisibility(View.VISIBLE);
					avatarEditView.setVisibility(View.GONE);
				} else {
					avatarStatusView.setVisibility(View.GONE);
					avatarEditView.setVisibility(View.VISIBLE);
				}
			} else {
				avatarStatusView.setVisibility(View.GONE);
				avatarEditView.setVisibility(View.VISIBLE);
			}

			// Name and ID are read from AppPrefs. The uid is not taken from profile here, so it is
			// whatever AppPrefs already holds.
			nameView.setText(AppPrefs.getInstance().nickname);
			idView.setText("ID:"
					+ String.valueOf(AppPrefs.getInstance().uid));
		}
	}

	/**
	 * The result arrives in onActivityResult under request code 3023. A missing camera app is
	 * reported by a posted toast instead of a crash.
	 */
	protected final void takePhoto() {
		try {
			avatarFile=new File(AppConfig.externalPath, newAvatarFileName());
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
			 startActivityForResult(intent, 3023);
		} catch (ActivityNotFoundException e) {
			handler.post(new NoCameraToast2(this));
		}
	}

	/**
	 * The extras ask for a 1:1, 150x150 result returned in the data extra. The result arrives
	 * under request code 3021.
	 */
	protected final void pickPhotoFromGallery() {
		try {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
			intent.setType("image/*");
			intent.putExtra("crop", "false");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 150);
			intent.putExtra("outputY", 150);
			intent.putExtra("return-data", true);

			startActivityForResult(intent, 3021);
		} catch (ActivityNotFoundException e) {
			handler.post(new NoGalleryToast2(this));
		}
	}

	/**
	 * This is a blocking network call, so Android forbids running it on the UI thread. It sends
	 * avatarFile plus the cached uid as UTF-8 text in one multipart POST. Only status 200 posts
	 * the success toast; other statuses and caught I/O errors produce no message.
	 */
	public final void uploadAvatar() throws IOException {
		HttpClient httpclient = new DefaultHttpClient();
		httpclient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
                HttpVersion.HTTP_1_1);
        					HttpPost httppost = new HttpPost(
        							LoveApp.UPLOAD_AVATAR_URL);
							HttpResponse response;
							try {
								MultipartEntity reqEntity=new MultipartEntity();
								reqEntity.addPart("avatar", new FileBody(avatarFile));
								reqEntity.addPart("uid", new StringBody(String
										.valueOf(AppPrefs.getInstance().uid),Charset.forName("utf-8")));
								httppost.setEntity(reqEntity);
								response = httpclient.execute(httppost);
								int statusCode = response.getStatusLine()
										.getStatusCode();
								if (statusCode == 200) {
									// 上传成功
									handler.post(new AvatarUploadSuccessToast(this));
								}
							} catch (ClientProtocolException e1) {
								e1.printStackTrace();
							} catch (IOException e1) {
								e1.printStackTrace();
							}
							// Runs after both success and a caught error, releasing the client's
							// connections.
							httpclient.getConnectionManager().shutdown();
	}
	

		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			// Both request codes try the returned URI as a file path first (the gallery's as a content
			// URI next), then the "data" extra bitmap. If none yields an image, the method returns
			// before LoadInfoThread starts.
			// Camera images are cropped square and scaled to 150x150 before saving; gallery images
			// are saved as delivered.
			if (resultCode == RESULT_OK) {
				Bitmap result = null;
				switch (requestCode) {
				case 3021:
					if (data != null) {
						Uri selectedImage = data.getData();
						if (selectedImage != null) {
							result = AppUtils.decodeUri(this, selectedImage);
						}
						if (result == null) {
							result = (Bitmap) data.getParcelableExtra("data");
						}
						if (result != null) {
							saveBitmap(result);
						} else {
							return;
						}
					} else {
						return;
					}
					break;
				case 3023:
					if (data != null) {
						Uri selectedImage = data.getData();
						if (selectedImage != null) {
							result = BitmapFactory.decodeFile(selectedImage
									.getPath());
						}

						if (result == null) {
							result = (Bitmap) data.getParcelableExtra("data");
						}
						if (result != null) {
							// 裁剪图片
							result=AppUtils.cropToSquare(result);
							// 缩放图片
							result=AppUtils.scaleToFit(result,150, 150);
							// 将缩放剪裁后的图片保存到SD卡
							saveBitmap(result);
						} else {
							return;
						}
					} else {
						return;
					}
					break;

				}
				// Reached only after saveBitmap ran for a recognised request code. An unrecognised
				// code skips the switch and still starts the thread, with avatarFile left as it
				// was.
				new LoadInfoThread(this).start();
			}
		}

		@Override
		public void onClick(View v) {
			// The status label's visibility, set by showProfile, decides whether the avatar may be
			// edited.
			if (v.equals(avatarView)) {
				if (avatarStatusView.getVisibility() == View.VISIBLE) {
					Toast.makeText(this, "头像审核中，暂时不能编辑。审核完成后，会通知你审核结果。",
							Toast.LENGTH_LONG).show();
				} else {
					// The Theme_Light wrapper styles the dialog and its rows independently of the
					// activity's own theme.
					Context wrapper = new ContextThemeWrapper(this,
							android.R.style.Theme_Light);
					String[] items = { "拍照", "从相册中选择" };
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(
							wrapper,
							android.R.layout.simple_list_item_1, items);
					AlertDialog.Builder builder = new AlertDialog.Builder(
							wrapper);
					builder.setTitle("选择图片");
					// Passing -1 preselects no row; the listener receives the index of the tapped
					// row.
					builder.setSingleChoiceItems(adapter, -1,
							new PhotoDialogClickListener(this,this));
					builder.setNegativeButton("返回", new DismissDialogListener(
							this));
					AlertDialog picDialog = builder.create();
					picDialog.show();
				}
			}
		}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_myinfo);

		avatarView = (ImageView) findViewById(R.id.myinfo_iv_avatar);
		avatarView.setImageResource(AppConfig.defaultFemaleAvatar);
		avatarView.setOnClickListener(this);
		avatarStatusView = (TextView) findViewById(R.id.myinfo_tv_avatar_status);
		avatarEditView = (TextView) findViewById(R.id.myinfo_tv_avatar_edit);
		nameView = (TextView) findViewById(R.id.myinfo_tv_name);
		idView = (TextView) findViewById(R.id.myinfo_tv_id);
		memberButton = (Button) findViewById(R.id.myinfo_btn_member);
		memberBadge = (TextView) findViewById(R.id.myinfo_tv_badge);
		// The request goes out first, and the views below are filled at once from AppPrefs, so the
		// screen is not blank while it is outstanding.
		loadProfile();

		nameView.setText(AppPrefs.getInstance().nickname);
		idView.setText("ID:" + String.valueOf(AppPrefs.getInstance().uid));
		updateMembershipView();

		memberButton.setOnClickListener(new OpenMembershipListener(this));

		menuList = (ListView) findViewById(R.id.myinfo_lv_menu);
		MenuListAdapter adapter = new MenuListAdapter(this);
		menuList.setAdapter(adapter);
		menuList.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int pos, long id) {
		Intent intent;
		switch (pos) {
		case 0: {
			intent = new Intent(this, MyDetailAct.class);
			break;
		}
		case 1: {
			intent = new Intent(this, MyFeelingAct.class);
			break;
		}
		case 2: {
			intent = new Intent(this, MyTermsAct.class);
			break;
		}
		case 3: {
			intent = new Intent(this, MyAlbumAct.class);
			break;
		}
		case 4: {
			intent = new Intent(this, AccountAct.class);
			break;
		}
		case 5: {
			intent = new Intent(this, MembershipAct.class);
			break;
		}
		case 6: {
			intent = new Intent(this, FeedbackAct.class);
			break;
		}

		default:
			return;
		}
		// If the target is already in this task, CLEAR_TOP closes the activities above it instead
		// of stacking a second copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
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
		// Reloading on every resume picks up changes made in the screens opened from the menu.
		loadProfile();
	}

}
