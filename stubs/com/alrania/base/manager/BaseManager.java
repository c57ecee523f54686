package com.alrania.base.manager;

import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;
import com.baomidou.mybatisplus.extension.service.IService;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The operations every manager offers beside MyBatis-Plus' own.
 */
public interface BaseManager<T> extends IService<T> {

    PageList<T> query(QueryFilter<T> queryFilter);

    T get(Serializable id);

    void create(T t);

    void update(T t);

    void remove(Serializable id);

    List<T> getAll();

    /** max(sn_) + 1 over the rows matching each column = value of params; 1 when none. */
    int getNextSequence(Map<String, Object> params);

    /** Sets sn_ of each row whose key is a map key to the map value. */
    void updateSequence(Map<String, Integer> params);
}
