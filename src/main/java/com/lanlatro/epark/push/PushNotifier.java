/*
 * Takes push messages from EPushManager and turns two message types into system notifications.
 * init must run first: it stores the context, registers this object as listener and starts the
 * push service. onPushMessage drops messages with empty content. Type 2 then gets a big-text
 * notification with no tap action, type 3 gets one whose tap opens the feedback detail screen, and
 * all other types are ignored. Both notification paths share the same helpers for the notification
 * id, title, body and ticker.
 */
package com.lanlatro.epark.push;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.synedex.epark.epushlib.EPushManager;
import com.synedex.epark.epushlib.model.PushMessage;
import com.synedex.epark.epushlib.receiver.EPushReceiver;
import com.lanlatro.epark.mine.ui.activity.FeedbackDetailsActivity;
import com.lanlatro.epark.pub.shangrao.R;

import java.util.Random;

/** 推送消息处理类，显示通知栏消息 */
public class PushNotifier implements EPushReceiver.OnPushMessageListener {

    /**
     * These values are compared with PushMessage.getType(); no other type produces a notification.
     */
    private static final int TYPE_NOTICE = 2;
    private static final int TYPE_FEEDBACK_REPLY = 3;

    /**
     * Set only by init. getAppContext dereferences it, so a message arriving before init would
     * fail.
     */
    private Context context;

    private Context getAppContext() {
        return context.getApplicationContext();
    }

    /** 注册推送消息监听并初始化推送 */
    public void init(Context context, String key, int type, String value) {
        this.context = context;
        // The listener is registered with the application context rather than the one passed in.
        EPushManager.setOnPushMessageListener(getAppContext(), this);
        EPushManager.init(key, type, value);
    }

    public static boolean bind(Context context, String alias) {
        return EPushManager.bind(context, alias);
    }

    public static void unbind(Context context) {
        EPushManager.unbind(context);
    }

    @Override
    public void onPushMessage(@NonNull PushMessage message) {
        // This check uses the server content even for type 3, whose shown text is fixed. A reply
        // with empty content is therefore never shown.
        if (TextUtils.isEmpty(message.getContent())) {
            // 如果没有推送的通知内容则不显示通知栏
            return;
        }

        int pushType = message.getType();
        switch (pushType) {
            case TYPE_NOTICE:
                showNotification(getAppContext(), message, pushType);
                break;
            case TYPE_FEEDBACK_REPLY:
                showIntentNotification(getAppContext(), message, pushType);
                break;
            default:
                break;
        }
    }

    /** 构建该消息的点击后的跳转界面 */
    private PendingIntent createContentIntent(Context context, PushMessage message) {
        // Returns null for type 2, for any other type, and for type 3 when the message has no id.
        // The caller then has to supply its own fallback.
        PendingIntent contentIntent = null;
        Intent targetIntent = null;

        int pushType = message.getType();
        switch (pushType) {
            case TYPE_NOTICE:
                break;
            case TYPE_FEEDBACK_REPLY: {
                String id = message.getId();
                if (!TextUtils.isEmpty(id)) {
                    targetIntent = new Intent(context, FeedbackDetailsActivity.class);
                    targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    targetIntent.putExtra("id", id);
                }
                break;
            }
            default:
                break;
        }

        if (targetIntent != null) {
            // The request code is derived from the reply id, so each reply keeps its own
            // PendingIntent and FLAG_UPDATE_CURRENT only refreshes the one for the same id.
            contentIntent = PendingIntent.getActivity(context,
                    targetIntent.getStringExtra("id").hashCode(), targetIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }

        return contentIntent;
    }

    /** 构造显示的通知栏ID */
    private int buildNotificationId(int pushType) {
        // The type sets the thousands block and a random 0..998 is added, so type 3 ids fall in
        // 3000..3998. Separate messages of one type usually get separate slots rather than
        // replacing each other.
        return pushType * 1000 + (new Random()).nextInt(999);
    }

    /** 获取通知标题 */
    private String getTitle(Context context, PushMessage message) {
        // Uses the app name when the message has no title.
        String title = message.getTitle();
        if (TextUtils.isEmpty(title)) {
            title = context.getString(R.string.app_name);
        }
        return title;
    }

    /** 获取通知内容 */
    private String getContent(Context context, PushMessage message) {
        // Type 3 always shows the fixed text, whatever the server sent. Other types use the
        // message content. A null result becomes "", so the builder never receives null.
        String content = null;

        int pushType = message.getType();
        switch (pushType) {
            case TYPE_FEEDBACK_REPLY:
                content = "您的意见反馈得到了回复，快去查看吧";
                break;
            default:
                break;
        }

        if (content == null) {
            content = message.getContent();
        }

        if (TextUtils.isEmpty(content)) {
            content = "";
        }

        return content;
    }

    /** 获取滚动消息内容 */
    private String getTicker(Context context, PushMessage message) {
        // The ticker is the fixed reply text for type 3 and otherwise the same text getContent
        // returns.
        String ticker = null;

        int pushType = message.getType();
        switch (pushType) {
            case TYPE_FEEDBACK_REPLY:
                ticker = "您的意见反馈得到了回复，快去查看吧";
                break;
            default:
                break;
        }

        if (ticker == null) {
            ticker = getContent(context, message);
        }

        return ticker;
    }

    /**
     * Used for type 2 notifications. No content intent is set, and unlike the other path this one
     * uses big-text style with a large icon.
     */
    private void showNotification(Context context, PushMessage message, int pushType) {
        NotificationManagerCompat nmc = NotificationManagerCompat.from(context);
        // Nothing is built when notifications are turned off for the app.
        if (!nmc.areNotificationsEnabled()) {
            // 如果用户禁用通知栏则不显示
            return;
        }

        // 构造显示的通知栏ID
        int notificationId = buildNotificationId(pushType);

        // 获取该通知的内容
        String title = getTitle(context, message);
        String content = getContent(context, message);
        String ticker = getTicker(context, message);

        // 设置通知显示样式
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(title);
        bigTextStyle.bigText(content);

        // 构造消息通知
        NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(context)
                // 设置通知栏的小图标
                .setSmallIcon(com.lanlatro.epark.pub.shangrao.R.drawable.ic_launcher)
                // 设置通知栏的大图标
                .setLargeIcon(
                        BitmapFactory.decodeResource(context.getResources(),
                                com.lanlatro.epark.pub.shangrao.R.drawable.ic_launcher))
                // 设置通知的表头
                .setContentTitle(title)
                // 设置通知的内容
                .setContentText(content)
                // 设置通知栏的滚动消息
                .setTicker(ticker)
                // 设置点击后自动清除
                .setAutoCancel(true)
                // 设置显示风格
                .setStyle(bigTextStyle)
                // 设置默认的声音、震动、呼吸灯等效果
                .setDefaults(Notification.DEFAULT_ALL);

        // 发送通知
        nmc.notify(notificationId, notifyBuilder.build());
    }

    /**
     * Used for type 3 notifications. A tap goes to the feedback detail screen when the message has
     * an id.
     */
    private void showIntentNotification(Context context, PushMessage message, int pushType) {
        NotificationManagerCompat nmc = NotificationManagerCompat.from(context);
        if (!nmc.areNotificationsEnabled()) {
            // 如果用户禁用通知栏则不显示
            return;
        }

        // 构造显示的通知栏ID
        int notificationId = buildNotificationId(pushType);

        // 获取该通知的内容
        String title = getTitle(context, message);
        String content = getContent(context, message);
        String ticker = getTicker(context, message);

        // 构造跳转界面
        PendingIntent fullScreen = PendingIntent.getActivity(context, pushType, new Intent(),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        PendingIntent contentIntent = createContentIntent(context, message);
        if (contentIntent == null) {
            contentIntent = fullScreen;
        }

        // 构造消息通知
        NotificationCompat.Builder notifyBuilder = new NotificationCompat.Builder(context)
                // 设置通知栏的小图标
                .setSmallIcon(com.lanlatro.epark.pub.shangrao.R.drawable.ic_launcher)
                // 设置通知栏的滚动消息
                .setTicker(ticker)
                // 设置通知的表头
                .setContentTitle(title)
                // 设置通知的内容
                .setContentText(content)
                // 设置点击后自动清除
                .setAutoCancel(true)
                // 设置通知消息点击后的跳转界面
                .setContentIntent(contentIntent)
                // 设置默认的声音、震动、呼吸灯等效果
                .setDefaults(Notification.DEFAULT_ALL)
                // 设置优先级
                .setPriority(Notification.PRIORITY_DEFAULT)
                // 设置类别
                .setCategory(Notification.CATEGORY_MESSAGE)
                // 设置隐私
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                // 设置全屏直接显示
                .setFullScreenIntent(fullScreen, true);
        // 发送通知
        nmc.notify(notificationId, notifyBuilder.build());
    }
}
