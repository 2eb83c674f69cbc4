/* Stand-in for Agora RTC 3.x io.agora.rtc.RtcEngine (not served here, native): no media. Joining a
 * channel goes through the backend stand-in's relay (System property "stub.server"):
 * POST /relay/rtc/join, then GET /relay/rtc/poll on a background thread while joined, POST
 * /relay/rtc/leave. Peers joining/leaving are reported to the IRtcEngineEventHandler on that thread.
 * Mute, renderer and encoder calls keep state only. */
package io.agora.rtc;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import io.agora.rtc.mediaio.IVideoSink;
import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.video.VideoEncoderConfiguration;

/**
 * No audio or video is sent or received: the token, client role and mute flags change nothing, and
 * peers are known only from the relay's join and poll answers.
 */
public abstract class RtcEngine {

    private static final String TAG = "RtcEngine";
    private static final long POLL_INTERVAL_MS = 500;

    private static RtcEngine sInstance;

    private final IRtcEngineEventHandler mHandler;
    private final Random mRandom = new Random();

    private int mClientRole = 1;
    private VideoEncoderConfiguration mVideoEncoderConfiguration;
    private volatile String mLogFile;
    private volatile boolean mLocalAudioMuted;
    private volatile boolean mLocalVideoMuted;
    private volatile IVideoSource mVideoSource;
    private volatile IVideoSink mLocalRenderer;
    private final Map<Integer, IVideoSink> mRemoteRenderers = new ConcurrentHashMap<>();
    private RelaySession mSession;

    private RtcEngine(IRtcEngineEventHandler handler) {
        mHandler = handler;
    }

    /**
     * One engine per process: a second create returns the existing engine until destroy() is
     * called. The app id is not checked (there is no Agora service here).
     */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        if (sInstance == null) {
            sInstance = new RtcEngine(handler) {
            };
        }
        return sInstance;
    }

    /** Leaves the channel (if any) and drops the engine. */
    public static synchronized void destroy() {
        if (sInstance != null) {
            sInstance.leaveChannel();
            IVideoSource source = sInstance.mVideoSource;
            sInstance.mVideoSource = null;
            if (source != null) {
                source.onDispose();
            }
            sInstance = null;
        }
    }

    /**
     * A fixed text, not the version of any real Agora build.
     */
    public static String getSdkVersion() {
        return "3.0.0 (relay stand-in)";
    }

    /**
     * The role is kept but never read, so audience and broadcaster join and appear to peers alike,
     * unlike Agora, where only broadcasters publish.
     */
    public int setClientRole(int role) {
        mClientRole = role;
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        mVideoEncoderConfiguration = config;
        return 0;
    }

    public int setLogFile(String filePath) {
        mLogFile = filePath;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        mLocalAudioMuted = muted;
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        mLocalVideoMuted = muted;
        return 0;
    }

    public int setVideoSource(IVideoSource source) {
        IVideoSource old = mVideoSource;
        mVideoSource = source;
        if (old != null && old != source) {
            old.onDispose();
        }
        synchronized (this) {
            // A source set while joined starts right away.
            if (source != null && mSession != null && mSession.joined) {
                source.onStart();
            }
        }
        return 0;
    }

    public int setLocalVideoRenderer(IVideoSink render) {
        mLocalRenderer = render;
        return 0;
    }

    public int setRemoteVideoRenderer(int uid, IVideoSink render) {
        if (render == null) {
            mRemoteRenderers.remove(uid);
        } else {
            mRemoteRenderers.put(uid, render);
        }
        return 0;
    }

    /**
     * Joins a channel through the relay. uid 0 lets the engine pick one (reported by
     * onJoinChannelSuccess). Returns 0, or a negative code for a missing channel name or when this
     * engine is already in a channel.
     */
    public synchronized int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null || channelName.isEmpty()) {
            return -2;
        }
        if (mSession != null) {
            return -17;
        }
        // The token and optionalInfo are never read, so any token joins; a uid of 0 becomes a
        // random value from 1 to Integer.MAX_VALUE - 1.
        int uid = optionalUid != 0 ? optionalUid : 1 + mRandom.nextInt(Integer.MAX_VALUE - 1);
        mSession = new RelaySession(channelName, uid);
        // 0 is returned before the relay answers; a refused join only reaches the log, and the
        // handler gets no error callback, unlike Agora's onError.
        mSession.thread.start();
        return 0;
    }

    /** Leaves the current channel (the relay is told on the session's thread); no-op when not in one. */
    public synchronized int leaveChannel() {
        RelaySession session = mSession;
        mSession = null;
        if (session != null) {
            session.stop();
        }
        return 0;
    }

    private void writeLog(String line) {
        String path = mLogFile;
        Log.i(TAG, line);
        if (path == null) {
            return;
        }
        try (FileWriter writer = new FileWriter(path, true)) {
            writer.write(System.currentTimeMillis() + " " + line + "\n");
        } catch (IOException ignored) {
            // the log file is best effort
        }
    }

    /** One stay in a channel: join, poll for peers, leave. */
    private final class RelaySession implements Runnable {
        final String channel;
        final int uid;
        final Thread thread;
        final long startTime = System.currentTimeMillis();
        final Set<Integer> peers = new HashSet<>();
        volatile boolean active = true;
        volatile boolean joined;

        RelaySession(String channel, int uid) {
            this.channel = channel;
            this.uid = uid;
            this.thread = new Thread(this, "RtcRelay-" + channel);
            this.thread.setDaemon(true);
        }

        void stop() {
            active = false;
            thread.interrupt();
        }

        int elapsed() {
            return (int) (System.currentTimeMillis() - startTime);
        }

        @Override
        public void run() {
            String server = System.getProperty("stub.server");
            try {
                JSONObject body = new JSONObject();
                body.put("channel", channel);
                body.put("uid", uid);
                JSONObject answer = call(server + "/relay/rtc/join", body);
                if (answer.optInt("code", -1) != 0) {
                    writeLog("join " + channel + " refused: " + answer.optString("message"));
                    return;
                }
                synchronized (RtcEngine.this) {
                    joined = true;
                }
                writeLog("joined " + channel + " as " + uid);
                if (!active) {
                    return;
                }
                mHandler.onJoinChannelSuccess(channel, uid, elapsed());
                IVideoSource source = mVideoSource;
                if (source != null) {
                    source.onStart();
                }
                JSONArray already = answer.optJSONArray("peers");
                if (already != null) {
                    for (int i = 0; i < already.length(); i++) {
                        peerJoined(already.optInt(i));
                    }
                }
                poll(server);
            } catch (InterruptedException e) {
                // left the channel
            } catch (Exception e) {
                writeLog("relay error in " + channel + ": " + e);
            } finally {
                if (joined) {
                    sendLeave(server);
                }
            }
        }

        private void poll(String server) throws Exception {
            long after = 0;
            boolean first = true;
            while (active) {
                JSONArray events = null;
                try {
                    JSONObject answer = call(server + "/relay/rtc/poll?channel=" + URLEncoder.encode(channel, "UTF-8")
                            + "&uid=" + uid + "&after=" + after, null);
                    events = answer.optJSONArray("events");
                } catch (IOException e) {
                    writeLog("poll failed: " + e);
                }
                if (events != null) {
                    // The first answer holds the channel's whole history: only each user's last
                    // event counts there (who is in now), checked against the join answer's peers.
                    // Later answers are news, taken in order.
                    Map<Integer, String> latest = new LinkedHashMap<>();
                    for (int i = 0; i < events.length() && active; i++) {
                        JSONObject ev = events.getJSONObject(i);
                        after = Math.max(after, ev.optLong("seq"));
                        int peer = ev.optInt("uid");
                        if (first) {
                            latest.remove(peer);
                            latest.put(peer, ev.optString("type"));
                        } else {
                            dispatch(peer, ev.optString("type"));
                        }
                    }
                    for (Map.Entry<Integer, String> entry : latest.entrySet()) {
                        dispatch(entry.getKey(), entry.getValue());
                    }
                    first = false;
                }
                Thread.sleep(POLL_INTERVAL_MS);
            }
        }

        private void dispatch(int peer, String type) {
            if ("joined".equals(type)) {
                peerJoined(peer);
            } else if ("left".equals(type)) {
                peerLeft(peer);
            }
        }

        private void peerJoined(int peer) {
            if (peer == uid || !peers.add(peer) || !active) {
                return;
            }
            writeLog("user joined " + peer);
            mHandler.onUserJoined(peer, elapsed());
            VideoEncoderConfiguration config = mVideoEncoderConfiguration;
            // The size reported is this engine's own encoder size (640x480 when none was set), not
            // the remote user's decoded frame size that Agora reports.
            int width = config != null ? config.dimensions.width : 640;
            int height = config != null ? config.dimensions.height : 480;
            mHandler.onFirstRemoteVideoDecoded(peer, width, height, elapsed());
        }

        private void peerLeft(int peer) {
            if (!peers.remove(peer)) {
                return;
            }
            writeLog("user offline " + peer);
            mRemoteRenderers.remove(peer);
            // The reason is always 0 (quit), even when the peer's leave came from a dropped
            // connection.
            mHandler.onUserOffline(peer, 0);
        }

        private void sendLeave(String server) {
            IVideoSource source = mVideoSource;
            if (source != null) {
                source.onStop();
            }
            try {
                JSONObject body = new JSONObject();
                body.put("channel", channel);
                body.put("uid", uid);
                call(server + "/relay/rtc/leave", body);
                writeLog("left " + channel);
            } catch (Exception e) {
                writeLog("leave failed: " + e);
            }
        }
    }

    /** POST (body != null) or GET a relay address and parse the JSON answer. */
    private static JSONObject call(String address, JSONObject body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            if (body != null) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes("UTF-8"));
                }
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            if (in != null) {
                try {
                    byte[] buffer = new byte[4096];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        bytes.write(buffer, 0, n);
                    }
                } finally {
                    in.close();
                }
            }
            String text = bytes.toString("UTF-8");
            if (text.isEmpty()) {
                throw new IOException("HTTP " + status + " with no body from " + address);
            }
            return new JSONObject(text);
        } finally {
            connection.disconnect();
        }
    }
}
