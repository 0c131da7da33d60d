/*
 * Pages through another user's photos in a Gallery titled "n/total". The photos arrive as a
 * parcelable list in the intent, along with a start index, uid and nickname. onCreate clamps the
 * start index, sends a GetPhotoReq for that user and builds the gallery through setupGallery,
 * which rebinds the adapter while keeping the current photo. loadThumbnail decodes the photo for a
 * tagged gallery view and posts it to the handler. The right button sends a SendMsgReq asking the
 * user for more photos, replacing any request still held.
 */
package cn.bravirio.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.bravirio.AppConfig;
import cn.bravirio.R;
import cn.bravirio.api.GetPhotoReq;
import cn.bravirio.api.SendMsgReq;
import cn.bravirio.client.AppUtils;
import cn.bravirio.client.DownloadListener2;
import cn.bravirio.client.FileDownloader;
import cn.bravirio.data.PhotoInfo;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class OtherAlbumAct extends Activity implements View.OnClickListener,
AdapterView.OnItemSelectedListener{


	/**
	 * The +0.5f rounds to the nearest pixel: density 2.625 gives 788 by 1050.
	 */
	final static int thumbWidth = (int) (300 * AppConfig.density + 0.5f);
	final static int thumbHeight = (int) (400 * AppConfig.density + 0.5f);

	Button leftButton;
	Button rightButton;
	TextView titleView;
	Gallery gallery;
	GetPhotoReq albumRequest;
	/**
	 * Kept so that a repeated tap can cancel the previous request before sending another.
	 */
	SendMsgReq morePhotosRequest;

	int uid;
	/**
	 * Position of the photo in view; onCreate clamps it and onItemSelected keeps it in sync.
	 */
	int index;
	String nickname;
	ArrayList<PhotoInfo> photoList;

	Handler handler = new Handler();

	private DownloadListener2 imageLoadListener = new AlbumCheckListener(this);
	FileDownloader imageLoader = new FileDownloader(
			AppConfig.externalPath, imageLoadListener);

	static void showToast(OtherAlbumAct act, String text) {
		Toast.makeText(act, text, Toast.LENGTH_LONG).show();
	}

	final void setupGallery() {
		gallery.setAdapter(new AlbumPhotoAdapter(this, this));
		// A new adapter selects the first photo; the one in view stays selected.
		gallery.setSelection(Math.min(index, photoList.size() - 1));
	}

	final void loadThumbnail(int tag) {
		// The tag doubles as the index into photoList. A view outside the gallery's current
		// children yields null, and then nothing is decoded.
		ImageView view = (ImageView) gallery.findViewWithTag(tag);
		if (view != null) {
			Bitmap bmp = AppUtils.loadScaledBitmap(
					photoList.get(tag).url, thumbWidth,
					thumbHeight);
			if (bmp != null) {
				handler.post(new SetImageRunnable(this, view, bmp));
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.equals(leftButton)) {
			finish();
		} else if (v.equals(rightButton)) {
			String note = "已经向" + nickname + "索取更多照片,请耐心等待回复";
			if (morePhotosRequest != null) {
				morePhotosRequest.cancel();
			}
			morePhotosRequest = new SendMsgReq(
					this);
			// The request carries fixed text and the value 3 for the target uid; the confirmation
			// note is handed to the callback.
			morePhotosRequest.setMessage(uid, "再多上传点照片吧",
					3);
			morePhotosRequest.setListener(new AlbumUploadCallback(this,note));
			morePhotosRequest.send();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_otheralbum);
		Intent intent = getIntent();
		if (intent != null) {
			uid = intent.getIntExtra("uid", -9999999);
			index = intent.getIntExtra("index", 0);
			photoList = intent.getParcelableArrayListExtra("list");
			nickname=intent.getStringExtra("nickname");
		}
		// Keeps the start inside the list: 7 with 5 photos becomes 4, and a negative index becomes
		// 0.
		index = Math.min(Math.max(index, 0), photoList.size() - 1);
		albumRequest = new GetPhotoReq(this);
		albumRequest.setUserId(uid);
		albumRequest.setListener(new AlbumLoadCallback(this));
		albumRequest.send();

		leftButton = (Button) findViewById(R.id.btn_left);
		leftButton.setOnClickListener(this);
		rightButton = (Button) findViewById(R.id.btn_right);
		rightButton.setOnClickListener(this);

		titleView = (TextView) findViewById(R.id.otheralbum_tv_title);
		titleView.setText(String.valueOf(index + 1) + "/"
				+ String.valueOf(photoList.size()));

		gallery = (Gallery) findViewById(R.id.otherablum_gallery);
		setupGallery();
		gallery.setOnItemSelectedListener(this);
		// Re-applies the clamped start index after the selection listener is attached.
		gallery.setSelection(index);
		gallery.setOnTouchListener(new TouchCancelListener(this));
	}

	@Override
	public void onItemSelected(AdapterView parent, View v, int position,
                               long id) {
		// The title shows a one-based position, so position 2 of 5 reads 3/5.
		index = position;
		titleView.setText(String.valueOf(index + 1) + "/"
				+ String.valueOf(photoList.size()));
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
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
