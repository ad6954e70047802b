/*
 * Holds push-client connection and login settings in one shared instance. Host, port, user name,
 * password, system name and login name are written through SPHelper under fixed keys and read back
 * on every getter call, so no copy is cached here. SPHelper is initialised with the context in the
 * constructor. Setters return this so calls can be chained.
 */
package com.synedex.pushlib.pushcore;

import android.content.Context;

import com.synedex.pushlib.provider.SPHelper;

public class ClientConfig {
	/**
	 * Keys under which each setting is stored through SPHelper.
	 */
	private static final String spEcarPushHost = "spEcarPushHost";
	private static final String spEcarPushPort = "spEcarPushPort";
	private static final String spEcarPushUserName = "spEcarPushUserName";
	private static final String spEcarPushUserPwd = "spEcarPushUserPwd";
	private static final String spEcarPushSysName = "spEcarPushSysName";
	private static final String spEcarPushLoginName = "spEcarPushLoginName";
	private String clientVersion = "v1.0";
	/**
	 * Kept only in this field and not written through SPHelper, unlike most settings here.
	 */
	private Boolean enableDebug = false;
	public ClientConfig(Context ctx){
		SPHelper.getInstance().init(ctx);
	}
	private static ClientConfig instance = null;
	/**
	 * Only the first call's context is used. Later calls return the existing instance and ignore
	 * ctx.
	 */
	public static ClientConfig build(Context ctx) {
		if(instance == null) {
			synchronized (ClientConfig.class) {
				if(instance == null) {
					instance = new ClientConfig(ctx);
				}
			}
		}
		return instance;
	}
	/**
	 * Null, or a value of any other type, matches no branch and is not saved, so the earlier
	 * stored value stays.
	 */
	private void saveSp(String key,Object value){
		if(value instanceof Integer){
			SPHelper.getInstance().save(key,(Integer)value);
		}else if(value instanceof String){
			SPHelper.getInstance().save(key,(String)value);
		}else if(value instanceof Boolean) {
			SPHelper.getInstance().save(key,(Boolean)value);
		}else if(value instanceof Long) {
			SPHelper.getInstance().save(key,(Long)value);
		}
	}
	public String getServerHost() {
		// Returns "" until a host has been saved.
		return SPHelper.getInstance().getString(spEcarPushHost,"");
	}
	public ClientConfig setServerHost(String serverHost) {
		saveSp(spEcarPushHost, serverHost);
		return this;
	}
	public int getServerPort() {
		// Falls back to 7000 until a port is saved.
		return SPHelper.getInstance().getInt(spEcarPushPort,7000);
	}
	public ClientConfig setServerPort(int port) {
		saveSp(spEcarPushPort, port);
		return this;
	}
	public String getClientVersion() {
		return clientVersion;
	}
	
	public String getUserName() {
		return SPHelper.getInstance().getString(spEcarPushUserName,"");
	}
	public ClientConfig setUserName(String usrName) {
		saveSp(spEcarPushUserName, usrName);
		return this;
	}
	public String getUserPassword() {
		return  SPHelper.getInstance().getString(spEcarPushUserPwd,"");
	}
	public ClientConfig setUserPassword(String pwd) {
		saveSp(spEcarPushUserPwd, pwd);
		return this;
	}
	public Boolean getEnableDebug() {
		return enableDebug;
	}
	public ClientConfig setEnableDebug(Boolean enableDebug) {
		this.enableDebug = enableDebug;
		return this;
	}
	
	public String getSysName() {
		return SPHelper.getInstance().getString(spEcarPushSysName,"");
	}
	public ClientConfig setSysName(String sysName) {
		saveSp(spEcarPushSysName, sysName);
		return this;
	}
	
	public String getUserLoginName() {
		return SPHelper.getInstance().getString(spEcarPushLoginName,"");
	}
	public ClientConfig setUserLoginName(String loginName) {
		saveSp(spEcarPushLoginName, loginName);
		return this;
	}
}
