/*
 * Drives the mail tab inside MainAct, where one list switches between private conversations and
 * system notices. Resuming or pressing receive sends both list requests; their callbacks report
 * through the static helpers, which clear loadingPrivate and loadingSystem. The receive button
 * comes back only when both flags are false. A radio group swaps the adapter and the empty text,
 * and in the notice list a tap reveals that row's delete button, tracked by selectedTag. UI
 * changes go through the handler, and the parent MainAct supplies the loading indicator and the
 * unread notice count.
 */
package cn.bravirio.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import cn.bravirio.AppConfig;
import cn.bravirio.AppPrefs;
import cn.bravirio.R;
import cn.bravirio.api.DelMsgReq;
import cn.bravirio.api.GetMsgBoxReq;
import cn.bravirio.api.GetSysMsgsReq;
import cn.bravirio.client.AppUtils;
import cn.bravirio.client.DownloadListener2;
import cn.bravirio.client.FileDownloader;
import cn.bravirio.data.BriefInfo;
import cn.bravirio.data.ChatMessage;

import java.util.ArrayList;

public class MailAct extends Activity
        implements View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {

    //调整大小，供加载缩略图使用
    static final int avatarSize = (int) (100 * AppConfig.density);
    static final int avatarSizeCopy = (int) (100 * AppConfig.density);

    TextView emptyView;
    ListView listView;
    /**
     * Set from getParent in onCreate and used by every refresh and by onPause, so this activity
     * must be hosted by a MainAct or the cast fails.
     */
    MainAct mainAct;

    Button receiveButton;
    private RadioGroup tabGroup;
    RadioButton privateRadio;
    RadioButton systemRadio;

    // requests
    private GetMsgBoxReq privateTask;
    private GetSysMsgsReq systemTask;
    DelMsgReq deleteTask;

    // adapter data
    ArrayList messages;//系统消息
    /**
     * Both lists hold raw elements: items in messages are read as ChatMessage and items in briefs
     * as BriefInfo, and briefs is passed whole to ChatAct as a parcelable list.
     */
    ArrayList briefs;//私信

    /**
     * Built on the main thread with the activity, so text, bitmap and selection runnables posted
     * here run on the UI thread.
     */
    Handler handler = new Handler();

    boolean showingPrivate = true; // 是否私信
    /**
     * Each flag is set when its request is sent and cleared by onPrivateLoaded or onSystemLoaded;
     * updateReceiveButton reads both.
     */
    boolean loadingPrivate = false;
    boolean loadingSystem = false;

    // 通知用，拖动下拉的item
    int selectedTag = -9999999;

    private void showEmptyText(String text) {

        // Posting lets callers on any thread change the empty view's text.
        handler.post(new SetTextRunnable(this, text));
    }

    /**
     * These static helpers take the activity as an argument and forward to instance methods or
     * fields, so listener and callback classes need only the activity reference.
     */
    static void setEmptyText(MailAct act, String text) {
        act.showEmptyText(text);
    }

    static void confirmDelete(MailAct act, int uid) {
        act.confirmDelete(uid);
    }

    static void deleteMail(MailAct act, int uid) {
        act.deleteChat(uid);
    }

    // A finished load, good or failed, clears its flag so the receive button can come back.
    static void onPrivateLoaded(MailAct act) {
        act.loadingPrivate = false;
        act.updateReceiveButton();
    }

    static void onSystemLoaded(MailAct act) {
        act.loadingSystem = false;
        act.updateReceiveButton();
    }

    static void refreshTabs(MailAct act) {
        act.handler.post(new MailTabTextRunnable(act));
    }


    /**
     * One shared instance lets onItemClick remove it from the handler queue; it is posted on a
     * switch to the private tab and on every receive tap.
     */
    Runnable clearSelectionTask = new MailClearSelectionRunnable(this);

    private DownloadListener2 imageListener = new MailSelectListener(this);
    /**
     * Fields initialise in declaration order, so imageListener already exists when the downloader
     * is built; files go under AppConfig.externalPath.
     */
    FileDownloader imageLoader = new FileDownloader(AppConfig.externalPath, imageListener);

    void confirmDelete(int uid) {
        // User sex 0 picks one pronoun and any other value picks the other, for the prompt about
        // deleting the whole chat history with that contact.
        String pronoun = AppPrefs.getInstance().sex == 0 ? "他" : "她";
        new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage("删除所有聊天纪录，和" + pronoun + "一刀两断？")
                .setPositiveButton("删除", new MailDeleteConfirmListener(this, uid))
                .setNegativeButton("取消", new EmptyDialogClickListener(this)).show();
    }

    void deleteChat(int uid) {
        // A delete still pending is cancelled, so only the latest uid's delete remains in
        // deleteTask.
        if (deleteTask != null) {
            deleteTask.cancel();
        }
        deleteTask = new DelMsgReq(this);
        deleteTask.setUid(uid);
        deleteTask.setListener(new MailDeleteCallback(this));
        deleteTask.send();
    }

    private void refreshAll() {
        // refreshPrivate already turns loading on and clears the empty text; both are repeated
        // here before the system request starts.
        refreshPrivate();

        mainAct.setLoading(true);

        showEmptyText("");

        // 获取新通知消息的列表
        if (systemTask != null) {
            systemTask.cancel();
        }
        systemTask = new GetSysMsgsReq(this);
        systemTask.setListener(new SysMsgCallback(this));
        systemTask.send();
        // Only the load helpers call updateReceiveButton, so raising this flag does not itself
        // disable the button; onClick disables it directly, while a refresh from onResume leaves
        // it as it was.
        loadingSystem = true;
    }

    final void refreshPrivate() {
        mainAct.setLoading(true);

        showEmptyText("");
        if (privateTask != null) {
            privateTask.cancel();
        }
        // 创建请求
        privateTask = new GetMsgBoxReq(this);
        // 设置处理器
        privateTask.setListener(new MailLoadCallback(this));
        // 发送
        privateTask.send();

        loadingPrivate = true;
    }

    final void notifyPrivateChanged() {
        // The installed adapter is cast to BaseAdapter and notified only while the private list is
        // showing, because each tab switch replaces the adapter.
        if (showingPrivate) {
            ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
        }
    }

    // the receive button is usable only while no list is loading
    void updateReceiveButton() {
        if (!loadingPrivate && !loadingSystem) {
            receiveButton.setEnabled(true);
        } else {
            receiveButton.setEnabled(false);
        }
    }

    final void notifySystemChanged() {
        if (!showingPrivate) {
            ((BaseAdapter) listView.getAdapter()).notifyDataSetChanged();
        }
    }

    private void resetAdapter() {
        // Clearing selectedTag first means no notice row counts as showing its delete button once
        // the new adapter replaces the rows.
        selectedTag = -9999999;
        listView.setAdapter(new MailListAdapter(this, this));
    }


    final void removeMessage(int msgId) {
        int listSize = messages.size();

        if (listSize > 0) {

            // A linear scan stops at the first ChatMessage with this id; with no match i ends at
            // listSize, so the range check skips removal. For a match at index 2 of 5, i stops at
            // 2 and that item is removed.
            int i = 0;
            for (; i < listSize; i++) {
                if (((ChatMessage) messages.get(i)).id == msgId) {
                    break;
                }
            }
            if (i >= 0 && i <= listSize - 1) {
                messages.remove(i);
                notifySystemChanged();
            }
        }
    }

    final void refreshAvatar(int tag) {

        ViewGroup vg = null;

        try {

            // Only rows currently on screen carry a matching tag; if none is found vg stays null
            // and nothing else happens, and any exception from the lookup is ignored.
            vg = (ViewGroup) listView.findViewWithTag(tag);

        } catch (Exception e) {

        }

        if (vg != null) {

            ImageView avatarIv = (ImageView) vg.findViewById(R.id.mail_iv_avatar);

            //通过tag寻找图片地址
            String filepath = null;

            //对briefs做遍历一对一的匹配
            for (int i = 0; i < briefs.size(); i++) {

                // Takes the avatarUrl of the first brief whose uid equals the tag; with no match
                // filepath stays null and no bitmap is loaded.
                if (tag == ((BriefInfo) briefs.get(i)).uid) {

                    filepath = ((BriefInfo) briefs.get(i)).avatarUrl;

                    break;
                }
            }


            Bitmap avatarBmp = null;

            if (!TextUtils.isEmpty(filepath)) {
                // Decoded at avatarSize in both dimensions on the calling thread; only setting the
                // ImageView is posted to the main thread.
                avatarBmp = AppUtils.loadScaledBitmap(filepath, avatarSize, avatarSize);

            }
            if (avatarBmp != null) {
                handler.post(new SetBitmapRunnable(this, avatarIv, avatarBmp));
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Switching tabs always replaces the adapter. The system tab also installs a touch
        // listener, clears MainAct's sysMsgCount and resets its label.
        if (checkedId == R.id.mail_rg_private) {

            showingPrivate = true;
            resetAdapter();
            notifyPrivateChanged();
            showEmptyText("你还没有私信\n\n主动联系是成功的秘诀！");
            handler.post(clearSelectionTask);

        } else {

            showingPrivate = false;
            // This branch installs SysMsgListAdapter instead of calling resetAdapter, so
            // selectedTag is cleared here directly.
            selectedTag = -9999999;
            listView.setAdapter(new SysMsgListAdapter(this, this));

            listView.setOnTouchListener(new MailTouchListener(this));

            mainAct.sysMsgCount = 0;
            systemRadio.setText("通知");
            notifySystemChanged();
            showEmptyText("没有系统通知");

        }
    }


    @Override
    public void onClick(View v) {
        if (v.equals(receiveButton)) {
            handler.post(clearSelectionTask);
            // Disabled at once, so a second tap cannot start another refresh before both loads
            // finish and the helpers re-enable it.
            receiveButton.setEnabled(false);

            refreshAll();

        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // umeng
        MobclickAgent.onResume(this);
        // Both lists reload every time the tab comes to the front, then the tab labels are
        // refreshed through the handler.
        refreshAll();
        handler.post(new MailTabTextRunnable(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // umeng
        MobclickAgent.onPause(this);
        // The loading indicator is hidden while this tab is in the background.
        mainAct.setLoading(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_mail);

        mainAct = (MainAct) getParent();

        receiveButton = (Button) findViewById(R.id.mail_btn_receive);
        receiveButton.setOnClickListener(this);
        tabGroup = (RadioGroup) findViewById(R.id.mail_rg);
        tabGroup.setOnCheckedChangeListener(this);
        privateRadio = (RadioButton) findViewById(R.id.mail_rg_private);
        systemRadio = (RadioButton) findViewById(R.id.mail_rg_system);

        listView = (ListView) findViewById(R.id.mail_listview);
        emptyView = (TextView) findViewById(R.id.mail_tv_empty);
        // While the adapter is empty the list shows emptyView, whose text showEmptyText sets per
        // tab.
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener(this);

        // Starts on the private list, matching the initial true value of showingPrivate.
        resetAdapter();
    }


    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {

        // Rows without a tag are ignored; in both tabs the tag is read as the Integer uid.
        if (view.getTag() != null) {

            int uid = (Integer) view.getTag();

            if (showingPrivate) {

                Intent chat = new Intent(MailAct.this, ChatAct.class);
                chat.putExtra("uid", uid);
                // The whole brief list goes along with the chosen uid; putParcelableArrayListExtra
                // needs its elements to be Parcelable.
                chat.putParcelableArrayListExtra("list", briefs);
                startActivity(chat);

            } else {

                // Removing any queued clear task keeps it from hiding the delete button about to
                // be shown.
                handler.removeCallbacks(clearSelectionTask);

                // Only one delete button shows at a time: the previously selected row, if still on
                // screen, hides its button before the tapped row shows its own and becomes
                // selectedTag.
                if (selectedTag != -9999999) {

                    ViewGroup vg = (ViewGroup) listView.findViewWithTag(selectedTag);
                    if (vg != null) {
                        Button delBtn = (Button) vg.findViewById(R.id.sysmsg_btn_delete);
                        delBtn.setVisibility(View.GONE);
                    }
                }

                Button delBtn = (Button) ((ViewGroup) listView.findViewWithTag(uid)).findViewById(R.id.sysmsg_btn_delete);
                delBtn.setVisibility(View.VISIBLE);
                selectedTag = uid;
            }
        }
    }
}
