/*
 * Lists the current user's photos through GetPhotoReq and shows them in a Gallery whose adapter,
 * selection listener and touch listener all get this activity. The add button opens a two-choice
 * dialog that leads to takePhoto or pickPhoto; onActivityResult decodes the returned image, scales
 * it with the 480 by 640 bound, writes it as JPEG to tempFile and then starts AlbumLoadThread.
 * uploadPhoto posts whatever file tempFile names, with the uid, as a multipart request. Deletion
 * sends a DelPhotoReq for the photo at selectedIndex, which onItemSelected keeps current.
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
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bravirio.AppConfig;
import cn.bravirio.AppPrefs;
import cn.bravirio.LoveApp;
import cn.bravirio.R;
import cn.bravirio.api.DelPhotoReq;
import cn.bravirio.api.GetPhotoReq;
import cn.bravirio.client.AppUtils;
import cn.bravirio.client.DownloadListener2;
import cn.bravirio.client.FileDownloader;
import cn.bravirio.data.PhotoInfo;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;

/**
 * Shows the user's photos in a Gallery. Photos can be added from the camera or the picker, and the
 * selected one can be deleted.
 */
public class MyAlbumAct extends Activity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener {

	/**
	 * Computed once at class initialisation from the AppConfig values at that moment: 450
	 * density-independent pixels, e.g. 900 px at density 2.0.
	 */
	static final int previewHeight = (int) (450.0f * AppConfig.density);
	static final int previewWidth = AppConfig.screenWidth;

	Button btnAdd;
	Button btnBack;
	Button btnDelete;
	DelPhotoReq deleteTask;
	Gallery gallery;
	Handler handler;
	FileDownloader imageLoader;
	GetPhotoReq albumLoader;
	ArrayList photos;
	/**
	 * Set only in onItemSelected; it starts at 0 and is the index the delete button acts on.
	 */
	int selectedIndex;

	/**
	 * Shared by takePhoto, savePhoto and uploadPhoto; it names the last photo file created.
	 */
	private File tempFile;
	TextView tvStatus;
	TextView tvTitle;

	private DownloadListener2 photoListener = new AlbumSelectionListener(this);

	public MyAlbumAct() {
		handler = new Handler();
		imageLoader = new FileDownloader(AppConfig.externalPath, photoListener);
	}

	/**
	 * Each call points tempFile at a new file from newPhotoFileName; I/O errors are only printed,
	 * so the method returns normally even when nothing was written.
	 */
	private void savePhoto(Bitmap bitmap) {

		tempFile = new File(AppConfig.externalPath, newPhotoFileName());
		try {
			tempFile.createNewFile();
			FileOutputStream fileoutputstream = new FileOutputStream(tempFile);
			try {
				// JPEG quality 80 on the 0 to 100 scale.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fileoutputstream);
				fileoutputstream.flush();
			} finally {
				fileoutputstream.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * The pattern quotes IMG as literal text and has day resolution, giving names of the form
	 * IMG_yyyy-MM-dd.jpg, so every photo saved on the same day maps to the same file and
	 * FileOutputStream overwrites the earlier one.
	 */
	private static String newPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
				"'IMG'_yyyy-MM-dd");
		return simpleDateFormat.format(date) + ".jpg";
	}

	final void loadAlbum() {
		if (albumLoader != null)
			albumLoader.cancel();
		albumLoader = new GetPhotoReq(this);
		albumLoader.setUserId(AppPrefs.getInstance().uid);
		albumLoader.setListener(new AlbumListCallback(this));
		albumLoader.send();
	}

	/**
	 * Does nothing when index is outside photos or when no attached Gallery child carries Integer
	 * index as its tag. The bitmap is loaded on the calling thread; only the display step is
	 * posted through handler.
	 */
	final void refreshPhotoBitmap(int index) {
		if (photos.size() == 0 || index >= photos.size() || index < 0)
			return;
		ImageView view = (ImageView) gallery.findViewWithTag(Integer
				.valueOf(index));
		if (view == null)
			return;
		PhotoInfo photoInfo = (PhotoInfo) photos.get(index);
		if (photoInfo == null)
			return;
		Bitmap bitmap = AppUtils.loadBitmap(photoInfo.url);
		if (bitmap == null)
			return;
		handler.post(new BitmapDisplayer(this, view, bitmap));
	}

	/**
	 * A new adapter is set on every call and the first photo is selected.
	 */
	final void setupGallery() {
		gallery.setAdapter(new AlbumGalleryAdapter(this, this));
		gallery.setSelection(0);
	}

	/**
	 * Runs the request synchronously on the calling thread and throws IOException on failure; the
	 * response is not read, and the finally block shuts the connection manager so each call uses
	 * and releases its own client.
	 */
	public final void uploadPhoto() throws IOException {

		HttpClient httpClient = new DefaultHttpClient();
		httpClient.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
				HttpVersion.HTTP_1_1);

		HttpPost req = new HttpPost(LoveApp.UPLOAD_PHOTO_URL);

		MultipartEntity mpr = new MultipartEntity();
		mpr.addPart("photo", new FileBody(tempFile));
		mpr.addPart("uid", new StringBody(String.valueOf(AppPrefs.getInstance().uid), Charset
				.forName("utf-8")));
		req.setEntity(mpr);

		try {
			httpClient.execute(req);
		} finally {
			httpClient.getConnectionManager().shutdown();
		}
	}

	/**
	 * No output location is passed to the camera, so onActivityResult relies on the result
	 * intent's data URI or its "data" extra; the tempFile set here is replaced by savePhoto.
	 */
	protected final void takePhoto() {
		try {
			tempFile = new File(AppConfig.externalPath, newPhotoFileName());
			Intent intent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE, null);
			startActivityForResult(intent, 3023);

		} catch (ActivityNotFoundException e) {
			handler.post(new NoCameraToast(this));
		}
	}

	/**
	 * The extras ask the picker for a 3:4 crop of 240 by 320 returned inside the intent; whether
	 * they are applied is up to the picking app.
	 */
	protected final void pickPhoto() {
		try {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
			intent.setType("image/*");
			intent.putExtra("crop", "false");

			// 裁剪比例
			intent.putExtra("aspectX", 3);
			intent.putExtra("aspectY", 4);

			// 输出图片大小
			intent.putExtra("outputX", 240);
			intent.putExtra("outputY", 320);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, 3021);
		} catch (ActivityNotFoundException e) {
			handler.post(new NoGalleryToast(this));
		}
	}

	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		Bitmap bitmap = null;

		// Cancelled or failed results change nothing.
		if (resultCode != RESULT_OK)
			return;
		// Request codes 3021 (picker) and 3023 (camera) share the scale-and-save steps and return
		// early, without starting AlbumLoadThread, when no bitmap is obtained; any other request
		// code with RESULT_OK skips the switch and still starts it.
		switch (requestCode) {
		case 3021:
			if (intent != null) {
				Uri uri = intent.getData();
				if (uri != null) {
					// The file at the URI path is tried first, then the content URI; the "data"
					// extra is used only if decoding gives null.
					bitmap = AppUtils.decodeUri(this, uri);
				}
				if (bitmap == null)
					bitmap = (Bitmap) intent.getParcelableExtra("data");
				if (bitmap != null) {
					bitmap = AppUtils.scaleToFit(bitmap, 480, 640);
					if (bitmap != null)
						savePhoto(bitmap);
				} else {
					return;
				}
			} else {
				return;
			}
			break;

		case 3023:
			if (intent != null) {
				Uri uri = intent.getData();
				if (uri != null)
					bitmap = BitmapFactory.decodeFile(uri.getPath());
				if (bitmap == null)
					bitmap = (Bitmap) intent.getParcelableExtra("data");
				if (bitmap != null) {
					bitmap = AppUtils.scaleToFit(bitmap, 480, 640);
					if (bitmap != null)
						savePhoto(bitmap);
				} else {
					return;
				}
			} else {
				return;
			}
			break;
			
		}

		new AlbumLoadThread(this).start();
	}

	public void onClick(View view) {
		if (view.equals(btnBack)) {
			finish();
		} else if (view.equals(btnAdd)) {
			Context dialogContext = new ContextThemeWrapper(this,
					android.R.style.Theme_Light);
			String[] pickTypes = { "拍照", "从相册中选择" };
			ArrayAdapter adapter = new ArrayAdapter(dialogContext,
					android.R.layout.simple_list_item_1, pickTypes);

			AlertDialog.Builder builder = new AlertDialog.Builder(dialogContext);
			builder.setTitle("选择图片");
			// -1 means no item starts checked.
			builder.setSingleChoiceItems(adapter, -1,
					new AlbumSourceDialogListener(this, this));
			builder.setNegativeButton("返回", new DialogDismissListener(this));
			AlertDialog dialog = builder.create();
			dialog.show();

		} else if (view.equals(btnDelete)) {
			if (gallery.getChildCount() == 0)
				return;
			// Deletes the selected item. The bounds check covers a gallery whose children
			// outnumber the photos.
			if (selectedIndex < 0 || selectedIndex > photos.size() - 1)
				return;
			int photoId = ((PhotoInfo) photos.get(selectedIndex)).photoId;
			// Each tap cancels the earlier delete request before sending one for the photo now
			// selected.
			if (this.deleteTask != null)
				this.deleteTask.cancel();
			this.deleteTask = new DelPhotoReq(this);
			this.deleteTask.setPhotoId(photoId);
			this.deleteTask.setListener(new AlbumResponseCallback(this));
			this.deleteTask.send();
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_myalbum);

		loadAlbum();
		// "我的相册"文本
		tvTitle = ((TextView) findViewById(R.id.myalbum_tv_title));

		// 返回按钮
		btnBack = ((Button) findViewById(R.id.btn_left));
		btnBack.setOnClickListener(this);
		// 添加按钮
		btnAdd = ((Button) findViewById(R.id.btn_right));
		btnAdd.setOnClickListener(this);
		// 删除按钮
		btnDelete = ((Button) findViewById(R.id.myablum_btn_delete));
		btnDelete.setOnClickListener(this);
		// 审核状态文本
		tvStatus = ((TextView) findViewById(R.id.myablum_tv_status));
		// Gallery组件
		gallery = ((Gallery) findViewById(R.id.myablum_gallery));
		// 空页提示控件
		FrameLayout emptyView = (FrameLayout) findViewById(R.id.myablum_empty);
		// The FrameLayout is shown in place of the Gallery while the adapter is empty.
		gallery.setEmptyView(emptyView);
		gallery.setOnItemSelectedListener(this);
		gallery.setOnTouchListener(new AlbumTouchListener(this));

		ImageView emptyIcon = (ImageView) findViewById(R.id.myablum_empty_icon);
		emptyIcon.setImageResource(AppConfig.defaultFemaleAvatar);

	}

	/**
	 * Status codes 1, 2 and 3 map to the three review labels and any other value clears the status
	 * text. The title then shows the 1-based position over the total, e.g. position 0 of 5 photos
	 * gives "1/5". A null view or an empty list leaves status, title and selectedIndex unchanged.
	 */
	public void onItemSelected(AdapterView parent, View view, int position,
			long id) {

		if (view == null) {
			return;
		}

		if (photos.size() == 0) {
			return;
		}

		String statusDesc = "";

		switch (((PhotoInfo) photos.get(position)).status) {
		case 1:
			statusDesc = "审核中";
			break;
		case 2:
			statusDesc = "审核通过";
			break;
		case 3:
			statusDesc = "审核未通过";
			break;
		default:
			break;
		}
		tvStatus.setText(statusDesc);

		selectedIndex = position;
		if (photos.size() == 0)
			tvTitle.setText("我的相册");
		else
			tvTitle.setText(String.valueOf(1 + selectedIndex) + "/"
					+ String.valueOf(photos.size()));
	}

	public void onNothingSelected(AdapterView parent) {
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
