/*
 * Maintains a tree of freshman subject nodes and their type "2" organization/position links.
 * Create and update first write the node through the inherited insertTree/updateTree. Only if that
 * yields a non-empty id do they rebuild the links in processPositionInfo, all inside one
 * transaction so any exception rolls both back. findById reads the links back and splits them by
 * whether a position id is set, mirroring how processPositionInfo built them from its two input
 * lists. getTree returns the non-deleted nodes shaped into a tree by BeanUtils.listToTree.
 */
package com.alrania.aqsc.exam.manager.impl;

import com.alrania.aqsc.exam.dao.ExamFreshmanSubjectDao;
import com.alrania.aqsc.exam.dao.ExamSubjectPosDao;
import com.alrania.aqsc.exam.manager.ExamFreshmanSubjectManager;
import com.alrania.aqsc.exam.model.ExamFreshmanSubject;
import com.alrania.aqsc.exam.model.ExamSubjectPos;
import com.alrania.base.enums.DelStatusEnum;
import com.alrania.base.manager.impl.BaseManagerImpl;
import com.alrania.base.util.BeanUtils;
import com.alrania.base.util.StringUtil;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * 题库结构 业务实现类
 */
@Service
public class ExamFreshmanSubjectManagerImpl extends BaseManagerImpl<ExamFreshmanSubjectDao, ExamFreshmanSubject> implements ExamFreshmanSubjectManager {

    /**
     * DAO for the subject-position link rows; every query in this class filters it on type_ "2".
     */
    @Resource
    private ExamSubjectPosDao subjectPosDao;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean updateInfo(ExamFreshmanSubject t) {
        // The stored row is read before the write so its current name can be passed to updateTree
        // alongside the new values.
        ExamFreshmanSubject oldSubject = baseMapper.selectById(t.getId());
        String id = updateTree(t, oldSubject.getName());
        if (!StringUtil.isEmpty(id)) {
            processPositionInfo(t);
            return true;
        }
        return false;
    }

    @Override
    public ExamFreshmanSubject findById(String id) {
        ExamFreshmanSubject examSubjectInfo = baseMapper.selectById(id);
        QueryWrapper<ExamSubjectPos> queryWrapper = new QueryWrapper();
        queryWrapper.eq("subject_id_", id);
        queryWrapper.eq("type_", "2");
        List<ExamSubjectPos> subjectPosList = subjectPosDao.selectList(queryWrapper);
        // Links without a position id are org-only entries and go to positonVos, while those with
        // one go to orgPostPositionVos, so the two lists together hold every type "2" row of the
        // subject.
        examSubjectInfo.setPositonVos(subjectPosList.stream().filter(examSubjectPos -> StringUtil.isEmpty(examSubjectPos.getPositionId())).collect(Collectors.toList()));
        examSubjectInfo.setOrgPostPositionVos(subjectPosList.stream().filter(examSubjectPos -> StringUtil.isNotEmpty(examSubjectPos.getPositionId())).collect(Collectors.toList()));
        return examSubjectInfo;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public boolean createInfo(ExamFreshmanSubject t) {

        String id = insertTree(t);
        if (!StringUtil.isEmpty(id)) {
            processPositionInfo(t);
            return true;
        }
        return false;
    }

    /**
     * Replace-all semantics: existing type "2" links for t are deleted, then one row per input
     * entry is inserted, so passing both lists empty clears every link.
     */
    private void processPositionInfo(ExamFreshmanSubject t) {
        QueryWrapper<ExamSubjectPos> queryWrapper = new QueryWrapper();
        queryWrapper.eq("subject_id_", t.getId());
        queryWrapper.eq("type_", "2");
        // Deleting first keeps repeated saves from piling up duplicate links; rows of other types
        // for the same subject are not touched.
        subjectPosDao.delete(queryWrapper);
        // Either list may be empty on its own; orgPostPositionVos is saved even without positonVos.
        List<ExamSubjectPos> positionVos = new ArrayList<>();
        if (!CollectionUtils.isEmpty(t.getPositonVos())) {
            t.getPositonVos().forEach(positionVo -> {
                ExamSubjectPos subjectPos = new ExamSubjectPos();
                subjectPos.setType("2");
                // Org-only entries carry just the org id and subject id, leaving the position
                // fields unset, which is what lets findById put them back into positonVos.
                subjectPos.setOrgId(positionVo.getOrgId());
                subjectPos.setSubjectId(t.getId());
                positionVos.add(subjectPos);
            });
        }
        if (!CollectionUtils.isEmpty(t.getOrgPostPositionVos())) {
            t.getOrgPostPositionVos().forEach(positionVo -> {
                ExamSubjectPos subjectPos = new ExamSubjectPos();
                subjectPos.setType("2");
                subjectPos.setOrgName(positionVo.getOrgName());
                subjectPos.setOrgId(positionVo.getOrgId());
                subjectPos.setPositionId(positionVo.getPositionId());
                subjectPos.setPositionCode(positionVo.getPositionCode());
                subjectPos.setPositionName(positionVo.getPositionName());
                subjectPos.setSubjectId(t.getId());
                positionVos.add(subjectPos);
            });
        }
        // Rows are inserted one by one, for example 2 org entries plus 3 org-position entries give
        // 5 inserts.
        positionVos.forEach(positionVo -> {
            subjectPosDao.insert(positionVo);
        });


    }

    @Override
    public List<ExamFreshmanSubject> getTree(ExamFreshmanSubject entity) {
        QueryWrapper<ExamFreshmanSubject> queryWrapper = new QueryWrapper();
        // Soft-deleted nodes are filtered out before the tree is built.
        queryWrapper.eq("is_dele_", DelStatusEnum.N.getType());
        List<ExamFreshmanSubject> list = list(queryWrapper);
        // An empty result returns a fresh empty list without calling listToTree.
        if (CollectionUtils.isEmpty(list)) {
            return Lists.newArrayList();
        }
        return BeanUtils.listToTree(list);
    }


}
