/*
 * Manages training study-log records: paged queries that fill in display names and formatted
 * durations, today's pre-study lookups, sign-in, per-user totals, and creating a freshman
 * three-level training task. freshmanStudyList is the main flow. It returns the task of an
 * existing type "1" study log if there is one. Otherwise it picks or builds a task configuration,
 * gathers subject data for the user's organisation path and posts, and builds a task, one study
 * log per subject data item and study-file rows parsed from that item's JSON. Video and
 * required-learning seconds are summed upward, and configuration, task, logs and files are saved
 * in one transaction.
 */
package com.alrania.aqsc.train.manager.impl;

import cn.hutool.core.lang.Assert;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alrania.aqsc.exam.manager.BizSubjectDataManager;
import com.alrania.aqsc.exam.model.BizSubjectData;
import com.alrania.aqsc.exam.vo.UserStudyVo;
import com.alrania.aqsc.train.dao.BizTrainDataStudyLogDao;
import com.alrania.aqsc.train.manager.BizTrainDataStudyLogManager;
import com.alrania.aqsc.train.manager.BizTrainStudyFileManager;
import com.alrania.aqsc.train.manager.BizTrainTaskConfManager;
import com.alrania.aqsc.train.manager.BizTrainTaskManager;
import com.alrania.aqsc.train.model.BizTrainDataStudyLog;
import com.alrania.aqsc.train.model.BizTrainStudyFile;
import com.alrania.aqsc.train.model.BizTrainTask;
import com.alrania.aqsc.train.model.BizTrainTaskConf;
import com.alrania.aqsc.train.vo.StudyCountVO;
import com.alrania.aqsc.train.vo.StudyFilsInfoVo;
import com.alrania.base.context.BaseContext;
import com.alrania.base.enums.DelStatusEnum;
import com.alrania.base.exception.BaseException;
import com.alrania.base.feign.UCFeignService;
import com.alrania.base.manager.impl.BaseManagerImpl;
import com.alrania.base.query.Direction;
import com.alrania.base.query.FieldSort;
import com.alrania.base.query.PageBean;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;
import com.alrania.base.query.QueryOP;
import com.alrania.base.util.DateUtils;
import com.alrania.base.util.JsonUtil;
import com.alrania.base.util.StringUtil;
import com.alrania.base.util.UniqueIdUtil;
import com.alrania.base.util.time.DateUtil;
import com.alrania.uc.api.impl.util.ContextUtil;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

/**
 * 学习记录表 管理类
 */
@Service
public class BizTrainDataStudyLogManagerImpl extends BaseManagerImpl<BizTrainDataStudyLogDao, BizTrainDataStudyLog> implements BizTrainDataStudyLogManager {

	@Autowired
	private BizSubjectDataManager subjectDataManager;
	/**
	 * This class's own manager interface, injected so that freshmanStudyList batch-saves the study
	 * logs through the injected bean rather than on this directly.
	 */
	@Autowired
	private BizTrainDataStudyLogManager trainDataStudyLogManager;
	@Autowired
	private BizTrainTaskManager trainTaskManager;
	@Autowired
	private BizTrainStudyFileManager studyFileManager;
	@Autowired
	private BizTrainTaskConfManager trainTaskConfManager;
	@Autowired
	private BaseContext baseContext;
	/**
	 * Remote user-center client, used in freshmanStudyList to fetch the current user's posts.
	 */
	@Resource
	private UCFeignService feignService;

	@Override
	public PageList<BizTrainDataStudyLog> findByPage(QueryFilter<BizTrainDataStudyLog> queryFilter) {
		PageBean pageBean = queryFilter.getPageBean();
		IPage<BizTrainDataStudyLog> result = this.baseMapper.findByPage(this.convert2IPage(pageBean), this.convert2Wrapper(queryFilter, currentModelClass()));
		// Records with an empty data name fall back to their task name, so rows linked only to a
		// task still show a label.
		result.getRecords().forEach(x -> {
			if (StringUtil.isEmpty(x.getDataName())) {
				x.setDataName(x.getTaskName());
			}
		});
		return new PageList<>(result);
	}

	/**
	 * 判断是否需要签到
	 *
	 * @param userId 用户id
	 * @param status 是否签到
	 * @return 当天有预学习记录返回"1"，否则返回"0"
	 */
	@Override
	public String preStudyStatus(String userId, String status) {
		// Task type "2" marks pre-study logs. The window runs from the start to the end of today,
		// so any pre-study log dated today yields "1"; the status argument does not affect the
		// result.
		List<BizTrainDataStudyLog> list = this.findByList(userId, "2", DateUtil.setAsBegin(LocalDateTime.now()), DateUtil.setAsEnd(LocalDateTime.now()));
		if (CollectionUtils.isEmpty(list)) {
			return "0";
		}
		return "1";
	}

	/**
	 * 获取用户预学习
	 *
	 * @param userId 用户id
	 * @return 当天的预学习记录
	 */
	@Override
	public List<BizTrainDataStudyLog> preStudyList(String userId) {
		// Same query as preStudyStatus, returning the rows themselves.
		return this.findByList(userId, "2", DateUtil.setAsBegin(LocalDateTime.now()), DateUtil.setAsEnd(LocalDateTime.now()));
	}

	private List<BizTrainDataStudyLog> findByList(String userId, String taskType, LocalDateTime startDate, LocalDateTime endDate) {
		return this.baseMapper.findByList(userId, taskType, startDate, endDate);
	}

	@Override
	public UserStudyVo getUserStudyVo(String userId) {
		Integer materialCount = this.baseMapper.getMaterialCount(userId);
		Long studyTime = this.baseMapper.studyTime(userId);
		// 计算时、分、秒
		int hour = (int) (studyTime / 3600);
		int minute = (int) (studyTime % 3600) / 60;
		int second = (int) (studyTime - hour * 3600 - minute * 60);

		// 格式化为00:00:00格式
		String time = String.format("%02d:%02d:%02d", hour, minute, second);
		UserStudyVo userStudyVo = new UserStudyVo();
		userStudyVo.setMaterialCount(materialCount);
		userStudyVo.setStudyTime(time);
		return userStudyVo;
	}

	@Override
	public PageList<StudyFilsInfoVo> studyFilePage(QueryFilter<BizTrainDataStudyLog> queryFilter) {
		PageBean pageBean = queryFilter.getPageBean();
		IPage<StudyFilsInfoVo> result = this.baseMapper.studyFilePage(this.convert2IPage(pageBean), this.convert2Wrapper(queryFilter, currentModelClass()));
		result.getRecords().forEach(x -> {
			// Each of the four per-training-type second counts is formatted only when positive, so
			// a zero count leaves the matching text field as the mapper returned it.
			if (x.getFreshmanTrainNum() > 0) {
				String freshmanTrain = DateUtils.hoursMintuteSecond(x.getFreshmanTrainNum());
				x.setFreshmanTrain(freshmanTrain);
			}
			if (x.getGangQianTrainNum() > 0) {
				String gangQianTrain = DateUtils.hoursMintuteSecond(x.getGangQianTrainNum());
				x.setGangQianTrain(gangQianTrain);
			}
			if (x.getTransPostTrainNum() > 0) {
				String transPostTrain = DateUtils.hoursMintuteSecond(x.getTransPostTrainNum());
				x.setTransPostTrain(transPostTrain);
			}
			if (x.getPostTrainNum() > 0) {
				String postTrain = DateUtils.hoursMintuteSecond(x.getPostTrainNum());
				x.setPostTrain(postTrain);
			}
		});
		return new PageList<>(result);
	}

	/**
	 * 学习记录签到
	 */
	@Override
	public boolean sign(String studyLogId) {
		BizTrainDataStudyLog bizTrainDataStudyLog = this.get(studyLogId);
		// A missing record makes hutool's Assert throw IllegalArgumentException with this message,
		// so no update is attempted.
		Assert.notNull(bizTrainDataStudyLog, "学习记录不存在");
		bizTrainDataStudyLog.setSignStatus("1");
		// Marks the log as signed ("1") and returns whether the row update succeeded.
		return this.updateById(bizTrainDataStudyLog);
	}

	/**
	 * 查询我的全部课程
	 */
	@Override
	public PageList<BizTrainDataStudyLog> myCourse(QueryFilter<BizTrainDataStudyLog> queryFilter) {
		// Restricts the page to the logged-in user and excludes logs with status "3". Unlike
		// findByPage, the fallback name gets the suffix "课程".
		queryFilter.addFilter("user_id_", ContextUtil.getCurrentUserId(), QueryOP.EQUAL);
		queryFilter.addFilter("status_", "3", QueryOP.NOT_EQUAL);
		IPage<BizTrainDataStudyLog> result = this.baseMapper.findByPage(this.convert2IPage(queryFilter.getPageBean()),
				this.convert2Wrapper(queryFilter, currentModelClass()));
		result.getRecords().forEach(x -> {
			if (StringUtil.isEmpty(x.getDataName())) {
				x.setDataName(x.getTaskName() + "课程");
			}
		});
		return new PageList<>(result);
	}

	/**
	 * @param userId 用户id
	 * @return 我的新人三级课程（时间）
	 */
	@Override
	public List<BizTrainDataStudyLog> freshmanCourse(String userId) {
		QueryFilter<BizTrainDataStudyLog> queryFilter = QueryFilter.build();
		// WITHOUT_PAGE fetches every matching row in one page; only freshman three-level logs
		// (task type "1") of the given user are kept.
		queryFilter.setPageBean(new PageBean(1, PageBean.WITHOUT_PAGE));
		queryFilter.addFilter("user_id_", userId, QueryOP.EQUAL);
		queryFilter.addFilter("task_type_", "1", QueryOP.EQUAL);
		// 默认排序
		List<FieldSort> sorter = queryFilter.getSorter();
		// Newest update first is appended to whatever sorters the filter already holds.
		sorter.add(new FieldSort("update_time_", Direction.DESC));
		queryFilter.setSorter(sorter);
		IPage<BizTrainDataStudyLog> result = this.baseMapper.findByPage(this.convert2IPage(queryFilter.getPageBean()),
				this.convert2Wrapper(queryFilter, currentModelClass()));
		if (CollectionUtils.isEmpty(result.getRecords())) {
			// Callers get null, not an empty list, when the user has no such logs.
			return null;
		}
		return result.getRecords();
	}

	@Transactional(rollbackFor = Exception.class)
	@Override
	public String freshmanStudyList(String userId) {
		// 判断是否有当前任务
		List<BizTrainDataStudyLog> list = this.findByList(userId, "1", null, null);
		// If the user already has a type "1" log, the first log's task id is returned and nothing
		// is created, so repeated calls do not build duplicate tasks.
		if (!CollectionUtils.isEmpty(list)) {
			return list.get(0).getTaskId();
		}
		String currentUserId = baseContext.getCurrentUserId();
		String currentUserName = baseContext.getCurrentUserName();
		String currentUserAccount = baseContext.getCurrentUserAccout();
		// Looks for a pushed, non-deleted configuration of type "2" for task type "1" that the
		// current user created.
		QueryWrapper<BizTrainTaskConf> queryWrapper = new QueryWrapper<>();
		queryWrapper.eq("conf_type_", "2");
		queryWrapper.eq("task_type_", "1");
		queryWrapper.eq("is_dele_", DelStatusEnum.N.getType());
		queryWrapper.eq("push_status_", "1");
		queryWrapper.eq("create_by_", currentUserId);
		List<BizTrainTaskConf> taskConfList = trainTaskConfManager.list(queryWrapper);
		if (CollectionUtils.isEmpty(taskConfList)) {
			// With no such configuration, an unsaved one covering the current month is built here;
			// it is persisted later by saveOrUpdate.
			BizTrainTaskConf trainTaskConf = new BizTrainTaskConf();
			trainTaskConf.setConfName(currentUserName + "新人三级培训任务");
			trainTaskConf.setTaskType("1");
			trainTaskConf.setContent("新人三级培训任务");
			trainTaskConf.setTaskStartDate(DateUtils.getFirstDayOfMonth());
			trainTaskConf.setTaskEndDate(DateUtils.getLastDayOfMonth());
			trainTaskConf.setId(UniqueIdUtil.getSuid());
			trainTaskConf.setConfType("2");
			trainTaskConf.setPushStatus("1");
			taskConfList.add(trainTaskConf);
		}
		BizTrainTaskConf bizTrainTaskConf = taskConfList.get(0);
		String currentFullId = baseContext.getCurrentFullId();
		List<String> currentAndChildOrgIds = new ArrayList<>();
		// The user's full id is a dot-separated path. For "a.b.c.d.e" segment 3 ("d") is taken as
		// the organisation and segment 4 ("e") as the department; for a path of three or fewer
		// segments such as "a.b.c", neither applies and all segments are used.
		List<String> currentFullIds = Arrays.asList(currentFullId.split("\\."));
		if (currentFullIds.size() > 3) {
			String orgId = currentFullIds.get(3);
			currentAndChildOrgIds.add(orgId);
		}
		if (currentFullIds.size() > 4) {
			String deptId = currentFullIds.get(4);
			currentAndChildOrgIds.add(deptId);
		}
		if (CollectionUtils.isEmpty(currentAndChildOrgIds)) {
			currentAndChildOrgIds.addAll(currentFullIds);
		}
		// 获取用户下岗位id
		List<String> positionIds = new ArrayList<>();
		ObjectNode userRelObject = JsonUtil.getMapper().createObjectNode();
		userRelObject.put("userId", currentUserId);
		ArrayNode userPostList = feignService.getUserPosts(userRelObject);
		if (!userPostList.isEmpty()) {
			// Only post entries that carry an "id" field contribute a position id.
			for (JsonNode objectMap : userPostList) {
				if (Objects.nonNull(objectMap.get("id"))) {
					positionIds.add(objectMap.get("id").asText());
				}
			}
		}
		if (CollectionUtils.isEmpty(positionIds)) {
			// The literal "99" is passed when no post id was found, so the position list is never
			// empty.
			positionIds.add("99");
		}
		// 新人三级培训资料
		List<BizSubjectData> subjectDatas = subjectDataManager.getFreshmanSubjectData(currentAndChildOrgIds, positionIds);
		if (CollectionUtils.isEmpty(subjectDatas)) {
			// No matching subject data aborts with BaseException before anything is written.
			throw new BaseException("培训资料为空，请联系管理员添加相关三级培训资料！");
		}
		// A fresh id is assigned even to a configuration loaded from the database, so the later
		// saveOrUpdate inserts a new row carrying its fields, and the task links to that new id.
		bizTrainTaskConf.setId(UniqueIdUtil.getSuid());
		BizTrainTask trainTask = new BizTrainTask();
		trainTask.setTaskName(bizTrainTaskConf.getConfName());
		trainTask.setTaskDescribe(bizTrainTaskConf.getConfDescribe());
		trainTask.setContent(bizTrainTaskConf.getContent());
		trainTask.setTaskConfId(bizTrainTaskConf.getId());
		trainTask.setTaskType("1");
		// The task runs from the start to the end of today and starts with status "0".
		trainTask.setTaskStartDate(DateUtil.setAsBegin(LocalDateTime.now()));
		trainTask.setTaskEndDate(DateUtil.setAsEnd(LocalDateTime.now()));
		trainTask.setStatus("0");
		trainTask.setId(UniqueIdUtil.getSuid());
		List<BizTrainStudyFile> trainStudyFiles = Lists.newArrayList();
		List<BizTrainDataStudyLog> studyLogs = Lists.newArrayList();
		// AtomicReference holders let the forEach lambdas accumulate totals, since captured locals
		// must be effectively final.
		AtomicReference<Long> taskvideoTime = new AtomicReference<>(0L);
		AtomicReference<Long> taskRequiredLearningTime = new AtomicReference<>(0L);
		subjectDatas.forEach(vo -> {
			BizTrainDataStudyLog studyLog = new BizTrainDataStudyLog();
			studyLog.setUserId(currentUserId);
			studyLog.setDataName(vo.getDataName());
			studyLog.setUserName(currentUserName);
			studyLog.setUserAccount(currentUserAccount);
			studyLog.setStatus(0);
			studyLog.setTaskId(trainTask.getId());
			studyLog.setTaskType("1");
			studyLog.setStartDate(DateUtil.setAsBegin(LocalDateTime.now()));
			studyLog.setSubjectId(vo.getSubjectId());
			studyLog.setSubjectDataId(vo.getId());
			studyLog.setSubjectType(vo.getSubjectType() + "");
			studyLog.setId(UniqueIdUtil.getSuid());
			// Only subject data with file info yields study files and durations; other items still
			// get a study log, without video time.
			if (!StringUtil.isEmpty(vo.getFileInfo())) {
				AtomicReference<Long> videoTime = new AtomicReference<>(0L);
				AtomicReference<Long> requiredLearningTime = new AtomicReference<>(0L);
				JSONArray jsonArray = JSON.parseArray(vo.getFileInfo());
				// Each parsed file is linked to its study log, reset to status 0, and has its id
				// cleared so the batch save creates new rows.
				List<BizTrainStudyFile> fileList = jsonArray.toJavaList(BizTrainStudyFile.class);
				fileList.forEach(file -> {
					file.setStudyId(studyLog.getId());
					file.setStatus(0);
					file.setId(null);
					// Per-log totals are sums of the files' seconds. They then feed the task
					// totals, so the task figures equal the sum over all logs.
					videoTime.updateAndGet(v -> v + file.getVideoTime());
					requiredLearningTime.updateAndGet(v -> v + file.getRequiredLearningTime());
					trainStudyFiles.add(file);
				});
				studyLog.setVideoTime(videoTime.get());
				String time = DateUtils.hoursMintuteSecond(videoTime.get());
				studyLog.setVideoDuration(time);
				taskvideoTime.updateAndGet(v -> v + studyLog.getVideoTime());
				taskRequiredLearningTime.updateAndGet(v -> v + requiredLearningTime.get());
			}
			studyLogs.add(studyLog);
		});
		String time = DateUtils.hoursMintuteSecond(taskvideoTime.get());
		// Totals in seconds become hours with two decimals via changeTime, and the configuration
		// gets the same figures.
		trainTask.setStudyHour(changeTime(taskvideoTime.get()));
		trainTask.setRequiredLearningTime(changeTime(taskRequiredLearningTime.get()));
		trainTask.setStudyTime(0L);
		trainTask.setVideoTime(taskvideoTime.get());
		trainTask.setVideoDuration(time);
		bizTrainTaskConf.setStudyHour(trainTask.getStudyHour());
		bizTrainTaskConf.setRequiredLearningTime(trainTask.getRequiredLearningTime());
		if (!CollectionUtils.isEmpty(studyLogs)) {
			// User fields are copied from the first log, which all carry the current user.
			trainTask.setUserName(studyLogs.get(0).getUserName());
			trainTask.setUserId(studyLogs.get(0).getUserId());
			trainTask.setUserAccount(studyLogs.get(0).getUserAccount());
		}
		// Saves run in the order configuration, task, logs, files. A false result from the task or
		// batch saves throws BaseException, and rollbackFor = Exception rolls back everything
		// written so far.
		trainTaskConfManager.saveOrUpdate(bizTrainTaskConf);
		boolean save = trainTaskManager.save(trainTask);
		if (!save) {
			throw new BaseException("创建三级任务失败！");
		}
		boolean b = trainDataStudyLogManager.saveBatch(studyLogs);
		if (!b) {
			throw new BaseException("获取新人三级培训失败");
		}
		b = studyFileManager.saveBatch(trainStudyFiles);
		if (!b) {
			throw new BaseException("获取新人三级培训失败");
		}
		return trainTask.getId();
	}

	/**
	 * 获取当月学习状态
	 */
	@Override
	public List<BizTrainDataStudyLog> getStudyStatus() {
		// 获取当前日期和时间
		LocalDateTime now = LocalDateTime.now();

		// 获取当前日期的 LocalDate 对象
		LocalDate currentDate = now.toLocalDate();

		// 获取当月的第一天
		LocalDate firstDayOfMonth = currentDate.withDayOfMonth(1);

		// 转换为 LocalDateTime，表示当月第一天的第一时刻
		LocalDateTime firstMomentOfMonth = firstDayOfMonth.atStartOfDay();

		// Selects type "1" logs whose study start is at or after the first moment of the current
		// month, with no upper bound. Grouping by id keeps one row per log id.
		LambdaQueryWrapper<BizTrainDataStudyLog> queryWrapper = new LambdaQueryWrapper<>();
		queryWrapper.eq(BizTrainDataStudyLog::getTaskType, "1");
		queryWrapper.ge(BizTrainDataStudyLog::getStudyStartDate, firstMomentOfMonth);
		queryWrapper.groupBy(BizTrainDataStudyLog::getId);
		return this.baseMapper.selectList(queryWrapper);
	}

	@Override
	public List<JSONObject> getCentreOrg() {
		return this.baseMapper.getCentreOrg();
	}

	@Override
	public List<StudyCountVO> getStudyCount(String startTime, String endTime) {
		// The time bounds are passed to the mapper as strings, unparsed.
		return this.baseMapper.getStudyCount(startTime, endTime);
	}

	/**
	 * Converts seconds to hours rounded half-up to two decimals; for example 5400 gives 1.50 and
	 * 3725 gives 1.03 (3725 / 3600 = 1.0347).
	 */
	private BigDecimal changeTime(Long l) {
		BigDecimal seconds = new BigDecimal(l);
		BigDecimal secondsPerHour = new BigDecimal("3600"); // 每小时3600秒
		return seconds.divide(secondsPerHour, 2, RoundingMode.HALF_UP);
	}
}
