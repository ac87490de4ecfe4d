package com.renvanor.common.core.facade;

import com.renvanor.common.core.bean.PageBean;

import java.util.List;

/**
 * 基础facade接口
 */
public interface BaseFacade<T> {

  /**
   * 插入一条记录
   * @param record 插入记录
   * @return
   */
  public int insert(T record);

  /**
   * 根据id更新一条记录
   * @param record
   * @return
   */
  public int update(T record);

  /**
   * 根据查询条件得到记录
   * @param record
   * @return
   */
  public List<T> select(T record);

  /**
   * 根据记录id来查询
   * @param id
   * @return
   */
  public T select(Integer id);
  
	/**
	 * 分页查询
	 * 
	 * @param pageNum
	 */
  PageBean<T> select(T record, int pageNum, int pageSize);

  /**
   * 根据条件来删除
   * @param record
   * @return
   */
  public int delete(T record);


  /**
   * 根据id来删除
   * @param id
   * @return
   */
  public int delete(Integer id);
  
  /**
   * 根据条件查询记录总数
   * @param record
   * @return
   */
  public int total(T record);
  
}
