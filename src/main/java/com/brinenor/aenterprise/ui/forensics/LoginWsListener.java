/*
 * Keeps a login WebSocket session alive and reacts when it ends. After connecting it reports
 * success and sends "1" as a heartbeat every 10 s, starting 5 s after the connection, until
 * isConnect goes false. Any incoming text closes the socket, and text containing "202" marks the
 * close as a kick, which opens the login dialog screen instead of reconnecting. Other disconnects
 * reconnect unless the app is in active logout, building a new socket with a new listener and
 * storing it in BaseApplication.signLoginWebSocket.
 */
package com.brinenor.aenterprise.ui.forensics;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketException;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.neovisionaries.ws.client.WebSocketFrame;
import com.brinenor.aenterprise.BaseApplication;
import com.brinenor.aenterprise.base.SeverConfig;
import com.brinenor.aenterprise.listener.LoadDataListener;
import com.brinenor.aenterprise.ui.login.SignLoginDialogActivity;
import com.brinenor.aenterprise.util.DeviceIdUtil;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * websocket
 */
public class LoginWsListener extends WebSocketAdapter {

    /**
     * Shared with the heartbeat timer thread; once false, the next tick cancels that timer.
     */
    private boolean isConnect;
    private LoadDataListener<Boolean> loadDataListener;
    private Context context;
    /**
     * 断开连接标识
     */
    private boolean isBeingKicked = false;

    /**
     * Forms part of the reconnect URL path together with the device id.
     */
    private int uid;
    private String deviceUUID;

    public LoginWsListener(Context context, int uid, LoadDataListener<Boolean> loadDataListener) {
        this.loadDataListener = loadDataListener;
        this.context = context;
        this.uid = uid;
    }

    /**
     * Every message closes the socket, not just "202"; the match is a substring test, so any text
     * containing 202 counts as a kick.
     */
    @Override
    public void onTextMessage(WebSocket websocket, String text) throws Exception {
        super.onTextMessage(websocket, text);
        websocket.disconnect();
        isConnect = false;
        Log.i("websocket", "接收消息：" + text);
        if (text.contains("202")) {
            isBeingKicked = true;
        }
    }

    /**
     * Counts heartbeats for logging only, across all heartbeat timers of this listener.
     */
    int count = 0;

    /**
     * Each connection starts its own timer; after isConnect drops, the timer can send until its
     * next tick, up to 10 s later, before it cancels.
     */
    @Override
    public void onConnected(final WebSocket websocket, Map<String, List<String>> headers) throws Exception {
        super.onConnected(websocket, headers);
        Log.i("websocket", "连接成功");
        isConnect = true;
        loadDataListener.loadSuccess(isConnect);
        //心跳
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (isConnect) {
                    websocket.sendText("1");
                    count++;
                    System.out.println("websocket --- 第" + count + "次发送心跳连接");
                } else {
                    timer.cancel();
                }
            }
        }, 5000, 10000);
    }

    // 当因尝试连接服务之酱遇到问题而无法连接服务的时候
    @Override
    public void onConnectError(WebSocket websocket, WebSocketException exception) throws Exception {
        super.onConnectError(websocket, exception);
        Log.i("websocket", "连接错误：" + exception.getMessage());
        isConnect = false;
        loadDataListener.loadSuccess(true);
    }

    //连接断开时
    @Override
    public void onDisconnected(WebSocket websocket, WebSocketFrame serverCloseFrame, WebSocketFrame clientCloseFrame, boolean closedByServer) throws Exception {
        super.onDisconnected(websocket, serverCloseFrame, clientCloseFrame, closedByServer);
        Log.i("websocket", "断开连接");
        isConnect = false;

        if (isBeingKicked) { //账号在其他设备登陆
            isBeingKicked = false;
            disconnect();
        } else if (!BaseApplication.active_logout) {
            //非正常退出，自动连接
            reconnect();
        }
    }

    public void reconnect() {
        try {
            String url = SeverConfig.APP_HOST;
            String host = url.substring(url.indexOf("//") + 2, url.lastIndexOf(":"));
            deviceUUID = DeviceIdUtil.getDeviceId(context);
            String webSocketUrl = "ws://" + host + ":23101/appwebsocket/8/" + uid + "/" + deviceUUID;
            System.out.println("webSocketUrl 地址：" + webSocketUrl);
            BaseApplication.signLoginWebSocket = new WebSocketFactory()
                    .createSocket(webSocketUrl, 3000)
                    .addListener(new LoginWsListener(context, uid, new LoadDataListener<Boolean>() {
                        @Override
                        public void loadSuccess(Boolean b) {
                            System.out.println("登录成功");
                        }

                        @Override
                        public void loadFailure(String message) {
                            if (BaseApplication.signLoginWebSocket != null
                                    && BaseApplication.signLoginWebSocket.isOpen()) {
                                //断开连接
                                BaseApplication.signLoginWebSocket.disconnect();
                            }
                        }
                    }))//设置监听
                    .connectAsynchronously();//异步连接
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the login dialog screen unless the app is in an active logout.
     */
    private void disconnect() {
        if (!BaseApplication.active_logout) {
            //跳转登录界面

            context.startActivity(new Intent(context, SignLoginDialogActivity.class));

        }
    }
}
