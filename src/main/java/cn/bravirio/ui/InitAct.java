/*
 * Runs the first-launch screen, where the user either signs up by picking a sex and an age or goes
 * to LoginAct. Sign-up builds a birth date from the age held in AppPrefs and sends a SignUpReq;
 * failure comes back through onCreateUidFailed, and loading and error UI are posted to the
 * handler. A login returns through onActivityResult under request code 100001, and MainAct opens
 * only if the stored uid is above 10300000. AppPrefs is created here if absent, and its user prefs
 * are saved on every pause.
 */
package cn.bravirio.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Spinner;

import com.umeng.analytics.MobclickAgent;

import cn.bravirio.AppConfig;
import cn.bravirio.AppPrefs;
import cn.bravirio.R;
import cn.bravirio.api.SignUpReq;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class InitAct extends Activity implements View.OnClickListener {

    Button maleButton;
    Button femaleButton;
    Button loginButton;
    ProgressBar progressBar;

    private Spinner ageSpinner;
    private Button exitButton;

    /**
     * The request.
     */
    private SignUpReq signUpTask;

    /**
     * Built when the activity is constructed on the main thread, so runnables posted here from
     * request callbacks run on the UI thread.
     */
    Handler handler = new Handler();

    /**
     * Finishing before starting MainAct removes this screen from the back stack, so Back from
     * MainAct does not return here.
     */
    final void goToMain() {
        finish();
        Intent main = new Intent(this, MainAct.class);
        startActivity(main);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // umeng
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // User prefs are handed to saveUserPrefs on every pause, including when LoginAct or
        // MainAct covers this screen.
        AppPrefs.getInstance().saveUserPrefs();
        // umeng
        MobclickAgent.onPause(this);
    }

    /**
     * Signs up with the chosen sex and a birthday from the chosen age.
     */
    private void signUp() {

        // Sign-up proceeds only while uid still equals -9999999; for any other value this is a
        // no-op, and the buttons disabled in onClick stay disabled.
        if (AppPrefs.getInstance().uid == -9999999) {
            if (signUpTask != null) {
                // A pending request is cancelled so only one sign-up is active at a time.
                signUpTask.cancel();
            }
            // birth date derived from the selected age
            GregorianCalendar temp = new GregorianCalendar();

            // Subtracting the age from the current year keeps today's month and day;
            // GregorianCalendar pins the day to the target month's last day if it does not exist
            // there.
            temp.add(Calendar.YEAR, -AppPrefs.getInstance().age);
            int y = temp.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so January (0) becomes 1 and is written as 01 by the
            // format below.
            int m = temp.get(Calendar.MONTH) + 1;
            int d = temp.get(Calendar.DAY_OF_MONTH);

            // Produces a zero-padded year-month-day string: four digits for the year, two each for
            // month and day.
            String dateString = String.format("%04d-%02d-%02d", y, m, d);

            signUpTask = new SignUpReq(this);

            signUpTask.setProfile(AppPrefs.getInstance().sex, dateString);

            signUpTask.setListener(new InitCreateUidCallback(this));
            // Loading is turned on before send; like every UI change in this class, it goes
            // through the handler rather than touching views directly.
            setLoading(true);
            signUpTask.send();
        }
    }

    /**
     * Static entry point that forwards to postCreateUidError, so code holding only the activity
     * reference can report a failed sign-up.
     */
    static void onCreateUidFailed(InitAct act) {
        act.postCreateUidError();
    }

    final void postCreateUidError() {
        // Handler.post may be called from any thread; the error task then runs on the main thread.
        handler.post(new InitCreateUidErrorTask(this));
    }

    final void setLoading(boolean loading) {
        handler.post(new InitLoadingTask(this, loading));
    }

    /**
     * Called when an activity returns a result.
     *
     * @param requestCode     The integer request code originally supplied to
     *                        startActivityForResult(), allowing you to identify who this
     *                        result came from.
     * @param resultCode      The integer result code returned by the child activity
     *                        through its setResult().
     * @param data            An Intent, which can return result data to the caller (various
     *                        data can be attached to Intent "extras").
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the LoginAct launch with code 100001 that finishes with RESULT_OK is handled;
        // LoginAct's back button returns RESULT_CANCELED, which is ignored.
        if (requestCode == 100001 && resultCode == RESULT_OK) {

            // MainAct opens only when the uid now stored is above 10300000; otherwise a toast task
            // is posted and the user stays on this screen.
            if (AppPrefs.getInstance().uid > 10300000) {

                goToMain();

            } else {
                handler.post(new InitShowUpdateToast(this));
            }
        }

    }

    @Override
    public void onBackPressed() {
        // forbid Back key is pressed
    }

    @Override
    public void onClick(View v) {

        if (v.equals(maleButton)) {

            // All three choice buttons are disabled first, so a second tap cannot start another
            // sign-up or open login while the request runs.
            maleButton.setEnabled(false);
            femaleButton.setEnabled(false);
            loginButton.setEnabled(false);
            AppPrefs.getInstance().sex = 1;// 男1女0
            //性别存AppPrefs，昵称写死
            AppPrefs.getInstance().nickname = "男士";
            AppConfig.defaultMaleAvatar = R.drawable.defaultavatar_women;
            AppConfig.defaultFemaleAvatar = R.drawable.defaultavatar_man;

            signUp();

        } else if (v.equals(femaleButton)) {

            maleButton.setEnabled(false);
            femaleButton.setEnabled(false);
            loginButton.setEnabled(false);
            AppPrefs.getInstance().sex = 0;// 男1女0
            AppPrefs.getInstance().nickname = "女士";
            AppConfig.defaultMaleAvatar = R.drawable.defaultavatar_man;
            AppConfig.defaultFemaleAvatar = R.drawable.defaultavatar_women;

            signUp();

        } else if (v.equals(loginButton)) {

            Intent login = new Intent(this, LoginAct.class);
            // Started for a result so onActivityResult can match request code 100001 when LoginAct
            // finishes.
            startActivityForResult(login, 100001);

        } else if (v.equals(exitButton)) {

            this.finish();

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_init);

        // This screen may be the first one opened, so AppPrefs is created here if absent; signUp,
        // onClick and onPause all call getInstance and use its fields.
        if (AppPrefs.getInstance() == null) {

            AppPrefs.init(this);
        }

        ageSpinner = (Spinner) this.findViewById(R.id.init_sp_age);

        // One slot per age from 16 to 49 inclusive: age i goes to index i - 16, so 16 sits at 0
        // and 49 at 33, filling all 34 entries.
        String[] mItems = new String[34];

        for (int i = 16; i < 50; i++) {
            mItems[i - 16] = String.valueOf(i) + " 岁";
        }

        ArrayAdapter<String> ageAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, mItems);

        ageSpinner.setAdapter(ageAdapter);
        ageSpinner.setOnItemSelectedListener(new InitSpinnerSelectListener(this));

        maleButton = (Button) findViewById(R.id.init_btn_male);
        maleButton.setOnClickListener(this);
        femaleButton = (Button) findViewById(R.id.init_btn_female);
        femaleButton.setOnClickListener(this);
        loginButton = (Button) findViewById(R.id.init_btn_login);
        loginButton.setOnClickListener(this);
        exitButton = (Button) findViewById(R.id.init_btn_exit);
        exitButton.setOnClickListener(this);
        progressBar = (ProgressBar) findViewById(android.R.attr.theme);
    }
}
