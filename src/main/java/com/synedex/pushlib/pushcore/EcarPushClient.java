/*
 * Keeps one push connection per process: start reads the stored user and opens a TcpConnection to
 * the configured host and port, and onConnected sends a login package whose reply supplies the
 * token carried by every later package. Outgoing requests all go through sendData, which wraps a
 * Gson map with a command byte and arms a 10-second reply timeout that a received package cancels.
 * Disconnects, write failures and timeouts feed into onDisconnected and reConn, which space out
 * retries with growing delays or a six-sample network check, and give up after repeated failures.
 * Results and incoming messages reach the app as broadcasts scoped to its package name.
 */
package com.synedex.pushlib.pushcore;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.synedex.pushlib.EcarPush;
import com.synedex.pushlib.util.EpushUtil;
import com.synedex.pushlib.util.ParamsConst;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the TcpConnection's callback, so connection events arrive through the EpushCallback
 * methods below.
 */
public class EcarPushClient implements EpushCallback {
    protected static EcarPushClient instance = null;
    private TcpConnection tcpConnection;

    /**
     * Milliseconds sendData waits for any reply before SendTimeoutRunnable fires.
     */
    private int hbTimeoutTimes = 10000;// 发包超时时间
    /**
     * Empty until a 0x11 reply stores its _cid here, so the login package itself goes out with an
     * empty token of length 0.
     */
    private String mTokenId = "";// 连接后后台服务器返回的id
    /**
     * Consecutive failed attempts; a successful connect, a decoded reply or a stop resets it to 0.
     */
    private int reconnectCount = 0;
    private Context mAppContext;
    /**
     * User name the current connection logged in with; start compares it with the stored name to
     * decide whether to reconnect.
     */
    private String curLoginUserId = "";
    /**
     * 手动停止标记
     */
    private boolean mClientNeedDisConnect = false;


    /**
     * Lazily creates the single client with double-checked locking on the class object.
     */
    public static EcarPushClient I() {
        if (instance == null) {
            synchronized (EcarPushClient.class) {
                if (instance == null) {
                    instance = new EcarPushClient();
                }
            }
        }
        return instance;
    }

    /**
     * Runs the send timeout on the main thread, whichever thread called sendData.
     */
    private Handler sendTimeOuthandler = new Handler(Looper.getMainLooper());


    EcarPushClient() {
        super();
        EpushUtil.loge("qob","EcarPushClient create");
        mClientNeedDisConnect = false;
        // The connection is created once and reused across every start and stop.
        tcpConnection = new TcpConnection(this);
    }

    /**
     * Rejoins the connection state machine from any state and cancels a running network check
     * first so it cannot start a second connection.
     */
    public void start(Context context) {
        EpushUtil.loge("qob","EcarPushClient start");
        cancelCount();
        mClientNeedDisConnect = false;
        this.mAppContext = context;
        String _uid = ClientConfig.build(context).getUserName();
        // After stop clears the stored user name, start returns here and does nothing until a new
        // name is stored.
        if(TextUtils.isEmpty(_uid)) {
            EpushUtil.loge("qob","userName is null,not to start push");
            return;
        }
        if (this.tcpConnection.isDisconnect()) {
            curLoginUserId = _uid;
            this.tcpConnection.connect(ClientConfig.build(mAppContext).getServerHost(), ClientConfig.build(mAppContext).getServerPort());
        } else if (this.tcpConnection.isConnected()) {
            EpushUtil.loge("qob",ClientConfig.build(mAppContext).getUserName() + " " + curLoginUserId);
            // Switching accounts drops the current link and reruns start, which then takes
            // whichever branch matches the connection state after internalStop.
            if (!TextUtils.isEmpty(_uid) && !_uid.equals(curLoginUserId)) {
                EpushUtil.loge("qob","已连接，账号不一致, 重新登录");
                reconnectCount = 0;
                internalStop();
                this.start(mAppContext);
            } else {
                EpushUtil.loge("qob","已连接，账号一致, 不登录");
            }
        } else if (this.tcpConnection.isConnecting()) {
            // Same account switch rule as the connected case, applied while a connect is still in
            // progress.
            if (!TextUtils.isEmpty(_uid) && !_uid.equals(curLoginUserId)) {
                EpushUtil.loge("qob","连接中，账号不一致, 断开连接重连");
                reconnectCount = 0;
                internalStop();

                this.start(mAppContext);
            } else {
                EpushUtil.loge("qob","连接中，等待连接");
            }
        }
    }

    /**
     * 内部停止，不重置账号
     */
    private void internalStop() {
        tcpConnection.disconnect();
        removeCallbacks();
    }

    /**
     * 外部调用停止，会重置账号
     */
    public void stop() {
    	try {
            if(mAppContext == null || TextUtils.isEmpty(ClientConfig.build(mAppContext).getUserLoginName())) {
    			return ;
    		}
            reconnectCount = 0;
            EpushUtil.loge("qob","EcarPushClient stop "+ reconnectCount);
            // Makes onDisconnected and SendTimeoutRunnable stop instead of reconnecting.
            mClientNeedDisConnect = true;
            isCounting = false;
            tcpConnection.disconnect();
            removeCallbacks();
            EcarPushReceiver.cancelAlarm(mAppContext);
            // Clearing the names makes the next start return early until the app stores a user
            // again.
            ClientConfig.build(mAppContext).setUserLoginName("").setUserName("");
		} catch (Exception e) {
			 ThrowableExtension.printStackTrace(e);
		}
    }

    /**
     * Cancels both pending timers so neither a send timeout nor a delayed reconnect fires after a
     * deliberate disconnect.
     */
    private void removeCallbacks() {
        sendTimeOuthandler.removeCallbacks(timeoutRunnable);
        reconnectHandler.removeCallbacks(reconnectTimeOutRunnable);
    }

    public boolean isDiyStop() {
        return mClientNeedDisConnect;
    }

    /**
     * Fires when no package arrived within hbTimeoutTimes of the last send; it reports cmdtype
     * 154, then reconnects unless the network is gone or the client was stopped.
     */
    class SendTimeoutRunnable implements Runnable {
        @Override
        public void run() {
            EpushUtil.loge("qob","SendTimeoutRunnable 重新登录认证");
            mAppContext.sendBroadcast(new Intent("com.ecarpush.MESSAGE_ACK")
                    .addCategory(mAppContext.getApplicationInfo().packageName)
                    .putExtra("push_message_content","发送超时")
                    .putExtra("push_message_cmdtype", 154));
            if (!EcarPushReceiver.hasNetwork(mAppContext) || mClientNeedDisConnect) {
                internalStop();
            }else{
                reConn();
            }
        }
    }

    private SendTimeoutRunnable timeoutRunnable = new SendTimeoutRunnable();

    /**
     * Adds the system name and user id, serializes the map to JSON and wraps it with the command
     * byte, current time, token and byte lengths; lengths come from getBytes, so multi-byte
     * characters count once per byte.
     */
    private void sendData(HashMap _map, int cmdValue) {

        EpushUtil.loge("qob","_uid: " + ClientConfig.build(mAppContext).getUserName() + " cmdValue:" + cmdValue);
        EpushUtil.loge("qob","_uid: " + ClientConfig.build(mAppContext).getUserName() + " this.tcpConnection.isConnected():" + this.tcpConnection.isConnected());
        try {
            if (this.tcpConnection.isConnected()) {
                _map.put("_sys", ClientConfig.build(mAppContext).getSysName());
                _map.put("_uid", ClientConfig.build(mAppContext).getUserName());
                Gson gson = new Gson();
                String json = gson.toJson(_map);
                byte[] tmp = EcarPush.WrapPackage((byte)cmdValue, System.currentTimeMillis(), mTokenId, mTokenId.getBytes().length, json, json.getBytes().length);
                this.tcpConnection.write(tmp);
                
                // Removing before posting keeps one timeout pending, measured from the latest
                // send.
                sendTimeOuthandler.removeCallbacks(timeoutRunnable);
                sendTimeOuthandler.postDelayed(timeoutRunnable, hbTimeoutTimes);
            } else {
                // Sending while not connected is treated as a disconnect with error id 5, which
                // starts the retry logic instead of queuing the data.
                onDisconnected(I().tcpConnection, 5);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void userLoginCheck() {
        HashMap _map = new HashMap<String, String>();
        _map.put("_user", ClientConfig.build(mAppContext).getUserLoginName());
        _map.put("_pwd", ClientConfig.build(mAppContext).getUserPassword());
        _map.put("_deviceType", "android");
        _map.put("_applicationId", mAppContext.getApplicationInfo().packageName);
        // Recorded at login so a later start can detect an account change.
        curLoginUserId = ClientConfig.build(mAppContext).getUserName();
        sendData(_map, 1);
    }

    protected void healthCheck() {
        HashMap _map = new HashMap<String, String>();
        _map.put("_time", System.currentTimeMillis() + "");
        sendData(_map, 2);
    }

    public void bindPushGids(String _uids, String _gids) {
        HashMap _map = new HashMap<String, String>();
        _map.put("_uids", _uids);
        _map.put("_gids", _gids);
        sendData(_map, 4);
    }

    public void unbindPushGids(String _uids, String _gids) {
        HashMap _map = new HashMap<String, String>();
        _map.put("_uids", _uids);
        _map.put("_gids", _gids);
        sendData(_map, 5);
    }

    /**
     * The JSON built here is only logged; sendData serializes the map again after adding _sys and
     * _uid. Times are stored as longs, so Gson writes them as numbers.
     */
    public void sendPushMsg(String toUsers, String toGroups, long sendTime, long expireTime, String title, String content, String extra) {
        HashMap _map = new HashMap<String, String>();
        
        _map.put("_from", ClientConfig.build(mAppContext).getUserName());
        _map.put("_tou", toUsers);
        _map.put("_tog", toGroups);
        _map.put("_mode", "1");
        _map.put("_content", content);
        _map.put("_id", "0");
        _map.put("_sendTime", sendTime);
        _map.put("_expireTime", expireTime);
        _map.put("_title", title);
        _map.put("_extra", extra);
        Gson gson = new Gson();
        String jsonString = gson.toJson(_map);
        
        Log.d("qob", "sendPushMsg jsonString " + jsonString);
        sendData(_map, 6);
    }

    public void sendMsgReadedState(String messageId) {
        HashMap _map = new HashMap<String, String>();
        _map.put("_id", messageId);
        _map.put("_state", "3");
        sendData(_map, 22);
    }
    
    /**
     * Samples the network every 2000 ms on a Timer thread; after COUNTS checks (about 10 s) it
     * either reconnects through start or, if 3 or fewer of 6 checks saw a network or none is
     * present now, reports error 4 to onDisconnected.
     */
    public synchronized void reConn() {
        // A second call while checking is ignored, so overlapping triggers start only one check
        // cycle.
        if(isCounting) {
            EpushUtil.loge("qob","已在网络检测中");
            return;
        }else{
            EpushUtil.loge("qob","开始计数，检测网络状况");
        }
        hasNetCount = 0;
        if(mCountDownTimer!=null){
            mCountDownTimer.cancel();
        }
        final Timer timer = new Timer();
        mCountDownTimer = timer;
        mCountDownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                isCounting = true;
                checkNet();
                int netCout = hasNetCount;
                if(hasCheckCount>=COUNTS){
                    isCounting = false;
                    hasNetCount = 0;
                    hasCheckCount = 0;
                    // Example: network seen on 4 of 6 checks and present now gives start; 3 of 6
                    // gives another onDisconnected, which counts toward the retry limit.
                    if(netCout<=COUNTS/2||!EcarPushReceiver.hasNetwork(mAppContext)) {
                        EpushUtil.loge("qob","处理检测网络结果 开启下次重连并检测 hasCheckCount:" + hasCheckCount + "  ,hasNetCount: " + hasNetCount);
                        onDisconnected(I().tcpConnection, 4);
                    }else {
                        EpushUtil.loge("qob","处理检测网络结果 开始连接 hasCheckCount:" + hasCheckCount + "  ,hasNetCount: " + hasNetCount);
                        EcarPushClient.I().start(mAppContext);
                    }
                    // The Timer is cancelled after the decision so the cycle runs only once per
                    // reConn.
                    timer.cancel();
                }
            }
        }, 0, 2000);
        // Set before the first tick so an onDisconnected arriving right away is already discarded.
        isCounting = true;
    }

    /**
     * Created without a looper argument, so it posts to the looper of the thread that constructed
     * the client.
     */
    private Handler reconnectHandler = new Handler();
    private boolean isCounting;
    private Timer mCountDownTimer;
    /**
     * Number of network samples per check cycle.
     */
    private final int COUNTS = 6;
    private int hasNetCount = 0;
    private int hasCheckCount = 0;

    /**
     * Stops a pending check and clears the flag so onDisconnected handles failures again.
     */
    private void cancelCount(){
        isCounting = false;
        if(mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    private void checkNet(){
        hasCheckCount++;
        if(EcarPushReceiver.hasNetwork(mAppContext)){
            hasNetCount++;
        }
        EpushUtil.loge("qob","检测网络结果" + "hasCheckCount:" + hasCheckCount + "  ,hasNetCount: " + hasNetCount);
    }

    /**
     * Posted by onDisconnected with a growing delay; running it starts a network check cycle.
     */
    class ReconnectTimeOutRunnable implements Runnable {
        @Override
        public void run() {
            EpushUtil.loge("qob","ReconnectTimeOutRunnable 重新连接超时");
            reConn();
        }
    }

    private ReconnectTimeOutRunnable reconnectTimeOutRunnable = new ReconnectTimeOutRunnable();
    

	@Override
	public void onDisconnected(TcpConnection connection, int errId) {
		EpushUtil.loge("qob","onDisconnected "+ EpushUtil.getError(errId));
		// While a network check runs it will decide the next step itself, so extra disconnect
		// reports are dropped without counting.
		if(isCounting){
            EpushUtil.loge("qob","onDisconnected 正在检测网络，本次重连丢弃");
		    return;
        }
        removeCallbacks();
        if (!mClientNeedDisConnect) {
            reconnectCount++;
            EpushUtil.loge("qob","EcarPushClient onDisconnected hasNetWork: " + EcarPushReceiver.hasNetwork(mAppContext) + " reconnectCount: " + reconnectCount);
            // Attempt 12 gives up with cmdtype 156; the first attempt checks the network at once;
            // attempts 2 to 11 wait 4000*(n-1)+12000 ms, e.g. 16000 ms for attempt 2 and 52000 ms
            // for attempt 11.
            if (reconnectCount>11) {
                mAppContext.sendBroadcast(new Intent(
                        "com.ecarpush.MESSAGE_ACK").addCategory(
                        mAppContext.getApplicationInfo().packageName)
                        .putExtra("push_message_content", "连接失败次数大于10")
                        .putExtra("push_message_cmdtype",
                                156));
                internalStop();
            } else if(reconnectCount==1){
                reConn();
            }else {
                reconnectHandler.postDelayed(reconnectTimeOutRunnable, 4000*(reconnectCount-1)+12000);
            }
        } else {
        	EpushUtil.loge("qob","EcarPushClient onDisconnected hasNetWork: " + EcarPushReceiver.hasNetwork(mAppContext));
            mAppContext.sendBroadcast(new Intent("com.ecarpush.MESSAGE_ACK").
                    addCategory(mAppContext.getApplicationInfo().packageName).
                    putExtra("push_message_content", "无网络情况或手动停止").
                    putExtra("push_message_cmdtype", 157));
            internalStop();
        }
	}

	@Override
	public void onConnected(TcpConnection connection) {
		EpushUtil.loge("qob","EcarPushClient onConnected");
        // A new link starts a fresh retry sequence, and a delayed reconnect still pending is
        // cancelled so it does not open a second one.
        reconnectCount = 0;
        reconnectHandler.removeCallbacks(reconnectTimeOutRunnable);
        // Login is the first package on every new connection; its reply sets the token.
        userLoginCheck();
	}

	@Override
	public void onWriteFailed(TcpConnection connection) {
		EpushUtil.loge("qob","EcarPushClient onWriteFailed");
        // The link is dropped and reported as cmdtype 153, then a network check decides when to
        // reconnect.
        internalStop();
        mAppContext.sendBroadcast(new Intent(
                "com.ecarpush.MESSAGE_ACK").addCategory(
                mAppContext.getApplicationInfo().packageName)
                .putExtra("push_message_content", "写失败")
                .putExtra("push_message_cmdtype",
                        153));
        reConn();
	}

	@Override
	public void onWriteSuccess(TcpConnection connection) {
		EpushUtil.loge("qob","EcarPushClient onWriteSuccess");
		
	}

	@Override
	public void onReceiveData(TcpConnection connection, byte[] data) {
		// 处理服务端数据返回 
		EpushUtil.loge("qob","data len: "+data.length +" EcarPushClient onReceiveData: " + ParamsConst.byte2hex(data));
		// Passes this client so each unwrapped package can be handed to jniUnwrapPackageFinsih.
		String ret = EcarPush.UnwrapPackageAll(data, this, "AndroidLocalPort");
		EpushUtil.loge("qob","UnwrapPackageAll " + ret);
	}
    /**
     * Handles one unwrapped package: decodes header and body as UTF-8, parses the body into a map
     * and acts by command type, then re-arms the alarm with 240000 ms.
     */
    public void jniUnwrapPackageFinsih(byte cmdtype, byte[] header, int headerLength, byte[] body, int bodyLength, boolean isTop) {
        // 处理服务端数据返回
        String headString = "";
        String jsonString = "";
        try {
            headString = new String(header, "utf-8");
            jsonString = new String(body, "utf-8");
        } catch (UnsupportedEncodingException e) {
            ThrowableExtension.printStackTrace(e);
        }

        // Bodies under two characters are ignored before any state changes, so they neither cancel
        // the send timeout nor re-arm the alarm; "{}" still passes.
        if(jsonString.length()<2) return ;
        try {
            // Any parsed reply proves the link works, so retries reset and the send timeout is
            // cancelled.
            reconnectCount = 0;
            sendTimeOuthandler.removeCallbacks(timeoutRunnable);
            EcarPushReceiver.cancelAlarm(mAppContext);
            Gson gson = new Gson();
            // Gson turns JSON numbers in an untyped map into Double, which is why numeric fields
            // are cast to Double below.
            HashMap resultMap = gson.fromJson(jsonString, HashMap.class);
            EpushUtil.loge("qob","recv Json data : " + resultMap);
            switch (cmdtype) {
                case 0x11: {
                    // The assignment inside the log call is what stores the token used by every
                    // later package.
                    EpushUtil.loge("qob","login _time: " + ((Double) resultMap.get("_serverTime")).doubleValue() + " _token " + (mTokenId = (String) resultMap.get("_cid")));
                     mAppContext.sendBroadcast(new Intent(
                            "com.ecarpush.MESSAGE_ACK")
                            .addCategory(
                                    mAppContext.getApplicationInfo().packageName)
                            .putExtra("push_message_content", jsonString)
                            .putExtra("push_message_cmdtype", (int) cmdtype));
                    break;
                }
                case 0x12: {
                    EpushUtil.loge("qob","Heart ACK _time: " + ((Double) resultMap.get("_serverTime")).doubleValue() + " time class "
                            + String.valueOf(resultMap.get("_serverTime")
                            .getClass()));
                    break;
                }
                // stop clears the account and closes the link before the app is told, so no
                // reconnect follows.
                case 0x13: {
                    stop();
                    EpushUtil.loge("qob","当前用户在其它地方登录, 被挤掉");
                    mAppContext.sendBroadcast(new Intent(
                            "com.ecarpush.MESSAGE_ACK")
                            .addCategory(
                                    mAppContext.getApplicationInfo().packageName)
                            .putExtra("push_message_content", jsonString)
                            .putExtra("push_message_cmdtype", (int) cmdtype));
                    break;
                }
                case 0x14:
                case 0x15: {
                    EpushUtil.loge("qob","ACK _state " + ((Double) resultMap.get("_state")).doubleValue());
                    mAppContext.sendBroadcast(new Intent(
                            "com.ecarpush.MESSAGE_ACK")
                            .addCategory(
                                    mAppContext.getApplicationInfo().packageName)
                            .putExtra("push_message_content", jsonString)
                            .putExtra("push_message_cmdtype", (int) cmdtype));
                    break;
                }
                case 0x16: {
                    String msgId = (String) resultMap.get("_id");
                    EpushUtil.loge("qob","发送消息ACK _state " + ((Double) resultMap.get("_state")).doubleValue() + " _id " + msgId);
                    
                    mAppContext.sendBroadcast(new Intent(
                            "com.ecarpush.MESSAGE_ACK")
                            .addCategory(
                                    mAppContext.getApplicationInfo().packageName)
                            .putExtra("push_message_content", jsonString)
                            .putExtra("push_message_cmdtype", (int) cmdtype));
                    break;
                }
                // Every incoming message is acknowledged with command 0x16 and state "1" before
                // the duplicate check, so repeats are acknowledged too; this write bypasses
                // sendData and arms no timeout.
                case 0x06: {
                    HashMap _map = new HashMap<String, String>();
                    _map.put("_sys", ClientConfig.build(mAppContext).getSysName());
                    _map.put("_uid", ClientConfig.build(mAppContext).getUserName());
                    _map.put("_id", (String) resultMap.get("_id"));
                    _map.put("_state", "1");
                    Gson gsonTmp = new Gson();
                    String json = gsonTmp.toJson(_map);
                    byte[] tmp = EcarPush.WrapPackage((byte) 0x16, System.currentTimeMillis(), mTokenId, mTokenId.getBytes().length, json, json.getBytes().length);
                    this.tcpConnection.write(tmp);
                    // When isTop is false the message is treated as a repeat and not broadcast.
                    if(!isTop) {
                        EpushUtil.loge("qob","收到重复消息, 过滤: " + isTop);
                        break;
                    }
                    String extra = (String) resultMap.get("_extra");
                    // A string _extra longer than one character is parsed into a nested map so the
                    // broadcast JSON carries an object; shorter values become "".
                    if(extra.length()>1){
                        resultMap.put("_extra", gson.fromJson(extra, HashMap.class));
                    }else{
                        resultMap.put("_extra", "");
                    }
                    mAppContext.sendBroadcast(new Intent(
                            "com.ecarpush.MESSAGE_RECEIVED")
                            .addCategory(mAppContext.getPackageName())
                            .putExtra("push_message_content", new Gson().toJson(resultMap))
                            .putExtra("push_message_cmdtype", (int) cmdtype));
                    break;
                }
                default: {
                    break;
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        // Runs even if handling threw, so any decoded package with a body of two or more
        // characters re-arms the alarm.
        EcarPushReceiver.startAlarm(mAppContext, 240000);
    }

}
