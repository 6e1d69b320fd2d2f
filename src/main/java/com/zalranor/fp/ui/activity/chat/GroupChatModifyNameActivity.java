/*
 * Lets the user rename a chat group. The group id comes from the launching intent, and the group
 * is looked up in the local Hyphenate group manager so the field can show the current name. On
 * submit the trimmed name is checked for emptiness and then sent to the server on a new thread. On
 * success the activity returns RESULT_OK and closes; on failure the exception is printed and the
 * screen stays open.
 */
package com.zalranor.fp.ui.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.titlebar.BGATitlebar;

import com.zalranor.fp.R;
import com.zalranor.fp.util.ToastUtils;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;

/**
 * 聊天群修改群名称
 *
 */

public class GroupChatModifyNameActivity extends AppCompatActivity {
    private EMGroup mGroup;
    private static final String GROUPID = "groupid";
    private String mGroupID = "";
    @Bind(R.id.titlebar)
    BGATitlebar titlebar;
    @Bind(R.id.et_grou_name)
    EditText etGrouName;
    @Bind(R.id.btn_post)
    Button btnPost;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_chat_modify_name);
        ButterKnife.bind(this);
        setUpTitlebar();
        setUpExtras();
        setUpUI();
    }

    private void setUpUI() {

        // If the group is unknown or has no name, the field keeps its layout text.
        if (mGroup != null) {
            if (!TextUtils.isEmpty(mGroup.getGroupName())) {
                etGrouName.setText(mGroup.getGroupName());
            }
        }
    }


    private void setUpTitlebar() {
        titlebar.setDelegate(new BGATitlebar.BGATitlebarDelegate() {
            @Override
            public void onClickLeftCtv() {
                finish();
            }

            @Override
            public void onClickTitleCtv() {

            }

            @Override
            public void onClickRightCtv() {

            }
        });

    }

    private void setUpExtras() {
        if (getIntent().getExtras() != null) {
            mGroupID = getIntent().getExtras().getString(GROUPID);
            mGroup = EMClient.getInstance().groupManager().getGroup(mGroupID);
        }
    }

    public static Intent getIntent(Context ctx, String groupId) {
        Intent intent = new Intent(ctx, GroupChatModifyNameActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(GROUPID, groupId);
        intent.putExtras(bundle);
        return intent;
    }

    @OnClick(R.id.btn_post)
    public void onClick() {
        // Trimmed, so a name made only of spaces counts as empty and is refused with a toast.
        final String mGroupName = etGrouName.getText().toString().trim();
        if (TextUtils.isEmpty(mGroupName)) {
            ToastUtils.showLong("群名称不能为空");
            return;
        }
        // The rename waits for the server, so it runs in a background thread.
        new Thread(new Runnable() {
            public void run() {
                try {
                    // Blocks until the server answers and throws HyphenateException on failure. It
                    // uses mGroupID even when the local lookup found no group.
                    EMClient.getInstance().groupManager().changeGroupName(mGroupID, mGroupName);
                    // finish and setResult are posted to the main thread rather than called from
                    // the worker thread.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            // No data is attached; the caller only learns that the rename
                            // succeeded.
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                } catch (HyphenateException e) {
                    // The user gets no message and the screen stays open, so the button can be
                    // pressed again.
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
