/*
 * Mapper for practice subjects: besides BaseMapper CRUD it resolves positions and users tied to
 * subjects, turns position names into ids, counts matching subjects, and pages subjects through a
 * QueryWrapper bound as ew.
 */
package com.alrania.aqsc.exam.dao;

import com.alibaba.fastjson.JSONObject;
import com.alrania.aqsc.exam.model.ExamSubjectInfo;
import com.alrania.aqsc.exam.model.ExamSubjectPos;
import com.alrania.aqsc.vo.PositionVo;
import com.alrania.aqsc.vo.SubjectReqVo;
import com.alrania.aqsc.vo.UserInfoVo;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.core.metadata.IPage;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <pre>
 * 描述：练习科目管理页面DAO接口
 * </pre>
 */
public interface ExamSubjectInfoDao extends BaseMapper<ExamSubjectInfo> {

    /**
     * 根据majorIds查询科目
     *
     * @param vo
     * @return
     */
    List<ExamSubjectInfo> findByMajorIds(@Param("vo") SubjectReqVo vo);
    
    List<PositionVo> getPositionInfo(@Param("id")String id);
    
    /**
     * The whole request object is bound as vo, so the statement reads vo.field.
     */
    List<UserInfoVo> getSubjectUserList(@Param("vo")SubjectReqVo vo);
    
    String getuserTypeId(String id);
    
    /**
     * Returns ids for the given position names, the same kind of list getSubjectCount takes as
     * positionIds.
     */
    List<String> getPositionIds(@Param("names")List<String> names);
    
    /**
     * Returns a count instead of rows, so 0 means no subject matched the given name, positions and
     * id.
     */
    int getSubjectCount(@Param("name")String name,@Param("positionIds")List<String> positionIds,@Param("id")String id);
    
    /**
     * Returns loose JSONObject rows rather than typed entities, keyed by whatever columns the
     * statement selects.
     */
    List<JSONObject> getSubjectList(@Param("vo")ExamSubjectInfo  examSubjectInfo);

    /**
     * 查找职务
     *
     * @param orgId 组织ID
     * @param positonNames 职务名称
     *
     * @return 职务ID
     */
    String getPositionId(@Param("orgId")String orgId,@Param("positonNames")String positonNames);

    /**
     * 查询未绑定人员的科目
     *
     * @param page
     * @param ew
     *
     * @return
     */
    IPage<ExamSubjectInfo> queryPage(IPage<ExamSubjectInfo> page, @Param("ew")QueryWrapper<ExamSubjectInfo> ew);
    
    /**
     * Takes no arguments, so no filter is applied from this side.
     */
    List<ExamSubjectPos> getSubjectPositions();
}
