package com.alrania.aqsc.reports.manager.impl;

import com.alrania.aqsc.reports.dao.ReportsMasterDao;
import com.alrania.aqsc.reports.dto.FillDateDTO;
import com.alrania.aqsc.reports.dto.QueryCollectDTO;
import com.alrania.aqsc.reports.manager.BizReportsManager;
import com.alrania.aqsc.reports.manager.ReportsMasterManager;
import com.alrania.aqsc.reports.model.BizReports;
import com.alrania.aqsc.reports.model.ReportsMaster;
import com.alrania.aqsc.reports.utils.FillUtils;
import com.alrania.base.context.BaseContext;
import com.alrania.base.entity.BizDelModel;
import com.alrania.base.enums.ResponseErrorEnums;
import com.alrania.base.manager.impl.BaseManagerImpl;
import com.alrania.base.model.CommonResult;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;
import com.alrania.base.query.QueryOP;
import com.alrania.base.util.BeanUtils;
import com.alrania.base.util.StringUtil;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 报表主表业务实现类
 */
@Service
public class ReportsMasterManagerImpl extends BaseManagerImpl<ReportsMasterDao, ReportsMaster> implements ReportsMasterManager {

    /**
     * Supplies the current user, department and admin flag; every department filter in this class
     * reads from here.
     */
    @Resource
    private BaseContext baseContext;

    /**
     * Looks up the BizReports entry whose id and fill rate drive period comparison and ordering.
     */
    @Resource
    private BizReportsManager reportsManager;

    @Override
    public CommonResult<String> issue(Serializable id) {
        ReportsMaster reportsMaster = getById(id);
        // Status 0 becomes 1 and any other value becomes 0, so calling issue twice on a record at
        // 0 or 1 restores its original state.
        if (reportsMaster.getStatus() == 0) {
            reportsMaster.setStatus(1);
        } else {
            reportsMaster.setStatus(0);
        }
        boolean result = updateById(reportsMaster);
        // A failed update is reported as FAIL_OPTION with no value; success returns an empty
        // result.
        if (!result) {
            return new CommonResult<>(ResponseErrorEnums.FAIL_OPTION, null);
        }
        return new CommonResult<>();
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public CommonResult<String> saveInfo(ReportsMaster reportsMaster) {
        // The report's id and fill rate are used below for the duplicate query and the period
        // comparison.
        BizReports reports = reportsManager.getById(reportsMaster.getReportId());
        LambdaQueryWrapper<ReportsMaster> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(ReportsMaster::getReportModel, reportsMaster.getReportModel());
        queryWrapper.eq(ReportsMaster::getFillYear, reportsMaster.getFillYear());
        // The duplicate search uses the caller's department, the same one stamped onto the record
        // before it is saved, rather than any department set on the incoming record.
        queryWrapper.eq(ReportsMaster::getFillOrgId, baseContext.getCurrentDeptId());
        queryWrapper.eq(ReportsMaster::getReportId, reports.getId());
        queryWrapper.eq(BizDelModel::getIsDele, "0");
        List<ReportsMaster> list = this.list(queryWrapper);
        if (CollectionUtils.isNotEmpty(list)) {
            FillDateDTO newDto = new FillDateDTO();
            try {
                // Only non-null properties are copied, so the new and existing records are turned
                // into FillDateDTO the same way before being compared.
                BeanUtils.copyNotNullProperties(newDto, reportsMaster);
                for (ReportsMaster master : list) {
                    FillDateDTO oldDto = new FillDateDTO();
                    BeanUtils.copyNotNullProperties(oldDto, master);
                    // The first existing record that isFill judges to share the new record's
                    // period aborts the save with a failure result, and nothing is written.
                    boolean fill = FillUtils.isFill(oldDto, newDto, reports.getFillRate());
                    if (fill) {
                        return new CommonResult<>(false, "当前周期已有报表，请误重复添加");
                    }
                }
            } catch (IllegalAccessException | InvocationTargetException e) {
                throw new RuntimeException(e);
            }
        }
        // Filer identity always comes from the session and overwrites whatever the caller sent.
        // The new record starts unissued (status 0) until issue is called.
        String userName = baseContext.getCurrentUserName();
        String fillDeptId = baseContext.getCurrentDeptId();
        String fillDeptName = baseContext.getCurrentDeptName();
        reportsMaster.setFillUser(userName);
        reportsMaster.setFillOrgId(fillDeptId);
        reportsMaster.setFillOrgName(fillDeptName);
        reportsMaster.setStatus(0);
        boolean result = save(reportsMaster);
        if (!result) {
            return new CommonResult<>(ResponseErrorEnums.FAIL_OPTION, null);
        }
        return new CommonResult<>();
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public PageList<ReportsMaster> queryPage(QueryFilter<ReportsMaster> queryFilter) {
        //是否超级管理员
        Boolean admin = baseContext.isAdmin();
        // Non-admins only see records whose fill_org_id_ column equals their current department.
        // For admins the caller's filter is used unchanged.
        if (!admin) {
            String currentDeptId = baseContext.getCurrentDeptId();
            queryFilter.addFilter("fill_org_id_", currentDeptId, QueryOP.EQUAL);
        }
        return this.query(queryFilter);
    }

    /**
     * Returns true only when the most recent issued (status 1), non-deleted record of the current
     * user's department for this report and model satisfies FillUtils.isFill for the given fill rate;
     * returns false when there is none.
     */
    @Override
    public boolean todoRecord(String reportsId, String fillRate, String reportsModel) {
        boolean result = false;
        LambdaQueryWrapper<ReportsMaster> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(ReportsMaster::getReportId, reportsId);
        queryWrapper.eq(ReportsMaster::getReportModel, reportsModel);
        queryWrapper.eq(ReportsMaster::getStatus, 1);
        queryWrapper.eq(ReportsMaster::getFillOrgId, baseContext.getCurrentDeptId());
        queryWrapper.eq(BizDelModel::getIsDele, "0");
        // Newest fill date first, so list.get(0) below is the latest issued record for this
        // department.
        queryWrapper.orderByDesc(ReportsMaster::getFillDate);
        List<ReportsMaster> list = this.list(queryWrapper);
        if (CollectionUtils.isEmpty(list)) {
            return result;
        }
        ReportsMaster reportsMaster = list.get(0);
        FillDateDTO dto = new FillDateDTO();
        try {
            BeanUtils.copyNotNullProperties(dto, reportsMaster);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
        result = FillUtils.isFill(dto, fillRate);
        return result;
    }

    @Override
    public List<ReportsMaster> collectAllMaster(QueryCollectDTO dto) {
        // The report is fetched only for its fill rate, which FillUtils.addOrderBy turns into the
        // sort order of the result.
        BizReports reports = reportsManager.getById(dto.getId());
        LambdaQueryWrapper<ReportsMaster> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(ReportsMaster::getReportId, dto.getId());
        // Year and organisation name filters are optional: a null year or empty name leaves them
        // out, and the name is matched with LIKE, not equality.
        if (dto.getFillYear() != null) {
            queryWrapper.eq(ReportsMaster::getFillYear, dto.getFillYear());
        }
        if (StringUtil.isNotEmpty(dto.getFillOrgName())) {
            queryWrapper.like(ReportsMaster::getFillOrgName, dto.getFillOrgName());
        }
        FillUtils.addOrderBy(queryWrapper, reports.getFillRate());
        // Only issued, non-deleted masters are collected, across all departments, since no
        // department filter is applied here.
        queryWrapper.eq(ReportsMaster::getStatus, "1");
        queryWrapper.eq(BizDelModel::getIsDele, "0");
        return this.list(queryWrapper);
    }
}
