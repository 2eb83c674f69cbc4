/*
 * Wraps the Rong IM kit's chat screen so that its message list uses MyMessageListAdapter and its
 * input-bar events reach this app. The send, voice-touch, extension-switch and image-picker
 * callbacks are overridden without calling the superclass. Each is handed to one optional
 * OnSendClickListener, so until a non-null listener is set those events are dropped.
 */
package com.belledex.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.belledex.im.provider.MyMessageListAdapter;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.widget.adapter.MessageListAdapter;

import java.util.LinkedHashMap;

public class ConversationFragmentEx extends ConversationFragment {

    private OnSendClickListener onSendClickListener;

    /**
     * The kit calls this to pick the list adapter, and each call builds a fresh
     * MyMessageListAdapter for the given context.
     */
    @Override
    public MessageListAdapter onResolveAdapter(Context mContext) {
        MyMessageListAdapter adapter = new MyMessageListAdapter(mContext);
        return adapter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onSendToggleClick(View v, String text) {
        if (onSendClickListener != null) {
            onSendClickListener.send(v, text);
        }
    }

    @Override
    public void onVoiceInputToggleTouch(View v, MotionEvent event) {
        if (onSendClickListener != null) {
            onSendClickListener.onVoiceInputToggleTouch(v, event);
        }
    }

    @Override
    public void onSwitchToggleClick(View v, ViewGroup inputMoreLayout) {
        if (onSendClickListener != null) {
            onSendClickListener.onSwitchToggleClick(v, inputMoreLayout);
        }
    }

    @Override
    public void onImageResult(LinkedHashMap<String, Integer> checkedImageList, boolean isOriginalImage) {
        if (onSendClickListener != null) {
            onSendClickListener.onImageResult(checkedImageList, isOriginalImage);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns the forwarding off again.
     */
    public void setOnSendClickListener(OnSendClickListener onSendClickListener) {
        this.onSendClickListener = onSendClickListener;
    }

    /**
     * The four methods mirror the overridden kit callbacks one to one and receive the same
     * arguments.
     */
    public interface OnSendClickListener {
        void send(View v, String text);

        void onVoiceInputToggleTouch(View v, MotionEvent event);

        void onSwitchToggleClick(View v, ViewGroup inputMoreLayout);

        void onImageResult(LinkedHashMap<String, Integer> checkedImageList, boolean isOriginalImage);
    }
}
