package com.alrania.base.model;

import java.util.List;

/**
 * A node that BeanUtils.listToTree links by id and parentId.
 */
public interface Tree {
    String getId();

    String getParentId();

    String getText();

    @SuppressWarnings("rawtypes")
    List getChildren();

    @SuppressWarnings("rawtypes")
    void setChildren(List list);

    void setIsParent(String isParent);
}
