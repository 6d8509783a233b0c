/*
 * Receives JPush broadcasts and branches on the intent action, logging each one. A received
 * notification forwards its alert text as a Message to the application's static handler. An opened
 * notification launches WebViewActivity with the detailUrl taken from the JSON in the EXTRA field.
 * Two helpers turn extras into log text, and only printBundles also copies EXTRA's keys into the
 * map field. Every step runs inside one try, so any exception is logged and the rest of that call
 * is skipped.
 */
package com.lanvavel.tianjinaccessibility.base.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.orhanobut.logger.Logger;
import com.lanvavel.tianjinaccessibility.TianjinAccessibilityApplication;
import com.lanvavel.tianjinaccessibility.pages.activity.WebViewActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JIGUANG-Example";
	/**
	 * Filled only by printBundles, and entries persist for the life of this receiver instance.
	 */
	private Map<String, String> map = new HashMap<String, String>();
	@Override
	public void onReceive(Context context, Intent intent) {
		// Any exception, such as missing extras or a malformed EXTRA, is caught and logged, so
		// the rest of that branch is skipped.
		try{
			Bundle bundle = intent.getExtras();
			// printBundle runs before the action is checked, so a null bundle throws here and no
			// branch is reached.
			Logger.d("[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

			if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
				String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
				Logger.d("[MyReceiver] 接收Registration Id : " + regId);

			} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
				Logger.d("[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
			} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
				Logger.d("[MyReceiver]" + bundle.getString("cn.jpush.android.ALERT"));
				String info = bundle.getString("cn.jpush.android.ALERT");
				// Message.obj carries the alert string, which may be null if the extra is absent.
				// The handler receives it asynchronously on its own thread.
				Message msg=new Message();
				msg.obj=info;
				TianjinAccessibilityApplication.mHandler.sendMessage(msg);
				processCustomMessage(context, bundle);
				Logger.d("[MyReceiver] 接收到推送下来的通知");
				// getInt returns 0 when the key is missing.
				int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
				Logger.d("[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
			} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
				Logger.d("[MyReceiver] 用户点击打开了通知");

				//打开自定义的Activity

				Intent i = new Intent(context, WebViewActivity.class);
				// All push extras are copied, and "url" is added on top of them.
				i.putExtras(bundle);
				// NEW_TASK is required because a receiver's Context is not an Activity. CLEAR_TOP
				// removes activities above an existing WebViewActivity in the task.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				String content=bundle.getString("cn.jpush.android.EXTRA");
				JsonParser parser=new JsonParser();
				JsonElement element=parser.parse(content);
				// EXTRA must be a JSON object with a string field detailUrl, such as
				// {"detailUrl":"x"}. A missing field makes get return null, and the exception is
				// caught, so no activity starts.
				String url=element.getAsJsonObject().get("detailUrl").getAsString();
				i.putExtra("url",url );
				context.startActivity(i);
			} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
				Logger.d("[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

			} else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
				// Defaults to false when the extra is absent.
				boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
				Logger.w("[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
			} else {
				Logger.d("[MyReceiver] Unhandled intent - " + intent.getAction());
			}
		}catch (Exception e){
			Logger.e(e, "[MyReceiver] " + intent.getAction());
		}

	}

	// 打印所有的 intent extra 数据
	private String printBundles(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		// NOTIFICATION_ID and CONNECTION_CHANGE are read with their own types because they are int
		// and boolean extras.
		for (String key : bundle.keySet()) {
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")){
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if(key.equals("cn.jpush.android.EXTRA")){
				if (bundle.getString("cn.jpush.android.EXTRA").isEmpty()) {
					Log.e(TAG, "This message has no Extra data");
					continue;
				}

				try {
					JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					Iterator<String> it =  json.keys();
					while (it.hasNext()) {
						String myKey = it.next().toString();
						sb.append("\nkey:" + key + ", value: [" +
								myKey + " - " +json.optString(myKey) + "]");
						map.put(myKey, json.optString(myKey));
					}
				} catch (JSONException e) {
					Log.e(TAG, "Get message extra JSON error!");
				}

			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}


	/**
	 * Static and side-effect free. Keys other than the three special ones print through
	 * bundle.get, so any value type is shown by its toString.
	 */
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")){
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if(key.equals("cn.jpush.android.EXTRA")){
				// TextUtils.isEmpty treats null and "" alike, so a missing EXTRA is skipped with a
				// log line and no exception.
				if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
					Logger.i(TAG, "This message has no Extra data");
					continue;
				}

				try {
					JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					Iterator<String> it =  json.keys();
					while (it.hasNext()) {
						String myKey = it.next();
						// An EXTRA of {"a":"1"} adds the line "key:cn.jpush.android.EXTRA, value:
						// [a - 1]". optString gives "" for values that cannot be read.
						sb.append("\nkey:" + key + ", value: [" +
								myKey + " - " +json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					// Malformed JSON only logs an error, and the loop goes on with the remaining
					// keys.
					Logger.e(TAG, "Get message extra JSON error!");
				}

			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.get(key));
			}
		}
		return sb.toString();
	}

	private void processCustomMessage(Context context, Bundle bundle) {
		String message=bundle.getString("cn.jpush.android.MESSAGE");
		String body=bundle.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");
		String extras = bundle.getString("cn.jpush.android.EXTRA");
		String title=bundle.getString("cn.jpush.android.TITLE");
		String alert=bundle.getString("cn.jpush.android.ALERT");
		Object object=bundle.get("cn.jpush.android.EXTRA");
		Intent msgIntent = new Intent();


	}
}
