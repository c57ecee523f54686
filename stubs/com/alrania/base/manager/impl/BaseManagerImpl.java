package com.alrania.base.manager.impl;

import com.alrania.base.exception.BaseException;
import com.alrania.base.manager.BaseManager;
import com.alrania.base.query.Direction;
import com.alrania.base.query.FieldRelation;
import com.alrania.base.query.FieldSort;
import com.alrania.base.query.PageBean;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryField;
import com.alrania.base.query.QueryFilter;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.core.metadata.TableInfo;
import com.baomidou.mybatisplus.core.metadata.TableInfoHelper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.ReflectionKit;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * The managers' common implementation: QueryFilter queries, sequences and tree nodes.
 */
public class BaseManagerImpl<M extends BaseMapper<T>, T> extends ServiceImpl<M, T> implements BaseManager<T> {

    private static final Pattern COLUMN = Pattern.compile("[A-Za-z0-9_.]+");

    private static final String FULL_ID = "fullId";

    @Override
    public PageList<T> query(QueryFilter<T> queryFilter) {
        return new PageList<>(baseMapper.selectPage(convert2IPage(queryFilter.getPageBean()),
                convert2Wrapper(queryFilter, currentModelClass())));
    }

    @Override
    public T get(Serializable id) {
        return getById(id);
    }

    @Override
    public void create(T t) {
        save(t);
    }

    @Override
    public void update(T t) {
        updateById(t);
    }

    @Override
    public void remove(Serializable id) {
        removeById(id);
    }

    @Override
    public List<T> getAll() {
        return list();
    }

    @Override
    public int getNextSequence(Map<String, Object> params) {
        QueryWrapper<T> wrapper = new QueryWrapper<>();
        wrapper.select("max(sn_) as sn_");
        if (params != null) {
            params.forEach((column, value) -> wrapper.eq(column(column, currentModelClass()), value));
        }
        List<Object> max = baseMapper.selectObjs(wrapper);
        return max.isEmpty() || max.get(0) == null ? 1 : Integer.parseInt(max.get(0).toString()) + 1;
    }

    @Override
    public void updateSequence(Map<String, Integer> params) {
        String key = TableInfoHelper.getTableInfo(currentModelClass()).getKeyColumn();
        params.forEach((id, sn) -> update(new UpdateWrapper<T>().set("sn_", sn).eq(key, id)));
    }

    /** Saves a tree node, giving it an id when it has none; returns the id, or "" on failure. */
    public String insertTree(T t) {
        TableInfo info = TableInfoHelper.getTableInfo(currentModelClass());
        Object id = ReflectionKit.getFieldValue(t, info.getKeyProperty());
        if (id == null || StringUtils.isEmpty(id.toString())) {
            id = IdWorker.getIdStr();
            setField(t, info.getKeyProperty(), id);
        }
        setFullId(t, info, id);
        return save(t) ? id.toString() : "";
    }

    /**
     * Updates a tree node by id; returns the id, or "" on failure. When the node is given a parent
     * and keeps a fullId, its fullId and those of its descendants follow the new parent.
     */
    public String updateTree(T t, String oldName) {
        TableInfo info = TableInfoHelper.getTableInfo(currentModelClass());
        Object id = ReflectionKit.getFieldValue(t, info.getKeyProperty());
        String fullId = ReflectionKit.getFieldValue(t, "parentId") == null ? null : setFullId(t, info, id);
        T old = fullId == null ? null : getById((Serializable) id);
        String oldFullId = old == null ? null : (String) ReflectionKit.getFieldValue(old, FULL_ID);
        if (!updateById(t)) {
            return "";
        }
        if (StringUtils.isNotEmpty(oldFullId) && !oldFullId.equals(fullId)) {
            String column = column(FULL_ID, currentModelClass());
            for (T child : list(new QueryWrapper<T>().likeRight(column, oldFullId + "."))) {
                String childFullId = (String) ReflectionKit.getFieldValue(child, FULL_ID);
                update(new UpdateWrapper<T>().set(column, fullId + childFullId.substring(oldFullId.length()))
                        .eq(info.getKeyColumn(), ReflectionKit.getFieldValue(child, info.getKeyProperty())));
            }
        }
        return String.valueOf(id);
    }

    /**
     * For nodes with a fullId column: sets fullId to the parent's fullId + "." + id (the id alone
     * for a node without a stored parent) and returns it; null when the entity has no fullId.
     */
    private String setFullId(T t, TableInfo info, Object id) {
        if (info.getFieldList().stream().noneMatch(f -> FULL_ID.equals(f.getProperty()))) {
            return null;
        }
        Object parentId = ReflectionKit.getFieldValue(t, "parentId");
        T parent = parentId == null ? null : getById(parentId.toString());
        String parentFullId = parent == null ? null : (String) ReflectionKit.getFieldValue(parent, FULL_ID);
        String fullId = StringUtils.isEmpty(parentFullId) ? id.toString() : parentFullId + "." + id;
        setField(t, FULL_ID, fullId);
        return fullId;
    }

    private void setField(T t, String property, Object value) {
        try {
            java.lang.reflect.Field field = ReflectionKit.getFieldMap(t.getClass()).get(property);
            field.setAccessible(true);
            field.set(t, value);
        } catch (IllegalAccessException e) {
            throw new BaseException(e.getMessage());
        }
    }

    protected IPage<T> convert2IPage(PageBean pageBean) {
        PageBean bean = pageBean == null ? new PageBean() : pageBean;
        return new Page<>(bean.getPage(), bean.getPageSize());
    }

    /**
     * Ungrouped conditions are ANDed; conditions sharing a group form one parenthesised block,
     * joined inside by their relation, and the block is ANDed with the rest.
     */
    protected QueryWrapper<T> convert2Wrapper(QueryFilter<T> filter, Class<T> entityClass) {
        QueryWrapper<T> wrapper = new QueryWrapper<>();
        Map<String, List<QueryField>> groups = new LinkedHashMap<>();
        for (QueryField field : filter.getQuerys()) {
            if (StringUtils.isEmpty(field.getGroup())) {
                condition(wrapper, field, entityClass);
            } else {
                groups.computeIfAbsent(field.getGroup(), g -> new ArrayList<>()).add(field);
            }
        }
        groups.values().forEach(fields -> wrapper.and(block -> {
            for (int i = 0; i < fields.size(); i++) {
                if (i > 0 && fields.get(i).getRelation() == FieldRelation.OR) {
                    block.or();
                }
                condition(block, fields.get(i), entityClass);
            }
        }));
        for (FieldSort sort : filter.getSorter()) {
            wrapper.orderBy(true, sort.getDirection() != Direction.DESC, column(sort.getProperty(), entityClass));
        }
        return wrapper;
    }

    private void condition(QueryWrapper<T> wrapper, QueryField field, Class<T> entityClass) {
        String column = column(field.getProperty(), entityClass);
        Object value = field.getValue() instanceof Character ? field.getValue().toString() : field.getValue();
        switch (field.getOperation()) {
            case NOT_EQUAL:
                wrapper.ne(column, value);
                break;
            case LIKE:
                wrapper.like(column, value);
                break;
            case LESS:
                wrapper.lt(column, value);
                break;
            case GREAT:
                wrapper.gt(column, value);
                break;
            case GREAT_EQUAL:
                wrapper.ge(column, value);
                break;
            case IN:
                Collection<?> values = values(value);
                if (values.isEmpty()) {
                    wrapper.apply("1 = 0");
                } else {
                    wrapper.in(column, values);
                }
                break;
            default:
                wrapper.eq(column, value);
        }
    }

    private static Collection<?> values(Object value) {
        if (value instanceof Collection) {
            return (Collection<?>) value;
        }
        List<Object> list = new ArrayList<>();
        if (value != null && value.getClass().isArray()) {
            for (int i = 0; i < Array.getLength(value); i++) {
                list.add(Array.get(value, i));
            }
        } else if (value != null && StringUtils.isNotEmpty(value.toString())) {
            list.addAll(Arrays.asList(value.toString().split(",")));
        }
        return list;
    }

    /** An entity property becomes its column; anything else must be a plain column name. */
    private static String column(String property, Class<?> entityClass) {
        TableInfo info = entityClass == null ? null : TableInfoHelper.getTableInfo(entityClass);
        if (info != null) {
            if (property.equals(info.getKeyProperty())) {
                return info.getKeyColumn();
            }
            String column = info.getFieldList().stream().filter(f -> f.getProperty().equals(property))
                    .map(f -> f.getColumn()).findFirst().orElse(null);
            if (column != null) {
                return column;
            }
        }
        if (property == null || !COLUMN.matcher(property).matches()) {
            throw new BaseException("非法的查询字段：" + property);
        }
        return property;
    }
}
