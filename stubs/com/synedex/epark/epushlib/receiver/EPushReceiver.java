/*
 * Stand-in for the push bridge library's receiver (com.synedex.epark.epushlib, not to be had):
 * takes the message broadcast of com.synedex.pushlib.pushcore.EcarPushClient
 * ("push_message_content": the message JSON, its "_extra" already an object) and hands it to the
 * listener as a PushMessage: title "_title", content "_content", type and id from "_extra"
 * ("type", "id").
 */
package com.synedex.epark.epushlib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.synedex.epark.epushlib.model.PushMessage;

public class EPushReceiver extends BroadcastReceiver {

    public interface OnPushMessageListener {
        void onPushMessage(@NonNull PushMessage message);
    }

    private OnPushMessageListener listener;

    public void setOnPushMessageListener(OnPushMessageListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String content = intent.getStringExtra("push_message_content");
        if (content == null || listener == null) return;
        JsonObject json = new JsonParser().parse(content).getAsJsonObject();
        PushMessage message = new PushMessage();
        message.setTitle(string(json.get("_title")));
        message.setContent(string(json.get("_content")));
        JsonElement extra = json.get("_extra");
        if (extra != null && extra.isJsonObject()) {
            JsonObject extras = extra.getAsJsonObject();
            JsonElement type = extras.get("type");
            if (type != null && type.isJsonPrimitive()) message.setType(type.getAsInt());
            message.setId(string(extras.get("id")));
        }
        listener.onPushMessage(message);
    }

    private static String string(JsonElement element) {
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }
}
