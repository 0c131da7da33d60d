/*
 * Screen built around a WebView that loads a fixed page with JavaScript, DOM storage, a web
 * database and a 128 MB app cache turned on. A button asks LoveApp to launch the next screen. Back
 * first walks the WebView history. Once that history is used up, a second Back within 2 seconds is
 * needed to close the activity, tracked by exitPending and a delayed task on the shared handler.
 */
package cn.bravirio.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import cn.bravirio.LoveApp;
import cn.bravirio.R;

import com.umeng.analytics.MobclickAgent;

public class BookAct extends Activity implements View.OnClickListener {
    private WebView webView;
    private Button fightButton;

    Handler handler = new Handler();
    boolean exitPending = false;
    private Runnable exitResetTask = new RefreshBookTask(this);

    private DownloadListener downloadListener = new BookDownloadListener(this);
    private WebChromeClient chromeClient = new BookChromeClient(this);
    private WebViewClient webViewClient = new BookWebViewClient(this);

    @Override
    public void onBackPressed() {
        // Example: with no page to go back to, the first Back at 0 ms shows the toast and posts
        // exitResetTask for 2000 ms. A second Back at 1500 ms removes that task and finishes the
        // activity.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            if (this.exitPending) {
                // Removing the delayed task keeps it from running after the activity has begun
                // finishing.
                handler.removeCallbacks(exitResetTask);
                this.finish();
            } else {
                Toast.makeText(this, "再次按返回键退出应用", Toast.LENGTH_SHORT).show();
                this.exitPending = true;
                handler.postDelayed(exitResetTask, 2000);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.equals(this.fightButton)) {
            LoveApp app = (LoveApp) this.getApplicationContext();
            app.launchNextScreen();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.act_book);

        this.fightButton = (Button) this.findViewById(R.id.book_btn_fight);
        this.fightButton.setOnClickListener(this);

        this.webView = (WebView) findViewById(R.id.book_webview);
        this.webView.setWebViewClient(webViewClient);
        this.webView.setWebChromeClient(chromeClient);
        this.webView.setDownloadListener(downloadListener);

        WebSettings settings = webView.getSettings();
        // Both directories come from getDir with MODE_PRIVATE, so the app cache and web database
        // live in this app's private storage.
        String appCacheDir = this.getDir("appcache", MODE_PRIVATE).getPath();
        String databaseDir = this.getDir("databases", MODE_PRIVATE).getPath();
        settings.setJavaScriptEnabled(true);
        // 1024 * 1024 * 128 = 134,217,728 bytes.
        settings.setAppCacheMaxSize(1024 * 1024 * 128);
        settings.setAppCachePath(appCacheDir);
        settings.setDatabasePath(databaseDir);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);

        String webUrl = "http://m.app.example/book/";
        webView.loadUrl(webUrl);
        handler.post(new TrackBookTask(this));
    }

    // Posted 2 s after the first Back: a later Back asks again instead of leaving.
    final void resetExitPending() {
        this.exitPending = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears any half-done double press, so the first Back after returning to this screen
        // shows the toast again.
        this.exitPending = false;
        MobclickAgent.onResume(this);
    }
}
