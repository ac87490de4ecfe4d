/*
 * Holds one page of a paged query: the page number and size asked for, a total count and that
 * page's rows, all set and read through plain accessors with no checks.
 */
package com.renvanor.common.core.bean;

import java.util.List;

/**
 * 分页查询的结果，由BaseFacade.select(record, pageNum, pageSize)返回。
 */
public class PageBean<T> extends BaseBean{
	private static final long serialVersionUID = 1l;
	private int pageNum;
	private int pageSize;
	private int total;
	private List<T> list;

	public int getPageNum() {
		return pageNum;
	}
	public int getPageSize() {
		return pageSize;
	}
	public int getTotal() {
		return total;
	}
	public List<T> getList() {
		return list;
	}
	public void setPageNum(int pageNum) {
		this.pageNum = pageNum;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public void setList(List<T> list) {
		this.list = list;
	}
}
