/*
 * Builds one training task's catalogue tree with a study status on matched nodes. getTree reads
 * the task's study logs through BizTrainDataStudyLogManager, groups them by subject id, and merges
 * org/department and post rows from its own DAO into one tree. A node whose id equals a subject id
 * gets the lowest status among that subject's logs, starting from 3.
 */
package com.alrania.aqsc.train.manager.impl;

import com.alrania.aqsc.train.dao.BizStudyLogDao;
import com.alrania.aqsc.train.manager.BizStudyLogManager;
import com.alrania.aqsc.train.manager.BizTrainDataStudyLogManager;
import com.alrania.aqsc.train.model.BizStudyLog;
import com.alrania.aqsc.train.model.BizTrainDataStudyLog;
import com.alrania.aqsc.train.vo.StudyLogTreeVO;
import com.alrania.base.entity.BizDelModel;
import com.alrania.base.manager.impl.BaseManagerImpl;
import com.alrania.base.model.CommonResult;
import com.alrania.base.util.BeanUtils;
import com.alrania.base.util.StringUtil;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Service;

@Service
public class BizStudyLogManagerImpl extends BaseManagerImpl<BizStudyLogDao, BizStudyLog> implements BizStudyLogManager {

    @Resource
    private BizTrainDataStudyLogManager trainDataStudyLogManager;
    /**
     * An empty task id or a task with no matching logs returns a failed CommonResult with null
     * data; otherwise the tree comes back as a success.
     */
    @Override
    public CommonResult<List<StudyLogTreeVO>> getTree(String taskId) {
        List<StudyLogTreeVO> treeVo = new ArrayList<>();
        if (StringUtil.isEmpty(taskId)) {
            return new CommonResult<>(false, "任务ID不能为空!",null);
        }
        LambdaQueryWrapper<BizTrainDataStudyLog> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(BizTrainDataStudyLog::getTaskId,taskId);
        queryWrapper.eq(BizDelModel::getIsDele,"0");
        // Logs come from the other manager's inherited list query, limited to this task and to
        // isDele "0"; a log with a null subject id would make the groupingBy below throw
        // NullPointerException.
        List<BizTrainDataStudyLog> list = trainDataStudyLogManager.list(queryWrapper);
        if(CollectionUtils.isEmpty(list)){
            return new CommonResult<>(false, "学习日志不存在，任务ID异常!",null);
        }
        //存放科目与学习日志关系的Map
        Map<String,List<BizTrainDataStudyLog>> map = list.stream().collect(Collectors.groupingBy(BizTrainDataStudyLog::getSubjectId));

        //获取部门信息
        List<StudyLogTreeVO> orgAndDeptCatalogue = baseMapper.getOrgAndDeptCatalogue(taskId);
        //获取岗位信息
        List<StudyLogTreeVO> postCatalogue = baseMapper.getPostCatalogue(taskId);
        //统计指标
        AtomicLong totalTime = new AtomicLong(0);
        AtomicLong studyTime = new AtomicLong(0);
        if (CollectionUtils.isNotEmpty(postCatalogue)) {
            postCatalogue.forEach(e -> {
               // Only post rows without a parent get a status here: it starts at 3 and drops to
               // the smallest status among that subject's logs, so logs with statuses 2 and 1 give
               // 1.
               if(StringUtil.isEmpty(e.getParentId())){
                   totalTime.addAndGet(e.getTotalTime()!=null?e.getTotalTime().longValue() : 0L);
                   studyTime.addAndGet(e.getStudyTime()!=null?e.getStudyTime().longValue() : 0L);
                   e.setStatus(3);
                   if(map.containsKey(e.getId())){
                       List<BizTrainDataStudyLog> logs = map.get(e.getId());
                       logs.forEach(i ->{
                           // The comparison unboxes both Integers, so a null log status throws.
                           if(e.getStatus() > i.getStatus()){
                               e.setStatus(i.getStatus());
                           }
                       });
                   }
               }
            });
        }
        treeVo.addAll(orgAndDeptCatalogue);
        treeVo.addAll(postCatalogue);
        // The loop below walks the list that listToTree returns and applies the post loop's
        // minimum rule to nodes whose id is a subject id.
        treeVo = BeanUtils.listToTree(treeVo);
        for (StudyLogTreeVO treeNode : treeVo) {
            if(map.containsKey(treeNode.getId())){
                List<BizTrainDataStudyLog> logs = map.get(treeNode.getId());
                Integer status = 3;
                for(BizTrainDataStudyLog i : logs){
                    if(i.getStatus() < status){
                        status = i.getStatus();
                    }
                }
                treeNode.setStatus(status);
            }
        }
        return new CommonResult<>(true, "获取成功!",treeVo);
    }





}
