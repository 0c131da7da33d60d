/*
 * Chat screen with one other user. onCreate picks that user's BriefInfo from the list in the
 * Intent, wires the views and tries to load both avatars as scaled bitmaps, queueing a download
 * for any that comes back null. onResume requests the history again each time, and showMessages
 * rebuilds the whole list from messages. Typed text appears at once as an outgoing bubble and is
 * then either sent with SendMsgReq or, for a non-member whose text holds contact details, passed
 * to MarkSentRunnable. Member prompts go to ChatHandler as 110006 and 110007.
 */
package cn.bravirio.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.bravirio.AppConfig;
import cn.bravirio.AppPrefs;
import cn.bravirio.R;
import cn.bravirio.api.DelMsgReq;
import cn.bravirio.api.GetMsgsReq;
import cn.bravirio.api.SendMsgReq;
import cn.bravirio.client.AppUtils;
import cn.bravirio.client.DownloadItem;
import cn.bravirio.client.DownloadListener2;
import cn.bravirio.client.FileDownloader;
import cn.bravirio.data.BriefInfo;
import cn.bravirio.data.ChatMessage;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ChatAct extends Activity implements View.OnClickListener {
    /**
     * Computed once, when the class is initialised, from AppConfig.density, which CoverAct sets.
     * With density 2.0 both sizes are 200 px.
     */
    static final int AVATAR_SIZE = (int) (AppConfig.density * 100);
    static final int AVATAR_SIZE_SMALL = (int) (AppConfig.density * 100);
    
    private Button backButton;
    private TextView titleText;
    Button rightButton;
    LinearLayout messageContainer;
    EditText messageInput;
    Button sendButton;
    Button memberButton;
    private GetMsgsReq historyTask;
    private SendMsgReq sendTask;
    private DelMsgReq deleteTask;
    
    /**
     * Raw list of ChatMessage, drawn in list order. It is not set in onCreate, and both
     * showMessages and deleteMessage treat null or empty as nothing to do.
     */
    ArrayList messages;
    
    String otherAvatarUrl;
    String selfAvatarUrl;
    
    Bitmap otherAvatar;
    Bitmap selfAvatar;
    
    /**
     * At most one delete button is visible at a time. Its tag repeats the message id, so onClick
     * can tell whether a tap is on the same message.
     */
    private Button selectedDeleteButton = null;

    private int otherUid = -9999999;
    BriefInfo otherInfo = null;
    
    /**
     * onCreate replaces this with the list from the Intent, which openOtherInfo passes on to
     * OtherInfoAct.
     */
    private ArrayList briefInfoList = new ArrayList();
    Handler handler = new ChatHandler(this);
    
    /**
     * showMessages sets this to true when any incoming message is hidden, which swaps the input
     * row for the member button.
     */
    boolean hasLocked = false;
    boolean isVip = false;
    
    View.OnClickListener avatarClickListener = new AvatarClickListener(this);
    
    private DownloadListener2 avatarListener = new UploadListener(this);
    /**
     * Built with AppConfig.externalPath and avatarListener. Each queued DownloadItem carries the
     * uid of the avatar's owner as its tag.
     */
    private FileDownloader imageLoader = new FileDownloader(AppConfig.externalPath, avatarListener);

    /** 显示消息列表，非会员时锁定的消息改为显示升级提示 */
    static void showMessages(ChatAct act) {
        // With no messages the screen is left as it is. Otherwise every view is removed and
        // rebuilt from messages, so bubbles that onClick added before the reload are replaced.
        if (act.messageContainer != null && act.messages != null && act.messages.size() != 0) {
            act.messageContainer.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(act);
            for (int i = 0; i < act.messages.size(); i++) {
                ChatMessage msg = (ChatMessage) act.messages.get(i);
                if (msg != null) {
                    // Only direction 1 is drawn as incoming. Every other value, including the
                    // -9999999 default, uses the outgoing layout with the user's own avatar.
                    if (msg.direction == 1) {
                        LinearLayout messageIn = (LinearLayout) inflater.inflate(R.layout.chat_item_in, null);
                        ImageView avatarImg = (ImageView) messageIn.findViewById(R.id.chatin_iv_avatar);
                        TextView msgText = (TextView) messageIn.findViewById(R.id.chatin_tv_msg);
                        LinearLayout lockBox = (LinearLayout) messageIn.findViewById(R.id.chatin_box_lock);
                        ((TextView) messageIn.findViewById(R.id.chatin_tv_time)).setText(msg.time);
                        avatarImg.setOnClickListener(act.avatarClickListener);
                        if (act.otherAvatar != null) {
                            avatarImg.setImageBitmap(act.otherAvatar);
                        } else {
                            avatarImg.setImageResource(AppConfig.defaultMaleAvatar);
                        }
                        // Incoming text ends in one of three ways. For a non-member, locked 1
                        // shows the lock box with LockedMsgClickListener. Locked 0 with contact
                        // details shows the lock box with the contact prompt and
                        // ContactMsgClickListener. Anything else, and every message for a member,
                        // shows as plain text.
                        boolean locked = msg.locked == 1;
                        boolean hasContact = AppUtils.containsContactInfo(msg.content);
                        if (!act.isVip && locked) {
                            act.hasLocked = true;
                            lockBox.setVisibility(View.VISIBLE);
                            lockBox.setOnClickListener(new LockedMsgClickListener(act));
                            msgText.setVisibility(View.GONE);
                        } else if (!act.isVip && !locked && hasContact) {
                            act.hasLocked = true;
                            lockBox.setVisibility(View.VISIBLE);
                            TextView lockText = (TextView) lockBox.findViewById(R.id.chatin_tv_lock);
                            if (lockText != null) {
                                lockText.setText("私信含联系方式，升级为会员即可查看");
                            }
                            lockBox.setOnClickListener(new ContactMsgClickListener(act));
                            msgText.setVisibility(View.GONE);
                        } else {
                            lockBox.setVisibility(View.GONE);
                            msgText.setVisibility(View.VISIBLE);
                            msgText.setText(msg.content);
                        }
                        // The id tag lets deleteMessage find this bubble and sends taps on it to
                        // the tag branch of onClick.
                        messageIn.setTag(Integer.valueOf(msg.id));
                        messageIn.setOnClickListener(act);
                        act.messageContainer.addView(messageIn);
                    } else {
                        FrameLayout messageOut = (FrameLayout) inflater.inflate(R.layout.chat_item_out, null);
                        ImageView avatarImg = (ImageView) messageOut.findViewById(R.id.chatout_iv_avatar);
                        TextView msgText = (TextView) messageOut.findViewById(R.id.chatout_tv_msg);
                        ((TextView) messageOut.findViewById(R.id.chatout_tv_time)).setText(msg.time);
                        msgText.setText(msg.content);
                        if (act.selfAvatar == null) {
                            avatarImg.setImageResource(AppConfig.defaultFemaleAvatar);
                        } else {
                            avatarImg.setImageBitmap(act.selfAvatar);
                        }
                        messageOut.setTag(Integer.valueOf(msg.id));
                        messageOut.setOnClickListener(act);
                        act.messageContainer.addView(messageOut);
                    }
                }
            }
            // Any hidden message replaces the input and send button with the member button, so a
            // non-member cannot reply while such a message is shown.
            if (act.hasLocked) {
                act.memberButton.setVisibility(View.VISIBLE);
                act.messageInput.setVisibility(View.GONE);
                act.sendButton.setVisibility(View.GONE);
            } else {
                act.messageInput.setVisibility(View.VISIBLE);
                act.sendButton.setVisibility(View.VISIBLE);
                act.memberButton.setVisibility(View.GONE);
            }
        }
    }

    /** 取消删除按钮的显示状态 */
    final void hideDeleteButton() {
        if (selectedDeleteButton != null) {
            selectedDeleteButton.setVisibility(View.GONE);
            selectedDeleteButton = null;
        }
    }
    
    /** 打开用户详情界面 */
    final void openOtherInfo() {
        // Passes on the uid and list this screen received. one_shot and from_msg are always true
        // when OtherInfoAct is opened from here.
        Intent infoIntent = new Intent(this, OtherInfoAct.class);
        infoIntent.putExtra("uid", this.otherUid);
        infoIntent.putParcelableArrayListExtra("list", this.briefInfoList);
        infoIntent.putExtra("one_shot", true);
        infoIntent.putExtra("from_msg", true);
        this.startActivity(infoIntent);
    }
    
    /** 删除一条消息 */
    final void deleteMessage(int msgID) {
        // The bubble leaves the screen before any request is made. findViewWithTag compares tags
        // with equals, so the autoboxed msgID matches the Integer tag set in showMessages.
        if (messageContainer != null && messageContainer.getChildCount() > 0) {
            View childBox = messageContainer.findViewWithTag(msgID);
            if (childBox != null) {
                messageContainer.removeView(childBox);
            }
        }
        if (messages == null || messages.size() == 0) {
            return;
        }
        // index starts at size, which means "not found". Example: ids [5, 7, 9] with msgID 7 give
        // index 1 and a DelMsgReq, while msgID 8 leaves index 3 and sends nothing. The messages
        // list itself is not changed here.
        int index = messages.size();
        for (int i = 0; i < messages.size(); i++) {
            ChatMessage msg = (ChatMessage) messages.get(i);
            if (msg != null && msg.id == msgID) {
                index = i;
                break;
            }
        }
        if (index < messages.size()) {
            // Only one delete request is kept: an earlier one is cancelled before the new one is
            // sent.
            if (deleteTask != null) {
                deleteTask.cancel();
            }
            deleteTask = new DelMsgReq(this);
            deleteTask.setMsgId(msgID);
            deleteTask.setListener(new DeleteMessageListener(this));
            deleteTask.send();
        }
    }

    @Override
    public void onClick(View view) {
        // The named controls are checked first. Only views that match none of them reach the last
        // branch, which treats a tagged view as a message bubble.
        if (view.equals(this.messageInput)) {
            this.hideDeleteButton();
        } else if (view.equals(this.backButton)) {
            this.hideDeleteButton();
            finish();
        } else if (view.equals(this.rightButton)) {
            this.hideDeleteButton();
            this.openOtherInfo();
        } else if (view.equals(this.sendButton)) {
            this.hideDeleteButton();
            // The text is trimmed. Blank input sends nothing and leaves the field as it is.
            String msg = messageInput.getText().toString().trim();
            if (!TextUtils.isEmpty(msg)) {
                this.messageInput.setText("");
                
                FrameLayout messageOut = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.chat_item_out, null);
                TextView msgText = (TextView) messageOut.findViewById(R.id.chatout_tv_msg);
                ImageView avatarImg = (ImageView) messageOut.findViewById(R.id.chatout_iv_avatar);
                TextView tvTime = (TextView) messageOut.findViewById(R.id.chatout_tv_time);
                
                msgText.setText(msg);
                // This bubble gets no id tag, so tapping it has no effect until showMessages
                // rebuilds the list.
                tvTime.setText("sending ......");
                
                if (selfAvatar == null) {
                    avatarImg.setImageResource(AppConfig.defaultFemaleAvatar);
                } else {
                    avatarImg.setImageBitmap(selfAvatar);
                }
                messageOut.setOnClickListener(this);
                messageContainer.addView(messageOut);
                
                // Members (membership 2) skip the contact check. For a non-member, text with
                // contact details never reaches SendMsgReq; MarkSentRunnable is posted with the
                // time view and the bubble instead.
                boolean hasContact = AppPrefs.getInstance().membership == 2 ? false
                        : AppUtils.containsContactInfo(msg);
                if (hasContact) {
                    this.handler.post(new MarkSentRunnable(this, tvTime, messageOut));
                } else {
                    // Only the latest send request is kept; an earlier one is cancelled first.
                    if (this.sendTask != null) {
                        this.sendTask.cancel();
                    }
                    this.sendTask = new SendMsgReq(this);
                    this.sendTask.setMessage(this.otherUid, msg, 1);
                    this.sendTask.setListener(new SendMsgListener(this, tvTime, messageOut));
                    this.sendTask.send();
                }
            }
        } else if (view.equals(this.memberButton)) {
            this.hideDeleteButton();
            this.handler.sendEmptyMessage(110006);
        } else if (view.getTag() != null) {
            int msgID = (Integer) view.getTag();
            // A tap on a different message hides the delete button shown now. A second tap on the
            // same message keeps it.
            if (this.selectedDeleteButton != null && this.selectedDeleteButton.getTag() != null) {
                if (((Integer) this.selectedDeleteButton.getTag()).intValue() != msgID) {
                    this.hideDeleteButton();
                }
            }
            ViewGroup messageBox = (ViewGroup) view;
            Button delButton = (Button) messageBox.findViewById(R.id.chat_btn_del);
            if (delButton != null) {
                // A bubble whose lock box is visible offers no delete button; the tap sends 110007
                // to ChatHandler instead.
                ViewGroup box = (ViewGroup) messageBox.findViewById(R.id.chatin_box_lock);
                if (box != null && box.getVisibility() == View.VISIBLE) {
                    this.handler.sendEmptyMessage(110007);
                } else {
                    delButton.setVisibility(View.VISIBLE);
                    delButton.setOnClickListener(new DeleteClickListener(this, msgID));
                    this.selectedDeleteButton = delButton;
                    this.selectedDeleteButton.setTag(Integer.valueOf(msgID));
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.act_chat);
        // Read only here, so a change in membership takes effect only when the activity is created
        // again.
        isVip = AppPrefs.getInstance().membership == 2;
        Intent intent = this.getIntent();
        boolean oneShot = false;
        if (intent != null) {
            // Without a uid extra, otherUid stays at -9999999.
            this.otherUid = intent.getIntExtra("uid", -9999999);
            this.briefInfoList = intent.getParcelableArrayListExtra("list");
            oneShot = intent.getBooleanExtra("oneshot", false);
        }
        // Stops at the entry whose uid matches. When none matches, otherInfo is left as the last
        // entry. The list must hold at least one entry, because otherInfo is dereferenced right
        // after the loop.
        for (int i = 0; i < this.briefInfoList.size(); i++) {
            this.otherInfo = (BriefInfo) briefInfoList.get(i);
            if (this.otherInfo.uid == this.otherUid) {
                break;
            }
        }
        this.otherAvatarUrl = this.otherInfo.avatarUrl;
        this.backButton = (Button) this.findViewById(R.id.btn_left);
        this.backButton.setOnClickListener(this);
        this.rightButton = (Button) this.findViewById(R.id.btn_right);
        this.rightButton.setOnClickListener(this);
        // Hides the right button, whose tap would open OtherInfoAct.
        if (oneShot) {
            this.rightButton.setVisibility(View.GONE);
        }
        this.titleText = (TextView) this.findViewById(R.id.tv_title);
        this.titleText.setText(this.otherInfo.nickname);
        this.messageContainer = (LinearLayout) this.findViewById(R.id.chat_frame);
        ScrollView sv = (ScrollView) this.findViewById(R.id.chat_sv);
        // ChatTouchListener is attached to the scroll view that wraps the message container.
        sv.setOnTouchListener(new ChatTouchListener(this));
        this.messageInput = (EditText) this.findViewById(R.id.chat_ed_msg);
        this.messageInput.setOnClickListener(this);
        this.sendButton = (Button) this.findViewById(R.id.chat_btn_send);
        sendButton.setOnClickListener(this);

        this.selfAvatarUrl = AppPrefs.getInstance().avatar;
        // Both dimensions use the same size. A null result queues a download tagged with the
        // user's own uid, while the other avatar below is tagged with the other user's uid, so the
        // two queued items differ by tag.
        this.selfAvatar = AppUtils.loadScaledBitmap(this.selfAvatarUrl, AVATAR_SIZE, AVATAR_SIZE_SMALL);
        if (this.selfAvatar == null) {
            DownloadItem item = new DownloadItem();
            item.url = this.selfAvatarUrl;
            item.tag = AppPrefs.getInstance().uid;
            this.imageLoader.enqueue(item);
        }
        
        this.otherAvatar = AppUtils.loadScaledBitmap(this.otherAvatarUrl, AVATAR_SIZE, AVATAR_SIZE_SMALL);
        if (this.otherAvatar == null) {
            DownloadItem item = new DownloadItem();
            item.url = this.otherAvatarUrl;
            item.tag = this.otherInfo.uid;
            this.imageLoader.enqueue(item);
        }
        
        this.memberButton = (Button) this.findViewById(R.id.chat_btn_member);
        this.memberButton.setOnClickListener(this);
        // Stays hidden until showMessages decides whether any message is hidden behind the lock
        // box.
        this.memberButton.setVisibility(View.GONE);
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
        // The history is reloaded on every resume, for example after returning from OtherInfoAct.
        // Any earlier history request is cancelled before the new one is sent.
        if (this.historyTask != null) {
            this.historyTask.cancel();
        }
        this.historyTask = new GetMsgsReq(this);
        this.historyTask.setUserId(this.otherUid);
        this.historyTask.setListener(new MessagesListener(this));
        this.historyTask.send();
    }
}
