/*
 * Keeps exam subjects as a tree and links each subject to positions through a separate
 * subject-position table. createInfo and updateInfo save the subject with the inherited insertTree
 * or updateTree helpers. Only when those return a non-empty id do they call processPositionInfo,
 * which replaces every link row for the subject's id. subjectBindPosition does the same
 * replacement with fewer copied fields. The read methods either query the link table by subject id
 * or load subjects, users or the non-deleted tree through the mapper.
 */
package com.alrania.aqsc.exam.manager.impl;

import com.alrania.aqsc.exam.dao.ExamSubjectInfoDao;
import com.alrania.aqsc.exam.dao.ExamSubjectPosDao;
import com.alrania.aqsc.exam.manager.ExamSubjectInfoManager;
import com.alrania.aqsc.exam.model.ExamSubjectInfo;
import com.alrania.aqsc.exam.model.ExamSubjectPos;
import com.alrania.aqsc.vo.SubjectReqVo;
import com.alrania.aqsc.vo.UserInfoVo;
import com.alrania.base.enums.DelStatusEnum;
import com.alrania.base.manager.impl.BaseManagerImpl;
import com.alrania.base.query.PageBean;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;
import com.alrania.base.util.BeanUtils;
import com.alrania.base.util.StringUtil;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.StringUtils;

/**
 * <pre>
 * 描述：考试科目信息 处理实现类
 * </pre>
 */
@Service

public class ExamSubjectInfoManagerImpl extends BaseManagerImpl<ExamSubjectInfoDao, ExamSubjectInfo> implements ExamSubjectInfoManager {
    private static final Logger log = LoggerFactory.getLogger(ExamSubjectInfoManagerImpl.class);
    /**
     * Link-table DAO used by every binding read and write in this class.
     */
    @Resource
    private ExamSubjectPosDao subjectPosDao;


    @Override
    @Transactional(rollbackFor = Exception.class)
    public void subjectBindPosition(ExamSubjectInfo entity) {
        // All existing links are deleted before inserting, so the call replaces the bindings
        // rather than adding to them; an empty or null list leaves the subject with no links.
        QueryWrapper<ExamSubjectPos> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("subject_id_", entity.getId());
        subjectPosDao.delete(queryWrapper);

        if (CollectionUtils.isEmpty(entity.getPositonVos())) {
            return;
        } else {
            // Each entry becomes one row holding only the position id and subject id, with no
            // blank check, so a repeated position yields repeated rows.
            entity.getPositonVos().forEach(positionVo -> {
                ExamSubjectPos subjectPos = new ExamSubjectPos();
                subjectPos.setPositionId(positionVo.getPositionId());
                subjectPos.setSubjectId(entity.getId());

                subjectPosDao.insert(subjectPos);
            });
        }
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean updateInfo(ExamSubjectInfo t) {
        // The stored row is read first so its current name can be passed to updateTree next to the
        // incoming entity.
        ExamSubjectInfo examSubjectInfo = getBaseMapper().selectById(t.getId());
        String id = updateTree(t, examSubjectInfo.getName());
        // An empty returned id is treated as failure and the link rows are then left unchanged;
        // the rollback rule reverts the tree update and the link rewrite together on any
        // exception.
        if (StringUtil.isEmpty(id)) {
            return false;
        } else {
            //修改绑定关系
            processPositionInfo(t);
            return true;
        }
    }

    @Override
    public List<ExamSubjectPos> findByBindPos(String id) {
        QueryWrapper<ExamSubjectPos> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("subject_id_", id);
        return subjectPosDao.selectList(queryWrapper);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean createInfo(ExamSubjectInfo t) {
        // The link rows are written with the id read from the entity itself, not with the returned
        // value.
        String id = insertTree(t);
        if (StringUtil.isEmpty(id)) {
            return false;
        } else {
            //保存绑定关系
            processPositionInfo(t);
            return true;
        }
    }

    @Override
    public List<ExamSubjectPos> findBySubjectIds(SubjectReqVo t) {
        QueryWrapper<ExamSubjectPos> queryWrapper = new QueryWrapper<>();
        // Matches links for any of the given subject ids in a single query.
        queryWrapper.in("subject_id_", t.getSubjectIds());
        return subjectPosDao.selectList(queryWrapper);
    }

    @Override
    public ExamSubjectInfo findById(String id) {
        ExamSubjectInfo examSubjectInfo = getBaseMapper().selectById(id);
        QueryWrapper<ExamSubjectPos> queryWrapper = new QueryWrapper<>();
        // With a single value this IN acts like an equality match on the subject id.
        queryWrapper.in("subject_id_", id);
        List<ExamSubjectPos> subjectPosList = subjectPosDao.selectList(queryWrapper);

        examSubjectInfo.setPositonVos(subjectPosList);
        return examSubjectInfo;
    }

    @Override
    public PageList<ExamSubjectInfo> findByPage(QueryFilter<ExamSubjectInfo> queryFilter) {
        PageBean pageBean = queryFilter.getPageBean();
        // Paging comes from the filter's page bean, and the conditions come from converting the
        // filter against the entity class.
        IPage<ExamSubjectInfo> result = getBaseMapper().queryPage(convert2IPage(pageBean),
                convert2Wrapper(queryFilter, currentModelClass()));
        return new PageList<>(result);
    }

    @Override
    public List<ExamSubjectInfo> getSubjectList(SubjectReqVo t) {
        QueryWrapper<ExamSubjectInfo> queryWrapper = new QueryWrapper<>();
        queryWrapper.in("id_", t.getSubjectIds());
        return getBaseMapper().selectList(queryWrapper);
    }

    @Override
    public List<UserInfoVo> getSubjectUserList(SubjectReqVo t) {
        List<UserInfoVo> subjectUserList = getBaseMapper().getSubjectUserList(t);
        // Rows are collapsed by user id, and a later row overwrites an earlier one: rows (u1,A),
        // (u2,B), (u1,C) give two users, with u1 holding C. The HashMap does not keep the mapper's
        // order.
        Map<String, UserInfoVo> userInfoVoMap = Maps.newHashMap();
        subjectUserList.forEach(userInfoVo -> {
            userInfoVoMap.put(userInfoVo.getUserId(), userInfoVo);
        });
        List<UserInfoVo> list = Lists.newArrayList();
        userInfoVoMap.forEach((key, value) -> {
            list.add(value);
        });
        return list;
    }

    @Override
    public PageList<ExamSubjectInfo> notSubjectPage(QueryFilter<ExamSubjectInfo> queryFilter) {
        return null;
    }

    @Override
    public boolean importExcel(List<ExamSubjectInfo> list) {
        return false;
    }

    @Override
    public List<ExamSubjectInfo> getTree(ExamSubjectInfo entity) {
        QueryWrapper queryWrapper = new QueryWrapper();
        // Only rows whose delete flag equals the N type are included in the tree.
        queryWrapper.eq("is_dele_", DelStatusEnum.N.getType());
        List<ExamSubjectInfo> list = list(queryWrapper);
        // An empty result returns a new empty list without calling listToTree.
        if (CollectionUtils.isEmpty(list)) {
            return Lists.newArrayList();
        }
        return BeanUtils.listToTree(list);
    }

    /**
     * 保存绑定关系
     *
     * @param t
     */
    private void processPositionInfo(ExamSubjectInfo t) {
        // Same replace-all step as in subjectBindPosition, so each save leaves exactly the current
        // list's links.
        QueryWrapper<ExamSubjectPos> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("subject_id_", t.getId());
        subjectPosDao.delete(queryWrapper);

        if (CollectionUtils.isEmpty(t.getPositonVos())) {
            return;
        } else {
            t.getPositonVos().forEach(positionVo -> {
                // Entries with an empty position id are skipped. Each kept row gets type "1" and
                // copies the position name, code and org id along with the position id.
                if (!StringUtils.isEmpty(positionVo.getPositionId())) {
                    ExamSubjectPos subjectPos = new ExamSubjectPos();
                    subjectPos.setType("1");
                    subjectPos.setPositionName(positionVo.getPositionName());
                    subjectPos.setPositionId(positionVo.getPositionId());
                    subjectPos.setPositionCode(positionVo.getPositionCode());
                    subjectPos.setOrgId(positionVo.getOrgId());
                    subjectPos.setSubjectId(t.getId());
                    subjectPosDao.insert(subjectPos);
                }
            });
        }
    }

}
