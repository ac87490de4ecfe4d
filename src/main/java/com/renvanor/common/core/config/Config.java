/*
 * Holds two static xtoken settings shared by every caller in the class loader: an expiry value
 * with default 1800 and a maximum size with default 10000. Setters can replace them at runtime.
 * Class initialization also loads properties/ph_config.properties from the classpath through
 * PermissionUtil's class loader.
 */
package com.renvanor.common.core.config;

import com.renvanor.common.core.security.PermissionUtil;

import java.io.IOException;
import java.util.Properties;

/**
 *requset的配置
 */
public class Config {
	
	/**
	 * xtoken过期时间
	 */
	private static long securityTokenExpiresDate = 1800L;
	
	/**
	 * xtoken的最大容量
	 */
	private static long securityTokenMaxSize = 10000L;
	
	//初始化ph_config
	static{
		Properties properties = new Properties();
		// A missing resource makes getResourceAsStream return null, so Properties.load throws
		// NullPointerException. The IOException catch does not handle that, so initializing Config
		// fails and no getter or setter can be used.
		try{
			//注意此properties的加载方式,如果文件不存在将会报错
			properties.load(PermissionUtil.class.getClassLoader().getResourceAsStream("properties/ph_config.properties"));
		}catch(IOException e){
			// A read error is only printed, and the defaults stay in effect.
			e.printStackTrace();
		}
		
	}

	/**
	 * @return the securityTokenExpiresDate
	 */
	public static long getSecurityTokenExpiresDate() {
		return securityTokenExpiresDate;
	}

	/**
	 * @param securityTokenExpiresDate the securityTokenExpiresDate to set
	 */
	public static void setSecurityTokenExpiresDate(long securityTokenExpiresDate) {
		Config.securityTokenExpiresDate = securityTokenExpiresDate;
	}

	/**
	 * @return the securityTokenMaxSize
	 */
	public static long getSecurityTokenMaxSize() {
		return securityTokenMaxSize;
	}

	/**
	 * @param securityTokenMaxSize the securityTokenMaxSize to set
	 */
	public static void setSecurityTokenMaxSize(long securityTokenMaxSize) {
		Config.securityTokenMaxSize = securityTokenMaxSize;
	}
	
}
