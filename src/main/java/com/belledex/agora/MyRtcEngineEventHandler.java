/*
 * Fans engine callbacks out to a changeable set of listeners. Screens add and remove themselves
 * with the two methods, and each overridden callback walks the set and calls the same method on
 * every member.
 */
package com.belledex.agora;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * The one handler given to the RtcEngine; it passes every engine event on to the screens that are
 * registered at that moment. Events arrive on the engine's thread.
 */
public class MyRtcEngineEventHandler extends IRtcEngineEventHandler {

    /**
     * Copy-on-write set: a listener can be added or removed from any thread while a callback is
     * iterating, and the loop sees the snapshot taken when it began. Adding the same listener
     * twice keeps one entry.
     */
    private final Set<RtcEngineEventHandler> mHandlers = new CopyOnWriteArraySet<>();

    public void addEventHandler(RtcEngineEventHandler handler) {
        mHandlers.add(handler);
    }

    public void removeEventHandler(RtcEngineEventHandler handler) {
        mHandlers.remove(handler);
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        for (RtcEngineEventHandler handler : mHandlers) {
            handler.onJoinChannelSuccess(channel, uid, elapsed);
        }
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        for (RtcEngineEventHandler handler : mHandlers) {
            handler.onUserJoined(uid, elapsed);
        }
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        for (RtcEngineEventHandler handler : mHandlers) {
            handler.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        }
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        for (RtcEngineEventHandler handler : mHandlers) {
            handler.onUserOffline(uid, reason);
        }
    }
}
