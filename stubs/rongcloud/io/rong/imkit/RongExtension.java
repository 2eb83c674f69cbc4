/* Stand-in for RongCloud IMKit 4.x (not served here): the conversation input bar: voice/keyboard switch, text box,
 * hold-to-talk button, send button and a "+" board listing the registered modules' plugins. Each action calls the
 * owning ConversationFragment's hook (onSendToggleClick, onVoiceInputToggleTouch, onSwitchToggleClick). */
package io.rong.imkit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

@SuppressLint("ViewConstructor")
public class RongExtension extends LinearLayout {
    private final ConversationFragment mFragment;
    private final EditText mEditText;
    private final Button mVoiceToggle;
    private final Button mVoiceInput;
    private final LinearLayout mPluginBoard;
    private Conversation.ConversationType mConversationType;
    private String mTargetId;
    private IPluginModule mPendingPlugin;

    /**
     * Takes its fragment in the constructor and builds every view in code, whereas IMKit's
     * RongExtension is inflated from a layout through the usual Context and AttributeSet
     * constructors and is handed its fragment afterwards.
     */
    public RongExtension(Context context, ConversationFragment fragment) {
        super(context);
        mFragment = fragment;
        setOrientation(VERTICAL);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        mVoiceToggle = new Button(context);
        mVoiceToggle.setText("语音");
        mEditText = new EditText(context);
        mVoiceInput = new Button(context);
        mVoiceInput.setText(appString(context, "rc_audio_input", "按住 说话"));
        mVoiceInput.setVisibility(GONE);
        Button send = new Button(context);
        send.setText("发送");
        Button plus = new Button(context);
        plus.setText("+");
        bar.addView(mVoiceToggle);
        bar.addView(mEditText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(mVoiceInput, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(send);
        bar.addView(plus);
        addView(bar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mPluginBoard = new LinearLayout(context);
        mPluginBoard.setOrientation(HORIZONTAL);
        mPluginBoard.setVisibility(GONE);
        addView(mPluginBoard, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mVoiceToggle.setOnClickListener(v -> {
            boolean toVoice = mVoiceInput.getVisibility() != VISIBLE;
            mVoiceInput.setVisibility(toVoice ? VISIBLE : GONE);
            mEditText.setVisibility(toVoice ? GONE : VISIBLE);
            mVoiceToggle.setText(toVoice ? "键盘" : "语音");
        });
        mVoiceInput.setOnTouchListener((v, event) -> {
            mFragment.onVoiceInputToggleTouch(v, event);
            return true;
        });
        send.setOnClickListener(v -> {
            String text = mEditText.getText().toString();
            mEditText.setText("");
            mFragment.onSendToggleClick(v, text);
        });
        plus.setOnClickListener(v -> {
            if (mPluginBoard.getVisibility() == VISIBLE) {
                mPluginBoard.setVisibility(GONE);
            } else {
                fillPluginBoard();
                mPluginBoard.setVisibility(VISIBLE);
            }
            mFragment.onSwitchToggleClick(v, mPluginBoard);
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0 && mTargetId != null && mConversationType == Conversation.ConversationType.PRIVATE) {
                    RongIMClient.getInstance().sendTypingStatus(mConversationType, mTargetId, "RC:TxtMsg");
                }
            }
        });
    }

    private static String appString(Context context, String name, String fallback) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id != 0 ? context.getString(id) : fallback;
    }

    private void fillPluginBoard() {
        mPluginBoard.removeAllViews();
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            java.util.List<IPluginModule> plugins = module.getPluginModules(mConversationType);
            if (plugins == null) {
                continue;
            }
            for (final IPluginModule plugin : plugins) {
                Button button = new Button(getContext());
                button.setText(plugin.obtainTitle(getContext()));
                button.setOnClickListener(v -> {
                    mPluginBoard.setVisibility(GONE);
                    plugin.onClick(mFragment, RongExtension.this);
                });
                mPluginBoard.addView(button);
            }
        }
    }

    public void setConversation(Conversation.ConversationType type, String targetId) {
        mConversationType = type;
        mTargetId = targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return mConversationType;
    }

    public String getTargetId() {
        return mTargetId;
    }

    public ConversationFragment getFragment() {
        return mFragment;
    }

    /** Starts an activity for a plugin; its result comes back to that plugin's onActivityResult. */
    @SuppressWarnings("deprecation")
    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule plugin) {
        // Only one pending plugin is kept, and the request code goes out unchanged with no range
        // check; IMKit accepts only codes below 256 and packs the plugin's position into the
        // higher bits, so several plugins can wait for results at once.
        mPendingPlugin = plugin;
        mFragment.startActivityForResult(intent, requestCode);
    }

    public void onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to the last plugin that started an activity, whatever its request
        // code, and that plugin is then dropped; IMKit finds the plugin from the packed code and
        // passes it only the low eight bits.
        IPluginModule plugin = mPendingPlugin;
        mPendingPlugin = null;
        if (plugin != null) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }
}
