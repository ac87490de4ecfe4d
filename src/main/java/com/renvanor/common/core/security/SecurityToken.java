/*
 * Holds a token id, user id, user name, CUID and a nested permission map as plain mutable
 * properties with no checks on any value; SecurityTokenPool stores these objects against a string
 * key.
 */
package com.renvanor.common.core.security;

import java.io.Serializable;
import java.util.Map;

public class SecurityToken implements Serializable{
	private static final long serialVersionUID = -5357428217292553185L;
	private String tokenId;
	private String userId;
	private String userName;
	private String CUID;
	
	public String getCUID() {
		return CUID;
	}
	public void setCUID(String cUID) {
		CUID = cUID;
	}

	/**
	 * The setter stores this map reference and the getter returns it as is, so every holder of
	 * this token shares one map.
	 */
	private Map<String, Map<String,String[]>> permission;

	public String getTokenId() {
		return tokenId;
	}
	public String getUserId() {
		return userId;
	}
	public String getUserName() {
		return userName;
	}
	public  Map<String,  Map<String, String[]>> getPermission() {
		return permission;
	}
	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	public void setPermission(Map<String,  Map<String, String[]>> permission) {
		this.permission = permission;
	}
	
}
