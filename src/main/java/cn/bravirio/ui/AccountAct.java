/*
 * Account screen. On creation it asks for the local user's account with a GetUserInfoRequest
 * handled by AccountCallback, and refreshUserInfo renders userInfo once it is set. The create
 * button sends a SetMyInfoReq that carries only the typed username and password. The switch button
 * opens LoginAct for a result, and a successful login replaces this screen with MainAct.
 */
package cn.bravirio.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bravirio.AppPrefs;
import cn.bravirio.R;
import cn.bravirio.api.GetUserInfoRequest;
import cn.bravirio.api.SetMyInfoReq;
import cn.bravirio.data.UserInfo;

import com.umeng.analytics.MobclickAgent;

public class AccountAct extends Activity implements View.OnClickListener {
    Button backButton;

    TextView idText;
    TextView accountText;
    LinearLayout createLayout;
    EditText usernameInput;
    EditText passwordInput;
    Button createButton;
    Button switchButton;
    GetUserInfoRequest userInfoTask = null;
    SetMyInfoReq createTask = null;
    UserInfo userInfo = null;
    Handler handler = new Handler();
    
    /**
     * Does nothing while userInfo is null. The ID shown comes from AppPrefs, not from
     * userInfo.uid. A null or empty username counts as having no account, so the create form is
     * shown instead of the name.
     */
    final void refreshUserInfo() {
        if (this.userInfo != null) {
            String idTitle = "ID:" + String.valueOf(AppPrefs.getInstance().uid);
            this.idText.setText(idTitle);
            if (TextUtils.isEmpty(this.userInfo.username)) {
                this.createLayout.setVisibility(View.VISIBLE);
                this.accountText.setText("你当前未创建账号密码");
            } else {
                this.createLayout.setVisibility(View.GONE);
                this.accountText.setText("账号：" + this.userInfo.username);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100001 is the request code used when opening LoginAct. Any result other than RESULT_OK,
        // such as a cancelled login, leaves this screen open.
        if (requestCode == 100001) {
            if (resultCode == RESULT_OK) {
                this.finish();
                Intent mainIntent = new Intent(this, MainAct.class);
                this.startActivity(mainIntent);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.equals(this.backButton)) {
            this.finish();
        } else if (view.equals(this.createButton)) {
            this.createTask = new SetMyInfoReq(this);
            UserInfo ui = this.createTask.info;
            // Only username and password go out: the profile values the request was seeded with are cleared.
            ui.sex = ui.height = ui.weight = ui.education = ui.income = ui.house = ui.province = ui.city = ui.smoke = ui.drink = -9999999;
            ui.birthday = null;
            ui.username = this.usernameInput.getText().toString();
            ui.password = this.passwordInput.getText().toString();
            // The submitted name is handed to the callback at the moment of the click, so edits
            // made to the field while the request is pending do not change it.
            String uname = ui.username;
            this.createTask.setListener(new AccountCreateCallback(this, uname));
            this.createTask.send();
        } else if (view.equals(this.switchButton)) {
            Intent loginIntent = new Intent(this, LoginAct.class);
            // Opened for a result so that onActivityResult can react to request code 100001.
            this.startActivityForResult(loginIntent, 100001);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.act_account);
        
        this.backButton = (Button) this.findViewById(R.id.btn_left);
        this.backButton.setOnClickListener(this);
        
        this.idText = (TextView) this.findViewById(R.id.account_tv_id);
        this.accountText = (TextView) this.findViewById(R.id.account_tv_username);
        this.createLayout = (LinearLayout) this.findViewById(R.id.account_ll_create);
        
        this.usernameInput = (EditText) this.findViewById(R.id.account_ed_username);
        this.passwordInput = (EditText) this.findViewById(R.id.account_ed_password);
        
        this.createButton = (Button) this.findViewById(R.id.account_btn_create);
        this.switchButton = (Button) this.findViewById(R.id.account_btn_switch); 
        this.createButton.setOnClickListener(this);
        this.switchButton.setOnClickListener(this);
        
        // 请求本地用户的帐号信息
        userInfoTask = new GetUserInfoRequest(this);
        // The request is sent on every creation, including a recreation after rotation, because
        // nothing from it is kept in the saved instance state.
        userInfoTask.setListener(new AccountCallback(this));
        userInfoTask.send();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume so the Umeng analytics SDK can record the time this
        // screen spends in the foreground.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
