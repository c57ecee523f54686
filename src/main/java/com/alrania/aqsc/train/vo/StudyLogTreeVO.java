/*
 * Tree node of study progress that carries a status code and seconds studied against total
 * seconds, and holds child nodes of its own type through the Tree accessors.
 */
package com.alrania.aqsc.train.vo;

import com.alrania.base.entity.BaseTreeModel;
import com.alrania.base.model.Tree;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.google.common.collect.Lists;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

/**
 * @description: 学习树形结构
 **/
@Data
@EqualsAndHashCode(callSuper = true)
public class StudyLogTreeVO extends BaseTreeModel<StudyLogTreeVO> implements Tree {

    @ApiModelProperty("学习状态 0未开始 1学习中 2未完成 3已完成")
    private Integer status;

    @ApiModelProperty("已学课时，单位（秒")
    private Long studyTime;

    @ApiModelProperty("总时长，单位（秒）")
    private Long totalTime;

    /**
     * Starts as an empty list, so getChildren returns null only if setChildren was given null;
     * NON_EMPTY leaves it out of JSON for leaf nodes.
     */
    @JsonInclude(JsonInclude.Include.NON_EMPTY)
    protected List<StudyLogTreeVO> children = Lists.newArrayList();

    @Override
    public String getText() {
        // The node supplies no display text.
        return null;
    }

    @Override
    public List getChildren() {
        return this.children;
    }

    @Override
    public void setChildren(List list) {
        this.children = list;
    }


    @Override
    public void setIsParent(String isParent) {
        this.parentId = parentId;
    }
}
