/*
 * Records the display density and size into AppConfig for later screens to use. Whenever the
 * activity resumes with a network connection, it asks LoveApp to schedule the launch. Without a
 * connection it shows an error panel whose exit button closes the activity, and Back is ignored.
 */
package cn.bravirio.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import cn.bravirio.AppConfig;
import cn.bravirio.LoveApp;
import cn.bravirio.R;
import cn.bravirio.client.AppUtils;

public class CoverAct extends Activity implements View.OnClickListener {
    FrameLayout errorLayout;
    Button exitButton;
    
    Handler handler = new Handler();
    
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }
    
    @Override
    public void onClick(View view) {
        this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.act_cover);

        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // ChatAct reads density only once, when its class is initialised, to size its avatars.
        AppConfig.density = dm.density;
        AppConfig.screenWidth = dm.widthPixels;
        AppConfig.screenHeight = dm.heightPixels;

        this.errorLayout = (FrameLayout) this.findViewById(R.id.cover_fl_err);
        this.exitButton = (Button) this.findViewById(R.id.cover_btn_exit);
        this.exitButton.setOnClickListener(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so coming back after turning the network on hides the panel and
        // continues.
        boolean cntd = AppUtils.isNetworkConnected(this);
        if (!cntd) {
            this.errorLayout.setVisibility(View.VISIBLE);
        } else {
            this.errorLayout.setVisibility(View.GONE);
            LoveApp app = (LoveApp) this.getApplicationContext();
            app.scheduleLaunch();
        }
    }
}
