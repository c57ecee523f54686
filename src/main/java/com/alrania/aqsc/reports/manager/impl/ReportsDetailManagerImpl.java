/*
 * Base service for the per-report detail types: it reads detail rows by parent report id, saves
 * batches of them, and gathers rows across every master report that matches a query. collectAll
 * asks ReportsMasterManager for the matching masters, loads the non-deleted details whose main_id_
 * is among their ids, and attaches each detail's master through a type switch over the known
 * detail classes. batchSave writes the rows and then stamps the report's fill date in one
 * transaction. The template download, import and export hooks are filled in by the subclasses,
 * whose exports build on collectAll.
 */
package com.alrania.aqsc.reports.manager.impl;

import com.alrania.aqsc.reports.dto.QueryCollectDTO;
import com.alrania.aqsc.reports.manager.BizReportsManager;
import com.alrania.aqsc.reports.manager.ReportsDetailManager;
import com.alrania.aqsc.reports.manager.ReportsMasterManager;
import com.alrania.aqsc.reports.model.ReportsEmergencyDrillDetail;
import com.alrania.aqsc.reports.model.ReportsFireEquipmentDetail;
import com.alrania.aqsc.reports.model.ReportsHazardInspectionDetail;
import com.alrania.aqsc.reports.model.ReportsInsuranceClaimsDetail;
import com.alrania.aqsc.reports.model.ReportsMaster;
import com.alrania.aqsc.reports.model.ReportsMaterialInventoryDetail;
import com.alrania.aqsc.reports.model.ReportsMeetingDetail;
import com.alrania.aqsc.reports.model.ReportsRiskInventoryDetail;
import com.alrania.aqsc.reports.model.ReportsSafetyProductionDetail;
import com.alrania.aqsc.reports.model.ReportsSafetyProductionExpenseDetail;
import com.alrania.aqsc.reports.model.ReportsTrainingEducationDetail;
import com.alrania.aqsc.reports.model.ReportsTrainingRecordsDetail;
import com.alrania.base.enums.DelStatusEnum;
import com.alrania.base.enums.ResponseErrorEnums;
import com.alrania.base.manager.impl.BaseManagerImpl;
import com.alrania.base.model.CommonResult;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.mapper.BaseMapper;
import com.baomidou.mybatisplus.extension.activerecord.Model;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

/**
 * <p>
 * 报表通用明细 服务实现类
 * </p>
 */
public class ReportsDetailManagerImpl<M extends BaseMapper<T>, T extends Model<T>> extends BaseManagerImpl<M, T> implements ReportsDetailManager<T> {
    /**
     * Used only by batchSave, to record today's date as the report's detail fill date.
     */
    @Resource
    private BizReportsManager bizReportsManager;
    /**
     * Supplies the master reports that collectAll uses to pick which detail rows to load.
     */
    @Resource
    private ReportsMasterManager reportsMasterManager;


    /**
     * Returns every row of this detail type whose main_id_ equals mainId and whose is_dele_ holds
     * the not-deleted value, in database order. The result is marked successful even when the list
     * is empty.
     */
    @Override
    public CommonResult<List<T>> getListByMainId(String mainId) {
        QueryWrapper<T> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("main_id_",mainId);
        // Deleted rows stay in the table with a flag, so this read and the one in collectAll both
        // filter on is_dele_.
        queryWrapper.eq("is_dele_",DelStatusEnum.N.getType());
        List<T> list = list(queryWrapper);
        return new CommonResult<>(true,"操作成功！",list);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public CommonResult<String> batchSave(List<T> list, String reportsId) {
        // MyBatis-Plus saveOrUpdateBatch decides insert or update per row by its primary key, so
        // new and edited rows can arrive in the same list.
        boolean result = saveOrUpdateBatch(list);
        // A false result skips the fill-date update and reports a failed operation.
        if (!result){
            return new CommonResult<>(ResponseErrorEnums.FAIL_OPTION,null);
        }
        //更新报表的明细填写日期
        bizReportsManager.upFillDate(reportsId,LocalDate.now());
        return new CommonResult<>();
    }

    @Override
    public void downModel(HttpServletResponse response) {

    }

    @Override
    public CommonResult<List<T>> importDetail(MultipartFile file) {
        return null;
    }

    @Override
    public void exportDetail(QueryCollectDTO dto, HttpServletResponse response) {

    }

    /**
     * Collects the details of every master that the query DTO selects, each with its master
     * attached. This is the data source for every subclass export.
     */
    @Override
    public CommonResult<List<T>> collectAll(QueryCollectDTO dto) {

        List<T> details = new ArrayList<>();
        //找到对应的详细明细主表
        List<ReportsMaster> reportsMasters = reportsMasterManager.collectAllMaster(dto);
        // Returning here avoids building an IN condition from an empty id list; the caller still
        // gets success with an empty list.
        if (CollectionUtils.isEmpty(reportsMasters)){
            return new CommonResult<>(true,"主表为空，无明细数据",details);
        }
        //找到对应主表的id
        List<String> mainIds = reportsMasters.stream().map(ReportsMaster::getId).collect(Collectors.toList());
        QueryWrapper<T> wrapper = new QueryWrapper<>();
        wrapper.in("main_id_",mainIds);
        wrapper.eq("is_dele_",DelStatusEnum.N.getType());
        // Replaces the empty starting list, so the returned list is whatever the query yields.
        details = list(wrapper);
        if (CollectionUtils.isNotEmpty(details)){
            // Groups masters by id so each detail can find its master by mainId; with unique ids
            // each group holds one master, and setReportsMaster takes the first.
            Map<String,List<ReportsMaster>> map = reportsMasters.stream().collect(Collectors.groupingBy(ReportsMaster::getId));
            details.forEach(e->{
                this.setReportsMaster(e,map);
            });
        }
        return new CommonResult<>(true,"查询成功！",details);
    }

    /**
     * Each branch casts to one concrete detail class to reach its getMainId and setReportsMaster.
     * A detail class with no branch reaches the final else and fails the whole collectAll with
     * "Unexpected type".
     */
    private void setReportsMaster(T t,Map<String,List<ReportsMaster>> map){
        if (t instanceof ReportsEmergencyDrillDetail){
            ReportsEmergencyDrillDetail detail = (ReportsEmergencyDrillDetail) t;
            List<ReportsMaster> reportsMasters = map.get(detail.getMainId());
            // A detail whose mainId has no master in the map stops collectAll with
            // IllegalStateException. Rows fetched by the IN filter on main_id_ normally find their
            // master, since the map is built from the same masters.
            if (reportsMasters == null || reportsMasters.isEmpty()) {
                throw new IllegalStateException("No reports found for mainId: " + detail.getMainId());
            }
            detail.setReportsMaster(reportsMasters.get(0));
        } else if (t instanceof ReportsHazardInspectionDetail) {
            ReportsHazardInspectionDetail detail = (ReportsHazardInspectionDetail) t;
            List<ReportsMaster> reportsMasters = map.get(detail.getMainId());
            if (reportsMasters == null || reportsMasters.isEmpty()) {
                throw new IllegalStateException("No reports found for mainId: " + detail.getMainId());
            }
            detail.setReportsMaster(reportsMasters.get(0));
        } else if (t instanceof ReportsSafetyProductionDetail) {
            ReportsSafetyProductionDetail detail = (ReportsSafetyProductionDetail) t;
            List<ReportsMaster> reportsMasters = map.get(detail.getMainId());
            if (reportsMasters == null || reportsMasters.isEmpty()) {
                throw new IllegalStateException("No reports found for mainId: " + detail.getMainId());
            }
            detail.setReportsMaster(reportsMasters.get(0));
        } else if (t instanceof ReportsFireEquipmentDetail) {
            ReportsFireEquipmentDetail detail = (ReportsFireEquipmentDetail) t;
            List<ReportsMaster> reportsMasters = map.get(detail.getMainId());
            if (reportsMasters == null || reportsMasters.isEmpty()) {
                throw new IllegalStateException("No reports found for mainId: " + detail.getMainId());
            }
            detail.setReportsMaster(reportsMasters.get(0));
        } else if (t instanceof ReportsInsuranceClaimsDetail) {
            ReportsInsuranceClaimsDetail detail = (ReportsInsuranceClaimsDetail) t;
            List<ReportsMaster> reportsMasters = map.get(detail.getMainId());
            if (reportsMasters == null || reportsMasters.isEmpty()) {
                throw new IllegalStateException("No reports found for mainId: " + detail.getMainId());
            }
            detail.setReportsMaster(reportsMasters.get(0));
        } else if (t instanceof ReportsMaterialInventoryDetail) {
            ReportsMaterialInventoryDetail detail = (ReportsMaterialInventoryDetail) t;
            List<ReportsMaster> reportsMasters = map.get(detail.getMainId());
            if (reportsMasters == null || reportsMasters.isEmpty()) {
                throw new IllegalStateException("No reports found for mainId: " + detail.getMainId());
            }
            detail.setReportsMaster(reportsMasters.get(0));
        } else if (t instanceof ReportsMeetingDetail) {
            ReportsMeetingDetail detail = (ReportsMeetingDetail) t;
            List<ReportsMaster> reportsMasters = map.get(detail.getMainId());
            if (reportsMasters == null || reportsMasters.isEmpty()) {
                throw new IllegalStateException("No reports found for mainId: " + detail.getMainId());
            }
            detail.setReportsMaster(reportsMasters.get(0));
        } else if (t instanceof ReportsRiskInventoryDetail) {
            ReportsRiskInventoryDetail detail = (ReportsRiskInventoryDetail) t;
            List<ReportsMaster> reportsMasters = map.get(detail.getMainId());
            if (reportsMasters == null || reportsMasters.isEmpty()) {
                throw new IllegalStateException("No reports found for mainId: " + detail.getMainId());
            }
            detail.setReportsMaster(reportsMasters.get(0));
        } else if (t instanceof ReportsSafetyProductionExpenseDetail) {
            ReportsSafetyProductionExpenseDetail detail = (ReportsSafetyProductionExpenseDetail) t;
            List<ReportsMaster> reportsMasters = map.get(detail.getMainId());
            if (reportsMasters == null || reportsMasters.isEmpty()) {
                throw new IllegalStateException("No reports found for mainId: " + detail.getMainId());
            }
            detail.setReportsMaster(reportsMasters.get(0));
        } else if (t instanceof ReportsTrainingEducationDetail) {
            ReportsTrainingEducationDetail detail = (ReportsTrainingEducationDetail) t;
            List<ReportsMaster> reportsMasters = map.get(detail.getMainId());
            if (reportsMasters == null || reportsMasters.isEmpty()) {
                throw new IllegalStateException("No reports found for mainId: " + detail.getMainId());
            }
            detail.setReportsMaster(reportsMasters.get(0));
        } else if (t instanceof ReportsTrainingRecordsDetail) {
            ReportsTrainingRecordsDetail detail = (ReportsTrainingRecordsDetail) t;
            List<ReportsMaster> reportsMasters = map.get(detail.getMainId());
            if (reportsMasters == null || reportsMasters.isEmpty()) {
                throw new IllegalStateException("No reports found for mainId: " + detail.getMainId());
            }
            detail.setReportsMaster(reportsMasters.get(0));
        } else {
            throw new IllegalStateException("Unexpected type: " + t.getClass().getName());
        }
    }
}
