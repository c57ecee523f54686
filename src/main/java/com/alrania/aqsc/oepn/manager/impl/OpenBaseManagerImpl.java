/*
 * Builds aggregate dashboard figures from a query DTO carrying a count date, road ids and an org
 * id: budget totals, training completion, hazard disposal, emergency drills, material stock and
 * movements, insurance claims and fire equipment. Each public method scopes rows by road, company
 * or organisation and loads them through MyBatis-Plus lambda wrappers. It then aggregates them in
 * memory and wraps the result in a CommonResult flagged successful. Report detail rows are scoped
 * in two steps: getCompanyIds collects organisation ids, and getReportsMasterIds turns them into
 * the ids of approved master reports of one report model and fill year. The organisation tree
 * comes from the remote org service and is read as JSON nodes. The only state is the injected
 * managers, but insuranceClaims moves the caller's DTO date back one year between its two lookups.
 */
package com.alrania.aqsc.oepn.manager.impl;

import com.alrania.aqsc.basedata.manager.RoadManager;
import com.alrania.aqsc.budget.dto.BizBudgetCountDTO;
import com.alrania.aqsc.budget.manager.BizBudgetManager;
import com.alrania.aqsc.materials.dto.MaterialsOverallRecordDTO;
import com.alrania.aqsc.materials.manager.BizMaterialsManager;
import com.alrania.aqsc.materials.manager.BizMaterialsTransactionsManager;
import com.alrania.aqsc.materials.model.BizMaterials;
import com.alrania.aqsc.materials.model.BizMaterialsTransactions;
import com.alrania.aqsc.materials.vo.MaterialsOverallRecordVO;
import com.alrania.aqsc.oepn.dto.OpenBaseQueryDTO;
import com.alrania.aqsc.oepn.manager.OpenBaseManager;
import com.alrania.aqsc.oepn.vo.BudgetVO;
import com.alrania.aqsc.oepn.vo.EmergencyDrillVO;
import com.alrania.aqsc.oepn.vo.ExamNewEmployeesListVO;
import com.alrania.aqsc.oepn.vo.ExamNewEmployeesVO;
import com.alrania.aqsc.oepn.vo.ExamTaskListVO;
import com.alrania.aqsc.oepn.vo.ExamTaskVO;
import com.alrania.aqsc.oepn.vo.FireEquipmentVO;
import com.alrania.aqsc.oepn.vo.InsuranceClaimsVO;
import com.alrania.aqsc.oepn.vo.MaterialsCountVO;
import com.alrania.aqsc.oepn.vo.MaterialsDetailVO;
import com.alrania.aqsc.oepn.vo.MaterialsTypeVO;
import com.alrania.aqsc.oepn.vo.MaterialsVO;
import com.alrania.aqsc.oepn.vo.ReportsHazardVO;
import com.alrania.aqsc.reports.manager.BizEmergencyDrillManager;
import com.alrania.aqsc.reports.manager.ReportsEmergencyDrillDetailManager;
import com.alrania.aqsc.reports.manager.ReportsFireEquipmentDetailManager;
import com.alrania.aqsc.reports.manager.ReportsHazardInspectionDetailManager;
import com.alrania.aqsc.reports.manager.ReportsInsuranceClaimsDetailManager;
import com.alrania.aqsc.reports.manager.ReportsMasterManager;
import com.alrania.aqsc.reports.manager.ReportsSafetyProductionDetailManager;
import com.alrania.aqsc.reports.model.BizEmergencyDrill;
import com.alrania.aqsc.reports.model.ReportsEmergencyDrillDetail;
import com.alrania.aqsc.reports.model.ReportsFireEquipmentDetail;
import com.alrania.aqsc.reports.model.ReportsHazardInspectionDetail;
import com.alrania.aqsc.reports.model.ReportsInsuranceClaimsDetail;
import com.alrania.aqsc.reports.model.ReportsMaster;
import com.alrania.aqsc.reports.model.ReportsSafetyProductionDetail;
import com.alrania.aqsc.train.manager.BizTrainTaskManager;
import com.alrania.aqsc.train.model.BizTrainTask;
import com.alrania.base.entity.BizDelModel;
import com.alrania.base.feign.UCFeignService;
import com.alrania.base.model.CommonResult;
import com.alrania.base.util.BeanUtils;
import com.alrania.base.util.StringUtil;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.support.SFunction;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class OpenBaseManagerImpl implements OpenBaseManager {
    private static final Logger log = LoggerFactory.getLogger(OpenBaseManagerImpl.class);
    @Resource
    private BizBudgetManager budgetManager;

    @Resource
    private BizTrainTaskManager trainTaskManager;

    @Resource
    private RoadManager roadManager;

    @Resource
    private ReportsMasterManager reportsMasterManager;

    @Resource
    private ReportsSafetyProductionDetailManager safetyProductionDetailManager;

    @Resource
    private ReportsHazardInspectionDetailManager hazardInspectionDetailManager;
    @Resource
    private BizMaterialsManager materialsManager;
    @Resource
    private BizMaterialsTransactionsManager materialsTransactionsManager;
    /**
     * Remote organisation service whose JSON nodes are read through their "id", "path" and "name"
     * text; getChildOrg feeds the id-to-path maps and getCompanyIds, and getOrgsByparentId
     * supplies the direct children that become result rows.
     */
    @Resource
    private UCFeignService feignService;

    @Resource
    private BizEmergencyDrillManager emergencyDrillManager;
    @Resource
    private ReportsEmergencyDrillDetailManager emergencyDrillDetailManager;
    @Resource
    private ReportsFireEquipmentDetailManager fireEquipmentDetailManager;
    @Resource
    private ReportsInsuranceClaimsDetailManager insuranceClaimsDetailManager;

    /**
     * Fallback organisation id, used by the training queries and by getCompanyIds whenever the
     * query carries no org id.
     */
    private static final String ORG_ID = "1765985726257963008";

    /**
     * Report model keys; getReportsMasterIds matches each against the master report's model
     * column, so a detail query only sees rows belonging to masters of that report kind.
     */
    private static final String REPORTS_SAFETY_PRODUCTION = "reportsSafetyProduction";
    private static final String REPORTS_HAZARD_INSPECTION = "reportsHazardInspection";
    private static final String REPORTS_EMERGENCY_DRILL = "reportsEmergencyDrill";
    private static final String REPORTS_FIRE_EQUIPMENT = "reportsFireEquipment";
    private static final String REPORTS_INSURANCE_CLAIMS = "reportsInsuranceClaims";


    /**
     * 安全生产资金
     */
    @Override
    @Transactional(readOnly = true)
    public CommonResult<BudgetVO> getBudget(OpenBaseQueryDTO dto) {
        BigDecimal budgetSum = BigDecimal.ZERO; // 预算总金额
        BigDecimal alreadyCount = BigDecimal.ZERO; // 已用金额
        // The count date is required here, since its year selects the budget rows; a null date
        // throws a NullPointerException.
        Integer year = dto.getCountDate().getYear();
        List<BizBudgetCountDTO> countInfo = budgetManager.getCountInfo(year);
        // Grouping by road segment lets requested road ids be looked up directly; ids missing from
        // the map are dropped by the filter below, so a request naming only unknown roads ends
        // with no rows and all-zero figures.
        Map<String, List<BizBudgetCountDTO>> budgetMap = countInfo.stream().collect(Collectors.groupingBy(BizBudgetCountDTO::getRoadSegmentId));
        List<String> roadIds = dto.getRoadIds();

        // 根据 roadIds 过滤数据
        List<BizBudgetCountDTO> relevantData = CollectionUtils.isNotEmpty(roadIds) && !roadIds.isEmpty() ?
                roadIds.stream()
                        .filter(budgetMap::containsKey)
                        .flatMap(roadId -> budgetMap.get(roadId).stream())
                        .collect(Collectors.toList()) :
                countInfo; // 如果 roadIds 为空或空列表，则整个 countInfo 都被包含

        // 累加预算金额和已用金额
        for (BizBudgetCountDTO budgetData : relevantData) {
            // Sums stay unrounded while accumulating; rounding to two decimals happens once, on
            // the final values.
            budgetSum = budgetSum.add(budgetData.getBudgetSum());
            alreadyCount = alreadyCount.add(budgetData.getAlreadyCount());
        }
        BigDecimal residueSum = budgetSum.subtract(alreadyCount);
        // 计算资金使用率，并保留两位小数
        BigDecimal usageRate = budgetSum.compareTo(BigDecimal.ZERO) > 0 ? alreadyCount.divide(budgetSum, 4, RoundingMode.HALF_UP) : BigDecimal.ZERO;
        BudgetVO vo = new BudgetVO();
        vo.setBudgetSum(budgetSum.setScale(2, RoundingMode.HALF_UP));
        vo.setAlreadyCount(alreadyCount.setScale(2, RoundingMode.HALF_UP));
        vo.setResidueSum(residueSum.setScale(2, RoundingMode.HALF_UP));
        vo.setUsageRate(usageRate.setScale(2, RoundingMode.HALF_UP));
        return new CommonResult<>(true, "查询成功", vo);
    }

    /**
     * 安全教育培训
     */
    @Override
    @Transactional(readOnly = true)
    public CommonResult<ExamTaskVO> examTask(OpenBaseQueryDTO dto) {
        ExamTaskVO taskVO = new ExamTaskVO();
        List<ExamTaskListVO> vos = new ArrayList<>();
        // Falls back to the fixed organisation id when the query names none.
        String orgId = StringUtil.isNotEmpty(dto.getOrgId()) ? dto.getOrgId() : ORG_ID;

        List<ObjectNode> childOrg = feignService.getChildOrg(orgId);
        // Maps every descendant organisation id to its path string, which fillVoMap uses to decide
        // which direct child a task belongs under; Collectors.toMap throws IllegalStateException
        // if the service returns a duplicate id.
        Map<String, String> orgMap = childOrg.stream()
                .collect(Collectors.toMap(e -> e.get("id").asText(), e -> e.get("path").asText()));
        // Only the direct children of the organisation; each becomes one row of the result.
        List<ObjectNode> orgChildOrg = feignService.getOrgsByparentId(orgId);

        // 查询培训任务
        LambdaQueryWrapper<BizTrainTask> queryWrapper = createQueryWrapper(dto, new ArrayList<>(orgMap.keySet()), false);
        List<BizTrainTask> taskList = trainTaskManager.list(queryWrapper);
        // Tasks without a creating organisation are dropped first, because Collectors.groupingBy
        // throws on a null key.
        Map<String, List<BizTrainTask>> taskMap = taskList.stream()
                .filter(e -> Objects.nonNull(e.getCreateOrgId()))
                .collect(Collectors.groupingBy(BizTrainTask::getCreateOrgId));
        // 按下级组织归集培训任务
        Map<String, List<BizTrainTask>> voMap = fillVoMap(orgMap, orgChildOrg, taskMap);

        // 填充每个列表
        voMap.forEach((voId, trainTasks) -> {
            ExamTaskListVO vo = createExamTaskVO(trainTasks);
            // The name is found by scanning the direct children for the bucket's id; voMap keys
            // come from that same list, so a match is expected, with null as the fallback.
            vo.setOrgName(orgChildOrg.stream().filter(e -> e.get("id").asText().equals(voId)).findFirst().map(e -> e.get("name").asText()).orElse(null));
            vos.add(vo);
        });
        // The overall rate divides summed completed configs by summed configs across all children,
        // so children with more tasks weigh more than in an average of per-child rates.
        taskVO.setTrainingCompletionRate(getTaskAllCompletionRate(vos));
        taskVO.setExamTaskList(vos);
        return new CommonResult<>(true, "查询成功", taskVO);
    }

    /**
     * 新员工培训
     */
    @Override
    @Transactional(readOnly = true)
    public CommonResult<ExamNewEmployeesVO> examNewEmployees(OpenBaseQueryDTO dto) {
        ExamNewEmployeesVO newEmployeesVO = new ExamNewEmployeesVO();
        List<ExamNewEmployeesListVO> vos = new ArrayList<>();
        String orgId = StringUtil.isNotEmpty(dto.getOrgId()) ? dto.getOrgId() : ORG_ID;

        Map<String, String> orgMap = feignService.getChildOrg(orgId).stream()
                .collect(Collectors.toMap(e -> e.get("id").asText(), e -> e.get("path").asText()));
        List<ObjectNode> orgChildOrg = feignService.getOrgsByparentId(orgId);

        // Passing true keeps only task type "1".
        LambdaQueryWrapper<BizTrainTask> queryWrapper = createQueryWrapper(dto, new ArrayList<>(orgMap.keySet()), true);
        List<BizTrainTask> taskList = trainTaskManager.list(queryWrapper);
        Map<String, List<BizTrainTask>> taskMap = taskList.stream()
                .filter(e -> Objects.nonNull(e.getCreateOrgId()))
                .collect(Collectors.groupingBy(BizTrainTask::getCreateOrgId));
        Map<String, List<BizTrainTask>> voMap = fillVoMap(orgMap, orgChildOrg, taskMap);
        for (Map.Entry<String, List<BizTrainTask>> entry : voMap.entrySet()) {
            String voId = entry.getKey();
            List<BizTrainTask> trainTasks = entry.getValue();

            ExamNewEmployeesListVO vo = new ExamNewEmployeesListVO();
            vo.setOrgName(orgChildOrg.stream().filter(e -> e.get("id").asText().equals(voId)).findFirst().map(e -> e.get("name").asText()).orElse(null));
            // Each task row counts as one trainee here, unlike examTask's distinct users; a row is
            // complete when its status is "3".
            long completedCount = trainTasks.stream().filter(e -> e.getStatus().equals("3")).count();
            vo.setTrainingUserSum(trainTasks.size());
            vo.setTrainingCompletionUserSum((int) completedCount);

            vos.add(vo);
        }
        // The overall rate is completed rows over all rows, summed across the child buckets.
        newEmployeesVO.setTrainingCompletionRate(getNewEmployeesAllCompletionRate(vos));
        newEmployeesVO.setExamNewEmployeesList(vos);
        return new CommonResult<>(true, "查询成功", newEmployeesVO);
    }

    /**
     * 安全隐患
     */
    @Override
    @Transactional(readOnly = true)
    public CommonResult<ReportsHazardVO> reportsHazard(OpenBaseQueryDTO dto) {
        ReportsHazardVO vo = new ReportsHazardVO();

        LambdaQueryWrapper<ReportsSafetyProductionDetail> queryWrapper = new LambdaQueryWrapper<>();
        if (dto.getCountDate() != null) {
            // Safety production details are taken up to and including the count date; the
            // inspection details below use a strictly-before comparison instead.
            queryWrapper.le(ReportsSafetyProductionDetail::getCheckingDate, dto.getCountDate());
        }
        // When this list is empty (no road ids and an org id other than the fixed one), no main-id
        // filter is added and every non-deleted detail up to the date is counted.
        List<String> companyIds = getCompanyIds(dto);
        if (CollectionUtils.isNotEmpty(companyIds)) {
            List<String> safetyProductionMainId = getReportsMasterIds(companyIds, REPORTS_SAFETY_PRODUCTION, dto.getCountDate());
            // Company ids exist but no approved master report matches, so the result returns with
            // every figure unset.
            if (!CollectionUtils.isNotEmpty(safetyProductionMainId)) {
                return new CommonResult<>(true, "查询成功", vo);
            }
            queryWrapper.in(ReportsSafetyProductionDetail::getMainId, safetyProductionMainId);
        }
        queryWrapper.eq(BizDelModel::getIsDele, "0");
        List<ReportsSafetyProductionDetail> safetyDetails = safetyProductionDetailManager.list(queryWrapper);
        if (CollectionUtils.isNotEmpty(safetyDetails)) {
            // Hazard counts come from the per-row general and significant fields; null fields add
            // nothing.
            int generalCount = calculateHazardCount(safetyDetails, ReportsSafetyProductionDetail::getHazardsCountGeneral);
            int significantCount = calculateHazardCount(safetyDetails, ReportsSafetyProductionDetail::getHazardsCountSignificant);
            // Each detail row counts as one inspection.
            vo.setInspectNum(safetyDetails.size());
            vo.setHazardSum(generalCount + significantCount);
            vo.setGeneralSum(generalCount);
            vo.setMajorSum(significantCount);
            LambdaQueryWrapper<ReportsHazardInspectionDetail> inspectionQueryWrapper = new LambdaQueryWrapper<>();
            if (dto.getCountDate() != null) {
                inspectionQueryWrapper.lt(ReportsHazardInspectionDetail::getCheckDate, dto.getCountDate());
            }

            // The lookup runs even with an empty company list, in which case masters are not
            // limited by filling organisation.
            List<String> hazardInspectionMainId = getReportsMasterIds(companyIds, REPORTS_HAZARD_INSPECTION, dto.getCountDate());
            if (CollectionUtils.isNotEmpty(hazardInspectionMainId)) {
                inspectionQueryWrapper.in(ReportsHazardInspectionDetail::getMainId, hazardInspectionMainId);
                inspectionQueryWrapper.eq(BizDelModel::getIsDele, "0");
                List<ReportsHazardInspectionDetail> inspectionDetails = hazardInspectionDetailManager.list(inspectionQueryWrapper);
                if (CollectionUtils.isNotEmpty(inspectionDetails)) {
                    // Level "0" is tallied as general and "1" as major, and a row counts as
                    // disposed only when its acceptance user is filled in.
                    vo.setGeneralDisposeSum(countByHazardLevel(inspectionDetails, "0"));
                    vo.setMajorDisposeSum(countByHazardLevel(inspectionDetails, "1"));
                }
            }
            // 计算处置率
            calculateRates(vo);
            return new CommonResult<>(true, "查询成功", vo);
        }
        return new CommonResult<>(true, "查询成功", vo);
    }

    /**
     * 应急演练
     */
    @Override
    @Transactional(readOnly = true)
    public CommonResult<EmergencyDrillVO> reportsEmergencyDrill(OpenBaseQueryDTO dto) {
        EmergencyDrillVO vo = new EmergencyDrillVO();
        List<String> companyIds = getCompanyIds(dto);

        LambdaQueryWrapper<BizEmergencyDrill> queryWrapper = new LambdaQueryWrapper<>();
        // The count date is required; its year selects the planned drills that make up the total.
        queryWrapper.eq(BizEmergencyDrill::getYear, dto.getCountDate().getYear());
        if (CollectionUtils.isNotEmpty(companyIds)) {
            queryWrapper.in(BizEmergencyDrill::getOrganizationId, companyIds);
        }
        // The total is the number of drill records planned for the year.
        vo.setTotalSum(emergencyDrillManager.count(queryWrapper));

        LambdaQueryWrapper<ReportsEmergencyDrillDetail> reportsWrapper = new LambdaQueryWrapper<>();
        // Completed drills are detail rows dated on or before the count date.
        reportsWrapper.le(ReportsEmergencyDrillDetail::getDrillDate, dto.getCountDate());
        if (CollectionUtils.isNotEmpty(companyIds)) {
            List<String> emergencyDrillMainIds = getReportsMasterIds(companyIds, REPORTS_EMERGENCY_DRILL, dto.getCountDate());
            // With no approved master report for these companies, nothing counts as completed; the
            // uncompleted figure equals the total, and the completed count and rate stay unset.
            if (!CollectionUtils.isNotEmpty(emergencyDrillMainIds)) {
                vo.setUncompletedSum(vo.getTotalSum());
                return new CommonResult<>(true, "查询成功", vo);
            }
            reportsWrapper.in(ReportsEmergencyDrillDetail::getMainId, emergencyDrillMainIds);
        }
        reportsWrapper.eq(BizDelModel::getIsDele, "0");

        List<ReportsEmergencyDrillDetail> reportsEmergencyDrillDetails = emergencyDrillDetailManager.list(reportsWrapper);
        if (CollectionUtils.isNotEmpty(reportsEmergencyDrillDetails)) {
            // Each detail row counts as one completed drill; the rate keeps four decimals, e.g. 3
            // of 4 gives 0.7500, and a zero total gives 0.
            vo.setCompleteSum(reportsEmergencyDrillDetails.size());
            vo.setUncompletedSum(vo.getTotalSum() - vo.getCompleteSum());
            vo.setCompleteRate(vo.getTotalSum() == 0 ? BigDecimal.ZERO :
                    BigDecimal.valueOf(vo.getCompleteSum()).divide(BigDecimal.valueOf(vo.getTotalSum()), 4, RoundingMode.HALF_UP));
        }
        return new CommonResult<>(true, "查询成功", vo);
    }

    @Override
    @Transactional(readOnly = true)
    public CommonResult<List<MaterialsTypeVO>> materialsType(OpenBaseQueryDTO dto) {
        List<MaterialsTypeVO> vos = new ArrayList<>();
        MaterialsOverallRecordDTO materialsOverallRecordDTO = new MaterialsOverallRecordDTO();
        materialsOverallRecordDTO.setRoadIds(dto.getRoadIds());
        materialsOverallRecordDTO.setMaterialsTime(dto.getCountDate());
        // Reuses the materials manager's overall record query, scoped by the same road ids and
        // count date.
        CommonResult<List<MaterialsOverallRecordVO>> overallRecord = materialsManager.getOverallRecord(materialsOverallRecordDTO);
        List<MaterialsOverallRecordVO> materialsOveralls = overallRecord.getValue();
        if (CollectionUtils.isNotEmpty(materialsOveralls)) {
            // Records are grouped by subject name and their quantities summed, with null
            // quantities skipped; output order follows hash map iteration, not any sort.
            Map<String, List<MaterialsOverallRecordVO>> map = materialsOveralls
                    .stream()
                    .collect(Collectors.groupingBy(MaterialsOverallRecordVO::getSubjectName));
            for (Map.Entry<String, List<MaterialsOverallRecordVO>> entry : map.entrySet()) {
                List<MaterialsOverallRecordVO> materialsOverallRecords = entry.getValue();
                Integer quantity = materialsOverallRecords.stream().map(MaterialsOverallRecordVO::getQuantity).filter(Objects::nonNull).reduce(0, Integer::sum);
                MaterialsTypeVO vo = new MaterialsTypeVO();
                vo.setMaterialsName(entry.getKey());
                vo.setCount(quantity);
                vos.add(vo);
            }
        }
        return new CommonResult<>(true, "查询成功", vos);
    }

    @Override
    @Transactional(readOnly = true)
    public CommonResult<MaterialsVO> materialsInventory(OpenBaseQueryDTO dto) {
        // Transaction type "0" selects the rows this view totals.
        return getMaterialsData(dto, "0");
    }

    @Override
    @Transactional(readOnly = true)
    public CommonResult<MaterialsVO> materialsOutbound(OpenBaseQueryDTO dto) {
        // Transaction type "1" selects the rows this view totals.
        return getMaterialsData(dto, "1");
    }

    @Override
    @Transactional(readOnly = true)
    public CommonResult<List<MaterialsDetailVO>> materialsDetail(OpenBaseQueryDTO dto) {
        List<MaterialsDetailVO> vos = new ArrayList<>();
        MaterialsOverallRecordDTO materialsOverallRecordDTO = new MaterialsOverallRecordDTO();
        materialsOverallRecordDTO.setRoadIds(dto.getRoadIds());
        materialsOverallRecordDTO.setMaterialsTime(dto.getCountDate());
        CommonResult<List<MaterialsOverallRecordVO>> overallRecord = materialsManager.getOverallRecord(materialsOverallRecordDTO);
        List<MaterialsOverallRecordVO> materialsOveralls = overallRecord.getValue();
        if (CollectionUtils.isNotEmpty(materialsOveralls)) {
            // Sorting ascending by quantity puts the smallest stock first, and the 1-based index
            // follows that order.
            List<MaterialsOverallRecordVO> sortedMaterialsOveralls = materialsOveralls.stream()
                    .sorted(Comparator.comparing(MaterialsOverallRecordVO::getQuantity))
                    .collect(Collectors.toList());
            int index = 1;
            for (MaterialsOverallRecordVO materialsOverall : sortedMaterialsOveralls) {
                MaterialsDetailVO vo = new MaterialsDetailVO();
                try {
                    // Copies the record's non-null properties onto the detail view; reflection
                    // failures are rethrown unchecked.
                    BeanUtils.copyNotNullProperties(vo, materialsOverall);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    throw new RuntimeException(e);
                }
                vo.setIndex(index);
                // Status 1 flags a quantity below 10: 9 gives 1, and 10 gives 0.
                vo.setStatus(materialsOverall.getQuantity() < 10 ? 1 : 0);
                vos.add(vo);
                ++index;
            }
        }
        return new CommonResult<>(true, "查询成功", vos);
    }

    @Transactional(readOnly = true)
    @Override
    public CommonResult<InsuranceClaimsVO> insuranceClaims(OpenBaseQueryDTO dto) {
        // The count date is required; this year and the year before are the two map keys.
        Integer thisYear = dto.getCountDate().getYear();
        Integer lastYear = dto.getCountDate().getYear() - 1;
        InsuranceClaimsVO vo = new InsuranceClaimsVO();
        Map<Integer, Integer> claimsNum = new HashMap<>();
        Map<Integer, BigDecimal> compensationAmount = new HashMap<>();
        // Both years are seeded with zero so calculateGrowthRate always finds its keys, even when
        // a year has no claims.
        claimsNum.put(thisYear, 0);
        claimsNum.put(lastYear, 0);
        compensationAmount.put(thisYear, BigDecimal.ZERO);
        compensationAmount.put(lastYear, BigDecimal.ZERO);
        vo.setClaimsNum(claimsNum);
        vo.setCompensationAmount(compensationAmount);
        List<ReportsInsuranceClaimsDetail> thisList = getInsuranceClaimsDetailByYear(dto);
        // The DTO's date is moved back one year so the same lookup returns last year's claims; the
        // caller's DTO keeps the shifted date after this method returns, and thisList must be
        // fetched before the shift.
        dto.setCountDate(dto.getCountDate().minusYears(1));
        List<ReportsInsuranceClaimsDetail> lastList = getInsuranceClaimsDetailByYear(dto);

        // Process data for both years
        processInsuranceClaimsData(lastList, lastYear, claimsNum, compensationAmount, vo);
        processInsuranceClaimsData(thisList, thisYear, claimsNum, compensationAmount, vo);

        // Calculate growth rates
        calculateGrowthRate(vo, thisYear, lastYear);

        return new CommonResult<>(true, "查询成功", vo);
    }

    /**
     * Writes one year's claim count and compensation total into the shared maps and sets the road
     * segments with the most claims and the highest compensation; an empty list leaves the seeded
     * zeros and any earlier names untouched.
     */
    private void processInsuranceClaimsData(List<ReportsInsuranceClaimsDetail> claimsList, Integer year,
                                            Map<Integer, Integer> claimsNum,
                                            Map<Integer, BigDecimal> compensationAmount,
                                            InsuranceClaimsVO vo) {
        if (CollectionUtils.isNotEmpty(claimsList)) {
            // Each detail row counts as one claim.
            claimsNum.put(year, claimsList.size());
            BigDecimal totalCompensation = claimsList.stream()
                    .map(ReportsInsuranceClaimsDetail::getCompensationAmount)
                    .filter(Objects::nonNull)
                    .reduce(BigDecimal.ZERO, BigDecimal::add);
            compensationAmount.put(year, totalCompensation);
            vo.setClaimsNum(claimsNum);
            vo.setCompensationAmount(compensationAmount);

            // Set the road segment with the most claims and the one with the highest compensation amount
            String mostFrequentName = claimsList.stream()
                    .collect(Collectors.groupingBy(ReportsInsuranceClaimsDetail::getRoadSegmentName, Collectors.counting()))
                    .entrySet().stream()
                    .max(Map.Entry.comparingByValue())
                    .map(Map.Entry::getKey)
                    .orElse(null);

            vo.setClaimsFirst(mostFrequentName);

            // Compensation is summed per road segment, and the segment with the largest total is
            // chosen.
            String roadName = claimsList.stream()
                    .collect(Collectors.groupingBy(ReportsInsuranceClaimsDetail::getRoadSegmentName,
                            Collectors.reducing(BigDecimal.ZERO,
                                    ReportsInsuranceClaimsDetail::getCompensationAmount,
                                    BigDecimal::add)))
                    .entrySet().stream()
                    .max(Map.Entry.comparingByValue())
                    .map(Map.Entry::getKey)
                    .orElse(null);
            vo.setCompensationAmountFirst(roadName);
        }
    }

    private void calculateGrowthRate(InsuranceClaimsVO vo, Integer thisYear, Integer lastYear) {
        // Claim counts are turned into BigDecimal so both figures share the growth formula.
        BigDecimal currentYearValue = BigDecimal.valueOf(vo.getClaimsNum().get(thisYear));
        BigDecimal lastYearValue = BigDecimal.valueOf(vo.getClaimsNum().get(lastYear));
        BigDecimal growthRate = calculateYearOnYearGrowth(currentYearValue, lastYearValue);
        vo.setClaimsNumRatio(growthRate);

        currentYearValue = vo.getCompensationAmount().get(thisYear);
        lastYearValue = vo.getCompensationAmount().get(lastYear);
        BigDecimal rate = calculateYearOnYearGrowth(currentYearValue, lastYearValue);
        vo.setCompensationAmountRatio(rate);
    }

    /**
     * Year-on-year growth as a percentage with two decimals: 12 against 10 gives 2/10 = 0.2000,
     * times 100 = 20.00; 8 against 10 gives -20.00; a zero last-year value gives 0.00 whatever the
     * current value.
     */
    public static BigDecimal calculateYearOnYearGrowth(BigDecimal currentYearValue, BigDecimal lastYearValue) {
        if (lastYearValue.compareTo(BigDecimal.ZERO) == 0) {
            return BigDecimal.ZERO.setScale(2, RoundingMode.HALF_UP);
        }

        BigDecimal difference = currentYearValue.subtract(lastYearValue);
        // Dividing at scale 4 and then multiplying by 100 leaves two meaningful decimals for the
        // final setScale.
        BigDecimal growthRate = difference.divide(lastYearValue, 4, RoundingMode.HALF_UP).multiply(new BigDecimal(100));
        return growthRate.setScale(2, RoundingMode.HALF_UP);

    }

    private List<ReportsInsuranceClaimsDetail> getInsuranceClaimsDetailByYear(OpenBaseQueryDTO dto) {
        LambdaQueryWrapper<ReportsInsuranceClaimsDetail> wrapper = new LambdaQueryWrapper<>();
        // Company ids are resolved on every call, so insuranceClaims queries the org service once
        // per year.
        List<String> companyIds = getCompanyIds(dto);
        if (CollectionUtils.isNotEmpty(companyIds)) {
            List<String> insuranceClaimsMainId = getReportsMasterIds(companyIds, REPORTS_INSURANCE_CLAIMS, dto.getCountDate());
            // Approved masters missing for these companies means no claims, so no detail query
            // runs.
            if (!CollectionUtils.isNotEmpty(insuranceClaimsMainId)) {
                return new ArrayList<>();
            }
            wrapper.in(ReportsInsuranceClaimsDetail::getMainId, insuranceClaimsMainId);
        }
        if (dto.getCountDate() != null) {
            Integer year = dto.getCountDate().getYear();
            // MyBatis-Plus like builds a LIKE '%year%' match, so any incident date whose text
            // contains the year digits is included.
            wrapper.like(ReportsInsuranceClaimsDetail::getIncidentDate, year);
        }
        return insuranceClaimsDetailManager.list(wrapper);
    }


    @Override
    public CommonResult<List<FireEquipmentVO>> fireEquipment(OpenBaseQueryDTO dto) {
        List<FireEquipmentVO> vos = new ArrayList<>();
        LambdaQueryWrapper<ReportsFireEquipmentDetail> wrapper = new LambdaQueryWrapper<>();
        List<String> companyIds = getCompanyIds(dto);
        if (CollectionUtils.isNotEmpty(companyIds)) {
            List<String> fireEquipmentMainId = getReportsMasterIds(companyIds, REPORTS_FIRE_EQUIPMENT, dto.getCountDate());
            if (!CollectionUtils.isNotEmpty(fireEquipmentMainId)) {
                return new CommonResult<>(true, "查询成功", vos);
            }
            wrapper.in(ReportsFireEquipmentDetail::getMainId, fireEquipmentMainId);
        }
        if (dto.getCountDate() != null) {
            Integer year = dto.getCountDate().getYear();
            // Same containment match on the year as the insurance lookup, here against the
            // production date.
            wrapper.like(ReportsFireEquipmentDetail::getProductionDate, year);
        }
        List<ReportsFireEquipmentDetail> list = fireEquipmentDetailManager.list(wrapper);
        if (CollectionUtils.isNotEmpty(list)) {
            Map<String, List<ReportsFireEquipmentDetail>> map = list.stream().collect(Collectors.groupingBy(ReportsFireEquipmentDetail::getNameModel));
            map.forEach((nameModel, details) -> {
                FireEquipmentVO vo = new FireEquipmentVO();
                vo.setNameModel(nameModel);
                // Quantities for one name and model are summed into a single row.
                vo.setQuantity(details.stream().map(ReportsFireEquipmentDetail::getQuantity).reduce(0, Integer::sum));
                vos.add(vo);
            });
        }
        return new CommonResult<>(true, "查询成功", vos);
    }

    /**
     * Shared task filter for both training views; the flag picks task type "1" alone or everything
     * except it.
     */
    private LambdaQueryWrapper<BizTrainTask> createQueryWrapper(OpenBaseQueryDTO dto, List<String> orgIds, boolean isNewEmployees) {
        LambdaQueryWrapper<BizTrainTask> queryWrapper = new LambdaQueryWrapper<>();
        if (isNewEmployees) {
            queryWrapper.eq(BizTrainTask::getTaskType, "1");
        } else {
            queryWrapper.ne(BizTrainTask::getTaskType, "1");
        }
        if (dto.getCountDate() != null) {
            // Only tasks starting strictly before the count date; with no date, start dates are
            // not limited.
            queryWrapper.lt(BizTrainTask::getTaskStartDate, dto.getCountDate());
        }
        // Creating organisations are limited to the descendant ids collected from getChildOrg.
        queryWrapper.in(BizDelModel::getCreateOrgId, orgIds);
        queryWrapper.eq(BizDelModel::getIsDele, "0");
        return queryWrapper;
    }

    private ExamTaskListVO createExamTaskVO(List<BizTrainTask> trainTasks) {
        ExamTaskListVO vo = new ExamTaskListVO();
        // Trainees are distinct user ids and tasks are distinct task configuration ids within the
        // bucket.
        long trainingUserSum = trainTasks.stream().map(BizTrainTask::getUserId).distinct().count();
        long trainingTask = trainTasks.stream().map(BizTrainTask::getTaskConfId).distinct().count();
        // A task configuration counts as completed only when every one of its rows has status "3":
        // with 3 rows and 2 done it adds 0, and with all 3 done it adds 1.
        int trainingCompletionTask = trainTasks.stream()
                .collect(Collectors.groupingBy(BizTrainTask::getTaskConfId))
                .values()
                .stream()
                .mapToInt(group -> (int) group.stream().filter(e -> e.getStatus().equals("3")).count() == group.size() ? 1 : 0)
                .sum();

        vo.setTrainingUserSum((int) trainingUserSum);
        vo.setTrainingTask((int) trainingTask);
        vo.setTrainingCompletionTask(trainingCompletionTask);
        return vo;
    }

    private BigDecimal getTaskAllCompletionRate(List<ExamTaskListVO> vos) {
        // Null per-child figures are skipped; e.g. 5 completed configs of 8 give 0.6250, and zero
        // configs give 0.
        int allTrainingTask = vos.stream().map(ExamTaskListVO::getTrainingTask).filter(Objects::nonNull).reduce(0, Integer::sum);
        int allTrainingCompletionTask = vos.stream().map(ExamTaskListVO::getTrainingCompletionTask).filter(Objects::nonNull).reduce(0, Integer::sum);

        return allTrainingTask == 0 ? BigDecimal.ZERO :
                BigDecimal.valueOf(allTrainingCompletionTask)
                        .divide(BigDecimal.valueOf(allTrainingTask), 4, RoundingMode.HALF_UP);
    }

    private BigDecimal getNewEmployeesAllCompletionRate(List<ExamNewEmployeesListVO> vos) {
        // Same as the task rate but over trainee rows; e.g. 3 of 4 completed gives 0.7500.
        int allTrainingUserSum = vos.stream().map(ExamNewEmployeesListVO::getTrainingUserSum).filter(Objects::nonNull).reduce(0, Integer::sum);
        int allTrainingCompletionUserSum = vos.stream().map(ExamNewEmployeesListVO::getTrainingCompletionUserSum).filter(Objects::nonNull).reduce(0, Integer::sum);
        return allTrainingUserSum == 0 ? BigDecimal.ZERO :
                BigDecimal.valueOf(allTrainingCompletionUserSum)
                        .divide(BigDecimal.valueOf(allTrainingUserSum), 4, RoundingMode.HALF_UP);
    }

    /**
     * Collects the organisation ids used to look up master reports: companies mapped from the road
     * ids, the road ids themselves, and, for an empty or the fixed org id, every descendant
     * organisation.
     */
    private List<String> getCompanyIds(OpenBaseQueryDTO dto) {
        List<String> companyIds = new ArrayList<>();

        if (CollectionUtils.isNotEmpty(dto.getRoadIds())) {
            companyIds.addAll(roadManager.getCompanyIdsFromRoadIds(dto.getRoadIds()));
            // Road ids are added as well, so master reports filled directly under a road segment
            // id also match.
            companyIds.addAll(dto.getRoadIds());
        }

        // 未指定组织或为该特定组织时，纳入其全部下级组织
        if ("1766017468444450816".equals(dto.getOrgId()) || StringUtil.isEmpty(dto.getOrgId())) {
            String orgId = StringUtil.isNotEmpty(dto.getOrgId()) ? dto.getOrgId() : ORG_ID;
            List<ObjectNode> orgChildOrg = feignService.getChildOrg(orgId);
            List<String> ids = orgChildOrg.stream()
                    .map(jsonNode -> jsonNode.get("id").asText())
                    .collect(Collectors.toList());
            companyIds.addAll(ids);
        }

        // distinct keeps the first occurrence of each id in insertion order; an empty result means
        // callers apply no company restriction.
        return companyIds.stream().distinct().collect(Collectors.toList());
    }

    /**
     * Finds master report ids of one model with status "1", optionally limited to filling
     * organisations and to the fill year of the date.
     */
    private List<String> getReportsMasterIds(List<String> companyIds, String model, LocalDate date) {
        LambdaQueryWrapper<ReportsMaster> wrapper = new LambdaQueryWrapper<>();
        if (CollectionUtils.isNotEmpty(companyIds)) {
            wrapper.in(ReportsMaster::getFillOrgId, companyIds);
        }
        wrapper.eq(ReportsMaster::getReportModel, model);
        // 添加筛选条件
        wrapper.eq(ReportsMaster::getStatus, "1");
        // Without a count date, as some callers allow, the masters of every year are taken.
        if (date != null) {
            wrapper.eq(ReportsMaster::getFillYear, date.getYear());
        }

        List<ReportsMaster> list = reportsMasterManager.list(wrapper);
        // Returns null, not an empty list, when nothing matches; callers test the result with
        // CollectionUtils.isNotEmpty, which treats null as empty.
        return CollectionUtils.isEmpty(list) ? null : list.stream().map(ReportsMaster::getId).collect(Collectors.toList());
    }

    /**
     * Sums one Integer field over the details, skipping nulls, so the same helper serves both
     * hazard counts.
     */
    private int calculateHazardCount(List<ReportsSafetyProductionDetail> details, Function<ReportsSafetyProductionDetail, Integer> countFunction) {
        return details.stream()
                .map(countFunction)
                .filter(Objects::nonNull)
                .reduce(0, Integer::sum);
    }

    /**
     * Counts inspection rows of the given level that have an acceptance user.
     */
    private int countByHazardLevel(List<ReportsHazardInspectionDetail> details, String level) {
        return (int) details.stream()
                .filter(e -> e.getHazardLevel().equals(level) && StringUtil.isNotEmpty(e.getAcceptanceUser()))
                .count();
    }

    private void calculateRates(ReportsHazardVO vo) {
        // A null hazard sum is treated as zero so the overall rate falls back to 0 instead of
        // dividing.
        int hazardSum = vo.getHazardSum() == null ? 0 : vo.getHazardSum();

        // Rates keep four decimals: 6 general and 2 major disposed against 10 hazards give 0.8000,
        // and 6 of 8 general give 0.7500.
        vo.setHazardDisposeRate(hazardSum == 0 ? BigDecimal.ZERO :
                BigDecimal.valueOf(vo.getGeneralDisposeSum() + vo.getMajorDisposeSum())
                        .divide(BigDecimal.valueOf(hazardSum), 4, RoundingMode.HALF_UP));

        vo.setGeneralDisposeRate(vo.getGeneralSum() == 0 ? BigDecimal.ZERO :
                BigDecimal.valueOf(vo.getGeneralDisposeSum())
                        .divide(BigDecimal.valueOf(vo.getGeneralSum()), 4, RoundingMode.HALF_UP));

        vo.setMajorDisposeRate(vo.getMajorSum() == 0 ? BigDecimal.ZERO :
                BigDecimal.valueOf(vo.getMajorDisposeSum())
                        .divide(BigDecimal.valueOf(vo.getMajorSum()), 4, RoundingMode.HALF_UP));
    }

    /**
     * Assigns each descendant's tasks to every direct child whose id appears in that descendant's
     * path string; e.g. a task whose creating org has path "/a/b/c" lands in child b's bucket when
     * b is a direct child.
     */
    private Map<String, List<BizTrainTask>> fillVoMap(Map<String, String> orgMap, List<ObjectNode> orgChildOrg, Map<String, List<BizTrainTask>> taskMap) {
        // Every direct child gets a list up front, so children without tasks still appear with
        // zero figures; duplicate child ids make toMap throw.
        Map<String, List<BizTrainTask>> voMap = orgChildOrg.stream()
                .collect(Collectors.toMap(
                        jsonNode -> jsonNode.get("id").asText(),
                        jsonNode -> new ArrayList<>()
                ));

        taskMap.forEach((orgIdKey, tasks) -> {
            // Tasks whose creating organisation is not among the descendants are ignored.
            if (orgMap.containsKey(orgIdKey)) {
                String orgPath = orgMap.get(orgIdKey);
                voMap.forEach((voId, voTasks) -> {
                    if (orgPath.contains(voId)) {
                        voTasks.addAll(tasks);
                    }
                });
            }
        });

        return voMap;
    }

    /**
     * Shared by the inventory and outbound views: loads non-deleted materials for the roads, then
     * their transactions of the given type, and builds one count row per road segment plus overall
     * totals and the latest transaction date.
     */
    private CommonResult<MaterialsVO> getMaterialsData(OpenBaseQueryDTO dto, String transactionType) {
        MaterialsVO vo = new MaterialsVO();
        List<MaterialsCountVO> vos = new ArrayList<>();
        LambdaQueryWrapper<BizMaterials> materialsQuery = new LambdaQueryWrapper<>();
        materialsQuery.eq(BizDelModel::getIsDele, "0");
        if (CollectionUtils.isNotEmpty(dto.getRoadIds())) {
            materialsQuery.in(BizMaterials::getRoadSegmentId, dto.getRoadIds());
        }
        List<BizMaterials> materialsList = materialsManager.list(materialsQuery);

        // With no materials, the result carries an empty list and leaves totals and the update
        // date unset.
        if (CollectionUtils.isEmpty(materialsList)) {
            vo.setMaterialsCount(vos);
            return new CommonResult<>(true, "查询成功", vo);
        }

        LambdaQueryWrapper<BizMaterialsTransactions> transactionsQuery = new LambdaQueryWrapper<>();
        transactionsQuery.eq(BizMaterialsTransactions::getType, transactionType)
                .eq(BizDelModel::getIsDele, "0")
                .in(BizMaterialsTransactions::getMaterialsId, materialsList.stream().map(BizMaterials::getId).collect(Collectors.toList()));

        if (dto.getCountDate() != null) {
            // Only transactions strictly before the count date are included.
            transactionsQuery.lt(BizMaterialsTransactions::getTransactionDate, dto.getCountDate());
        }

        List<BizMaterialsTransactions> transactionsList = materialsTransactionsManager.list(transactionsQuery);
        Map<String, List<BizMaterialsTransactions>> transactionsMap = transactionsList.stream()
                .collect(Collectors.groupingBy(BizMaterialsTransactions::getMaterialsId));
        // Materials are grouped by road segment; each group becomes one count row.
        Map<String, List<BizMaterials>> materialsMap = materialsList.stream()
                .collect(Collectors.groupingBy(BizMaterials::getRoadSegmentId));

        for (Map.Entry<String, List<BizMaterials>> materialsEntry : materialsMap.entrySet()) {
            List<BizMaterials> materialsValues = materialsEntry.getValue();
            MaterialsCountVO countVO = calculateMaterialsCount(materialsValues, transactionsMap);
            vos.add(countVO);
        }

        // The update date is the latest transaction date among the loaded rows, or null when there
        // are none.
        LocalDate maxDate = transactionsList.stream()
                .map(BizMaterialsTransactions::getTransactionDate)
                .max(LocalDate::compareTo)
                .orElse(null);
        vo.setMaterialsCount(vos);
        vo.setUpdateDate(maxDate);
        // Must run after the rows are built, because it converts each row's money to ten-thousand
        // units in place before totalling.
        fillMaterialsTotals(vo, vos);
        return new CommonResult<>(true, "查询成功", vo);
    }

    /**
     * Sums stock and subject price over each material's transactions; a material without
     * transactions adds nothing but still counts toward the distinct names, and the list is never
     * empty because groupingBy only creates non-empty groups.
     */
    private MaterialsCountVO calculateMaterialsCount(List<BizMaterials> materialsValues, Map<String, List<BizMaterialsTransactions>> transactionsMap) {
        int totalStock = 0;
        BigDecimal totalMoney = BigDecimal.ZERO;
        for (BizMaterials bizMaterials : materialsValues) {
            List<BizMaterialsTransactions> materialsTransactions = transactionsMap.get(bizMaterials.getId());
            if (materialsTransactions != null) {
                totalStock += materialsTransactions.stream()
                        .map(BizMaterialsTransactions::getStock)
                        .filter(Objects::nonNull)
                        .reduce(0, Integer::sum);

                // Subject prices are added as stored and are not multiplied by stock.
                totalMoney = totalMoney.add(materialsTransactions.stream()
                        .map(BizMaterialsTransactions::getSubjectPrice)
                        .filter(Objects::nonNull)
                        .reduce(BigDecimal.ZERO, BigDecimal::add));
            }
        }
        // The type count is the number of distinct subject names in the segment.
        int materialsCount = (int) materialsValues.stream().map(BizMaterials::getSubjectName).distinct().count();
        MaterialsCountVO countVO = new MaterialsCountVO();
        // The row name is taken from the first material, all of which share the segment id.
        countVO.setOrgName(materialsValues.get(0).getRoadSegmentName());
        countVO.setMaterialsSum(totalStock);
        countVO.setMaterialsTypeSum(materialsCount);
        countVO.setMaterialsMoney(totalMoney);
        return countVO;
    }

    /**
     * Money is converted per row before summing, so the total is the sum of rounded row values;
     * 12345 and 12345 yuan give 1.23 + 1.23 = 2.46, whereas converting the 24690 total would give
     * 2.47.
     */
    private void fillMaterialsTotals(MaterialsVO vo, List<MaterialsCountVO> vos) {
        int allStock = 0;
        int allCount = 0;
        BigDecimal allMoney = BigDecimal.ZERO;

        for (MaterialsCountVO countVO : vos) {
            allStock += countVO.getMaterialsSum();
            allCount += countVO.getMaterialsTypeSum();
            BigDecimal money = convertYuanToWan(countVO.getMaterialsMoney());
            countVO.setMaterialsMoney(money);
            allMoney = allMoney.add(money);
        }

        vo.setAllMaterialsSum(allStock);
        vo.setAllMaterialsTypeSum(allCount);
        vo.setAllMaterialsMoney(allMoney);
    }

    /**
     * Divides by 10000 with two decimals, half up: 123456 gives 12.3456, rounded to 12.35; a null
     * amount gives 0.
     */
    public BigDecimal convertYuanToWan(BigDecimal amountInYuan) {
        if (amountInYuan == null) {
            return new BigDecimal(0);
        }
        return amountInYuan.divide(BigDecimal.valueOf(10000), 2, RoundingMode.HALF_UP);
    }
}
