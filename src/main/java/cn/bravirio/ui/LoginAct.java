/*
 * Collects a username and password and sends them through a LoginRequest, whose result goes to a
 * LoginCallback. InitAct opens it for a result, and the back button reports RESULT_CANCELED before
 * finishing.
 */
package cn.bravirio.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.umeng.analytics.MobclickAgent;

import cn.bravirio.R;
import cn.bravirio.api.LoginRequest;

public class LoginAct extends Activity implements View.OnClickListener {

    Button backButton;
    EditText usernameEdit;
    EditText passwordEdit;
    Button loginButton;

    /**
     * The request.
     */
    LoginRequest loginTask = null;

    Handler handler = new Handler();

    @Override
    protected void onResume() {
        super.onResume();
        // umeng
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // umeng
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {

        if (v.equals(backButton)) {

            // InitAct acts only on RESULT_OK, so this cancel result makes it stay put.
            setResult(RESULT_CANCELED);
            finish();

        } else if (v.equals(loginButton)) {

            // A new request is built on every tap and replaces the field without cancelling the
            // previous one; credentials are sent as typed, empty strings included.
            loginTask = new LoginRequest(this);
            String username = usernameEdit.getText().toString();
            String password = passwordEdit.getText().toString();
            loginTask.setCredentials(username, password);
            loginTask.setListener(new LoginCallback(this));
            loginTask.send();

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login);

        backButton = (Button) findViewById(R.id.btn_left);
        backButton.setOnClickListener(this);
        usernameEdit = (EditText) findViewById(R.id.login_ed_username);
        passwordEdit = (EditText) findViewById(R.id.login_ed_password);
        loginButton = (Button) findViewById(R.id.login_btn_login);
        loginButton.setOnClickListener(this);

    }

}
