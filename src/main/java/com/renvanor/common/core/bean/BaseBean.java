/*
 * Base class for beans, making each subclass Serializable with serialVersionUID 1.
 */
package com.renvanor.common.core.bean;

import java.io.Serializable;

/**
 * 此类主要是系统各种bean的基类实现。
 * 每个bean都会实现此序列化接口，所以此类作为系所有bean的基类。
 */
public class BaseBean  implements Serializable{
	private static final long serialVersionUID = 1l;
}
