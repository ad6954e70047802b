/*
 * Receives incoming SMS broadcasts and pulls a six-digit verification code out of each message
 * part. Every PDU is decoded, scanned by extractCode and handed to the code listener.
 * registerSmsListener registers this receiver at top priority and installs a listener that writes
 * non-empty codes into the given EditText.
 */
package com.lanlatro.epark.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsMessage;
import android.text.TextUtils;
import android.widget.EditText;

import com.lanlatro.epark.util.ToastUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/***
 * 监听短信广播
 * 
 */
public class SMSBroadcastReceiver extends BroadcastReceiver {

	public static final String SMS_RECEIVED_ACTION = "android.provider.Telephony.SMS_RECEIVED";

	private CodeListener codeListener;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(SMS_RECEIVED_ACTION)) {
			String message_body = null;
			if (intent.getExtras() != null) {
				Object[] pdusobj = (Object[]) intent.getExtras().get("pdus");
				if (pdusobj != null){
					// Multi-part messages are handled one PDU at a time, so the listener runs once
					// per part, with an empty code for any part that lacks a six-digit run.
					for (Object aPdusobj : pdusobj) {
						SmsMessage sms = SmsMessage.createFromPdu((byte[]) aPdusobj);
						message_body = sms.getDisplayMessageBody();
						String code = extractCode(message_body);
						codeListener.onCodeReceived(code);
					}
				}
			}
		}

	}

	private String extractCode(String sms) {
		String code = "";
		try {
			// \\d* also matches empty strings between characters, and its greedy runs mean only a
			// run of exactly six digits counts. In "code 123456" the scan returns 123456, while an
			// eight-digit run is skipped and yields "" if nothing else fits.
			Pattern p = Pattern.compile("\\d*");
			Matcher matcher = p.matcher(sms);
			while (matcher.find()) {
				if (matcher.group() != null && matcher.group().length() == 6) {
					code = matcher.group();
					return code;
				}
			}
		} catch (Exception e) {

		}
		// Reached with "" when no run has six digits or the scan threw, for example on a null
		// body.
		return code;
	}

	public interface CodeListener {
		void onCodeReceived(String code);
	}

	public void setCodeListener(CodeListener codeListener) {
		this.codeListener = codeListener;
	}

	public void registerSmsListener(final Context context, final EditText editText) {
		IntentFilter filter = new IntentFilter(SMS_RECEIVED_ACTION);
		// The highest priority puts this receiver ahead of lower-priority receivers of the same
		// broadcast; it stays registered until the caller unregisters it from the same context.
		filter.setPriority(Integer.MAX_VALUE);
		context.registerReceiver(SMSBroadcastReceiver.this, filter);
		setCodeListener(new CodeListener() {
			@Override
			public void onCodeReceived(String code) {
				try {
					if (context != null && editText != null && !TextUtils.isEmpty(code)) {
						editText.setText(code);
					}
				} catch (Exception e) {
					ToastUtil.show("验证码自动填入异常");
				}
			}
		});
	}
}
