/*
 * Shows a feedback screen where typed text is sent through a FeedbackReq, and its result goes to a
 * FeedbackCallback. An underlined, tappable mail address opens the device's mail app. onCreate
 * binds the views that onClick compares against, so it runs before any click, and analytics
 * sessions open and close in onResume and onPause.
 */
package cn.bravirio.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import cn.bravirio.R;
import cn.bravirio.api.FeedbackReq;

public class FeedbackAct extends Activity implements View.OnClickListener {


    Button backButton;
    Button sendButton;
    EditText feedbackEdit;
    TextView mailView;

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

    /**
     * Each Send tap replaces this with a fresh request; the earlier one is not cancelled here.
     */
    FeedbackReq feedbackTask;

    @Override
    public void onClick(View v) {

        // View does not override equals, so these are identity checks against the fields bound in
        // onCreate; a click from any other view does nothing.
        if (v.equals(backButton)) {

            finish();

        } else if (v.equals(sendButton)) {

            feedbackTask = new FeedbackReq(this);
            // The text is sent exactly as entered, empty included; no length or blank check
            // happens here.
            String content = feedbackEdit.getText().toString();
            feedbackTask.setFeedback(content);
            feedbackTask.setListener(new FeedbackCallback(this));
            feedbackTask.send();

        } else if (v.equals(mailView)) {

            // A mailto URI lets whichever mail app is installed handle the address; if none can,
            // startActivity throws ActivityNotFoundException and a short toast asks for another
            // contact method.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:feedback@mail.example"));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "没有找到邮件程序,请用其他联系方式", Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_feedback);

        backButton = (Button) findViewById(R.id.btn_left);
        backButton.setOnClickListener(this);
        sendButton = (Button) findViewById(R.id.fb_btn_send);
        sendButton.setOnClickListener(this);
        feedbackEdit = (EditText) findViewById(R.id.fb_ed_feedback);
        mailView = (TextView) findViewById(R.id.fb_tv_mail);

        String str = "feedback@mail.example";
        // The span covers every character from 0 to the string's length, so the whole address
        // reads as a link; the click itself is handled by the listener set below.
        SpannableString sp = new SpannableString(str);
        UnderlineSpan unspan = new UnderlineSpan();
        sp.setSpan(unspan, 0, sp.length(), 0);
        mailView.setText(sp);

        mailView.setOnClickListener(this);
    }
}
