package com.alrania.base.query;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * A query's conditions, sort order and page, as the client sends it or the code builds it.
 */
@Data
public class QueryFilter<T> {
    private PageBean pageBean = new PageBean();
    private List<QueryField> querys = new ArrayList<>();
    private List<FieldSort> sorter = new ArrayList<>();

    public static <T> QueryFilter<T> build() {
        return new QueryFilter<>();
    }

    public QueryFilter<T> withPage(PageBean pageBean) {
        this.pageBean = pageBean;
        return this;
    }

    public void addFilter(String property, Object value, QueryOP op) {
        addFilter(property, value, op, FieldRelation.AND);
    }

    public void addFilter(String property, Object value, QueryOP op, FieldRelation relation) {
        addFilter(property, value, op, relation, null);
    }

    public void addFilter(String property, Object value, QueryOP op, FieldRelation relation, String group) {
        querys.add(new QueryField(property, value, op, relation, group));
    }

    public void setQuerys(List<QueryField> querys) {
        this.querys = querys == null ? new ArrayList<>() : querys;
    }

    public void setSorter(List<FieldSort> sorter) {
        this.sorter = sorter == null ? new ArrayList<>() : sorter;
    }
}
