/*
 * Shows a grid of recommended matches inside MainAct: loadRecommend sends a GetMatchReq whose
 * result goes to RecommendApiCallback. loadImageByTag fills one cell's picture by finding the cell
 * tagged with a uid, looking up that uid's avatar URL in items and posting the decoded bitmap
 * through the handler. A load runs on resume while items is empty; the find and footer buttons
 * clear the list and load again.
 */
package cn.bravirio.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.bravirio.AppConfig;
import cn.bravirio.R;
import cn.bravirio.api.GetMatchReq;
import cn.bravirio.client.AppUtils;
import cn.bravirio.client.DownloadListener2;
import cn.bravirio.client.FileDownloader;
import cn.bravirio.data.BriefInfo;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

//首页，推荐匹配
public class RecommendAct extends Activity implements OnClickListener {
	
	/**
	 * Cells are square and a third of the screen width (AppConfig.screenWidth, set by CoverAct from
	 * widthPixels); on a 720-pixel screen each is 240 by 240.
	 */
	static final int thumbWidth = AppConfig.screenWidth / 3;
	static final int thumbHeight = AppConfig.screenWidth / 3;

	/**
	 * Set from getParent() in onCreate, so this activity must be hosted by a MainAct; it drives
	 * the shared loading indicator.
	 */
	MainAct mainAct;
	ListView listView;
	TextView countView;
	RecommendGridAdapter adapter;
	ArrayList<BriefInfo> items = new ArrayList<BriefInfo>();
	Handler handler = new Handler();
	private Button findBtn;

	private void loadRecommend(boolean flush)
	{
		mainAct.setLoading(true);
		
		if (recommendApi != null)
		{
			recommendApi.cancel();
			recommendApi = null;
		}
		recommendApi = new GetMatchReq(this);
		// Asks for a random count from 24 to 33: because Math.random() stays below 1, the added
		// part is between 0 and 9.
		recommendApi.count = 24 + (int)(Math.random()*10);
		if (flush)
		{
			recommendApi.flush = 1;
		}
		recommendApi.setListener(new RecommendApiCallback(this));
		recommendApi.send();
	}
	
	private GetMatchReq recommendApi;
	
	private DownloadListener2 listener = new RecommendItemSelectListener(this);
	FileDownloader imageLoader = new FileDownloader(AppConfig.externalPath, listener);
	
	final void loadImageByTag(int tag)
	{
		ViewGroup cell = null;
		try
		{
			// The int tag is boxed to Integer, so it matches a cell whose tag is an equal Integer;
			// any exception simply leaves cell null and nothing happens.
			cell = (ViewGroup)listView.findViewWithTag(tag);
		}catch(Exception e){}
		
		if (cell != null)
		{
			ImageView imageView = (ImageView)cell.findViewById(R.id.grid_item_icon);
			//匹配的时候 tag=uid
			String url = null;
			// Linear search for the item whose uid equals the tag; if none matches, url stays null
			// and no bitmap is loaded.
			for(int k=0; k< items.size(); ++k)
			{
				if (tag == items.get(k).uid)
				{
					url = items.get(k).avatarUrl;
					break;
				}
			}
			
			Bitmap bmp = null;
			if (!TextUtils.isEmpty(url))
			{
				bmp = AppUtils.loadScaledBitmap(url, thumbWidth, thumbHeight);
			}
			
			if (bmp != null)
			{
				// Handing the bitmap to the handler runs SetRecommendBitmapTask on the thread that
				// created this activity.
				handler.post(new SetRecommendBitmapTask(this, imageView, bmp));
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v.equals(footerBtn) ||
				v.equals(findBtn))
		{
			if (listView != null)
			{
				// The list is detached from its adapter and items is emptied before the new
				// request; only the find button passes flush as true.
				listView.setAdapter(null);
			}
			if (adapter != null) 
			{
				adapter.setItems(null);
				adapter.clear();
				adapter = null;
			}
			items.clear();
			adapter = new RecommendGridAdapter(this, this);
			adapter.setCellSize(thumbWidth, thumbHeight);
			
			loadRecommend(v.equals(findBtn));
		}
	}

	private Button footerBtn;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_recommend);
		mainAct = (MainAct)getParent();
		
		findBtn = (Button)findViewById(R.id.rec_btn_find);
		findBtn.setOnClickListener(this);
		
		countView = (TextView)findViewById(R.id.rec_tv_count);
		
		listView = (ListView)findViewById(R.id.recommend_lv_list);
		
		adapter = new RecommendGridAdapter(this, this);
		adapter.setItems(items);
		adapter.setCellSize(thumbWidth, thumbHeight);
		
		LayoutInflater inflater = (LayoutInflater)this.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		footerBtn = (Button)inflater.inflate(R.layout.list_footer, null, false);
		footerBtn.setOnClickListener(this);
		listView.addFooterView(footerBtn);
		
		TextView tvEmpty = (TextView)findViewById(R.id.recommend_tv_empty);
		listView.setEmptyView(tvEmpty);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Hides the loading indicator that loadRecommend showed.
		mainAct.setLoading(false);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		
		// Loads only when there are no items, so coming back to this screen keeps the results
		// already shown.
		if (items == null || items.size() == 0)
		{
			this.loadRecommend(false);
		}
	}
	
}
