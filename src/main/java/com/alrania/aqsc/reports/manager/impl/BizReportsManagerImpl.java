package com.alrania.aqsc.reports.manager.impl;

import com.alibaba.fastjson.JSONObject;
import com.alrania.aqsc.reports.dao.BizReportsDao;
import com.alrania.aqsc.reports.dto.QueryReportsDTO;
import com.alrania.aqsc.reports.manager.BizReportsAuthorityManager;
import com.alrania.aqsc.reports.manager.BizReportsManager;
import com.alrania.aqsc.reports.manager.ReportsMasterManager;
import com.alrania.aqsc.reports.message.InnerMessage;
import com.alrania.aqsc.reports.model.BizReports;
import com.alrania.aqsc.reports.model.BizReportsAuthority;
import com.alrania.base.context.BaseContext;
import com.alrania.base.enums.ResponseErrorEnums;
import com.alrania.base.jms.JmsActor;
import com.alrania.base.manager.impl.BaseManagerImpl;
import com.alrania.base.model.CommonResult;
import com.alrania.base.util.StringUtil;
import com.alrania.sysConfig.persistence.manager.SysDictionaryManager;
import com.alrania.sysConfig.persistence.manager.SysIdentityManager;
import com.alrania.sysConfig.persistence.param.DictModel;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.LambdaUpdateWrapper;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Service;

/**
 * <p>
 * 上报管理 服务实现类
 * </p>
 *
 */
@Service
public class BizReportsManagerImpl extends BaseManagerImpl<BizReportsDao, BizReports> implements BizReportsManager {

    /**
     * Supplies the sequential report numbers under the REPORTS_NUMBER key.
     */
    @Resource
    private SysIdentityManager sysIdentityManager;

    /**
     * Source of the current user's organization and department ids.
     */
    @Resource
    private BaseContext baseContext;

    @Resource
    private BizReportsAuthorityManager bizReportsAuthorityManager;

    @Resource
    private ReportsMasterManager reportsMasterManager;

    /**
     * Sends the publication notices and the test message.
     */
    @Resource
    private InnerMessage innerMessage;
    /**
     * Resolves the display name of a fill frequency from the REPORTS_CODE dictionary.
     */
    @Resource
    private SysDictionaryManager sysDictionaryManager;

    // 填报频率字典编码
    private final static String REPORTS_CODE = "bbtbzq";

    /**
     * Key passed to nextId when numbering a new report.
     */
    private final static String REPORTS_NUMBER = "bbbh";


    @Override
    public boolean saveInfo(BizReports bizReports) {
        // The drawn number overwrites any number the caller set before the entity is saved.
        String reportsNumber = sysIdentityManager.nextId(REPORTS_NUMBER);
        bizReports.setNumber(reportsNumber);
        return save(bizReports);
    }

    @Override
    public CommonResult<List<BizReports>> getReportsList(QueryReportsDTO dto) {
        // 当前登录人信息
        String currentOrgId = baseContext.getCurrentOrgId();
        // The organization id and the department id are both passed on, so a grant to either one
        // makes a report visible.
        String currentDeptId = baseContext.getCurrentDeptId();
        // 当前登录人可用id
        List<String> reportsIds = bizReportsAuthorityManager.getReportsIdsByObjectId(currentOrgId, currentDeptId);
        // With no grants the reports table is not queried, and an empty success list is returned.
        if(CollectionUtils.isEmpty(reportsIds)){
            return new CommonResult<>(true, "success", new ArrayList<>());
        }
        LambdaQueryWrapper<BizReports> queryWrapper = new LambdaQueryWrapper<>();
        // The visible reports are those granted to the user, published (status 1) and not deleted.
        queryWrapper.in(BizReports::getId, reportsIds);
        queryWrapper.eq(BizReports::getStatus, 1);
        queryWrapper.eq(BizReports::getIsDele, "0");
        // The type and name filters apply only when given; the name is matched with LIKE, so a
        // part of a name suffices.
        if(CollectionUtils.isNotEmpty(dto.getType())){
            queryWrapper.in(BizReports::getType, dto.getType());
        }
        if(StringUtil.isNotEmpty(dto.getName())){
            queryWrapper.like(BizReports::getName, dto.getName());
        }
        return new CommonResult<>(true, "success", list(queryWrapper));
    }

    @Override
    public CommonResult<String> issue(String id) {
        // getById returns null for an id with no stored report, which is answered as a failure.
        BizReports reports = getById(id);
        if(reports == null){
            return new CommonResult<>(false, "操作失败！", "报表不存在！");
        }
        // 校验reports status
        if(0 == reports.getStatus()){
            // 去授权表查询是否有对应的reportsAuthority数据
            List<BizReportsAuthority> reportsAuthorities = bizReportsAuthorityManager.existAuthority(id);
            // Without a grant the status stays 0 and nothing is saved.
            if(CollectionUtils.isEmpty(reportsAuthorities)){
                return new CommonResult<>(false, "操作失败！", "请先配置授权信息！");
            }
            // The new status exists only in memory until updateById below; the messages are sent
            // before that update runs.
            reports.setStatus(1);
            // 发布报表时将消息发给对应人
            Map<String, List<DictModel>> dicMap = sysDictionaryManager.queryDictListItemsByCode(REPORTS_CODE).stream().collect(Collectors.groupingBy(DictModel::getValue));
            // The frequency name falls back to empty when the report's fillRate has no dictionary
            // entry; where values repeat, grouping by value takes the first entry.
            String fillRateName = "";
            if(dicMap.containsKey(reports.getFillRate())){
                fillRateName = dicMap.get(reports.getFillRate()).get(0).getName();
            }
            for (BizReportsAuthority reportsAuthority : reportsAuthorities) {
                // 消息内容 = reportsName + fillRateName
                String name = reports.getName()+fillRateName;
                // Each grant receives the report name followed by the frequency name, sent to that
                // grant's object code.
                innerMessage.sendMessage(name,reportsAuthority.getObjectCode());
            }
        }else{
            // Any status other than 0 becomes 0, so repeated calls switch a report between
            // published and unpublished.
            reports.setStatus(0);
        }

        // A false update result is reported as FAIL_OPTION.
        boolean result = updateById(reports);
        if(!result){
            return new CommonResult<>(ResponseErrorEnums.FAIL_OPTION,null);
        }
        return new CommonResult<>();
    }

    @Override
    public CommonResult<List<BizReports>> todo() {
        // An empty DTO applies no type or name filter, so every published report visible to the
        // user is a candidate.
        List<BizReports> reportsList = getReportsList(new QueryReportsDTO()).getValue();

        if(CollectionUtils.isEmpty(reportsList)){
            return new CommonResult<>(true, "success", new ArrayList<>());
        }
        // An explicit iterator lets entries be removed from the list while it is being walked.
        Iterator<BizReports> iterator = reportsList.iterator();
        while (iterator.hasNext()) {
            BizReports reports = iterator.next();
            // 解析json
            JSONObject json = JSONObject.parseObject(reports.getModel());
            // Reports whose model JSON has no "model" value are never checked and stay on the
            // to-do list.
            String model = json.getString("model");
            if(StringUtil.isNotEmpty(model)){
                // 是否填写
                boolean todo = reportsMasterManager.todoRecord(reports.getId(),reports.getFillRate(),model);
                if(todo){
                    iterator.remove();
                }
            }
        }
        return new CommonResult<>(true, "success",reportsList);
    }

    /**
     * Only lastFillDate is set; an id that matches no row updates nothing, and the method does not
     * report it.
     */
    @Override
    public void upFillDate(String id, LocalDate fillDate) {
        // 创建更新条件
        LambdaUpdateWrapper<BizReports> updateWrapper = new LambdaUpdateWrapper<>();
        // 按id更新
        updateWrapper.eq(BizReports::getId, id);
        // 设置要更新的字段和新值
        updateWrapper.set(BizReports::getLastFillDate, fillDate);
        // 执行更新操作
        update(updateWrapper);
    }

    @Override
    public CommonResult<String> sendMessage(String orgCode) {
        List<JmsActor> list = new ArrayList<>();
        JmsActor user = new JmsActor();
        user.setId("1810934006490079232");
        user.setName("测试用户(测试人员)");
        list.add(user);
        // Sends fixed test text to the given organization code; success is returned whenever
        // sendMessage returns without throwing.
        innerMessage.sendMessage("测试数据", orgCode);
        return new CommonResult<>(true,"success");
    }
}
