/*
 * Exposes the dashboard statistics as POST endpoints under /open/v1/, and each one reads the same
 * OpenBaseQueryDTO from the JSON request body. Every handler passes that DTO straight to the
 * injected OpenBaseManager and returns its CommonResult unchanged, so filtering, aggregation and
 * error status all come from the manager. The controller keeps no state besides that manager
 * reference, and no handler depends on another, so the endpoints can be called in any order.
 */
package com.alrania.aqsc.oepn.controller;

import com.alrania.aqsc.oepn.dto.OpenBaseQueryDTO;
import com.alrania.aqsc.oepn.manager.OpenBaseManager;
import com.alrania.aqsc.oepn.vo.BudgetVO;
import com.alrania.aqsc.oepn.vo.EmergencyDrillVO;
import com.alrania.aqsc.oepn.vo.ExamNewEmployeesVO;
import com.alrania.aqsc.oepn.vo.ExamTaskVO;
import com.alrania.aqsc.oepn.vo.FireEquipmentVO;
import com.alrania.aqsc.oepn.vo.InsuranceClaimsVO;
import com.alrania.aqsc.oepn.vo.MaterialsDetailVO;
import com.alrania.aqsc.oepn.vo.MaterialsTypeVO;
import com.alrania.aqsc.oepn.vo.MaterialsVO;
import com.alrania.aqsc.oepn.vo.ReportsHazardVO;
import com.alrania.base.annotation.ApiGroup;
import com.alrania.base.model.CommonResult;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * 驾驶舱相关服务
 *
 */
@RestController
@RequestMapping("/open/v1/")
@ApiGroup(group = "group_biz_aqsc")
@Api(tags = "安全平台-驾驶舱相关服务")
public class OpenBaseController {

    @Resource
    private OpenBaseManager openBaseManager;

    /**
     * 预算统计
     *
     * @return 预算统计数据
     */
    @PostMapping(value = "/budget")
    @ApiOperation(value = "预算统计", notes = "驾驶舱-预算统计")
    public CommonResult<BudgetVO> getBudget(@ApiParam(name = "OpenBaseQueryDTO",
            value = "驾驶舱查询条件DTO") @RequestBody OpenBaseQueryDTO dto) {
        // The DTO is not validated here: fields missing from the JSON body arrive as null, and the
        // manager decides how to treat them.
        return openBaseManager.getBudget(dto);
    }

    /**
     * 已发布培训任务统计
     *
     * @return 培训统计数据
     */
    @PostMapping(value = "/exam/task")
    @ApiOperation(value = "已发布培训任务统计", notes = "驾驶舱-教培管理")
    public CommonResult<ExamTaskVO> examTask(@ApiParam(name = "OpenBaseQueryDTO",
            value = "驾驶舱查询条件DTO") @RequestBody OpenBaseQueryDTO dto) {
        // The manager's result is returned as is, so a failure reported inside CommonResult
        // reaches the client without being mapped to another HTTP status.
        return openBaseManager.examTask(dto);
    }

    /**
     * 新人三级培训任务统计
     *
     * @return 新人三级培训任务统计
     */
    @PostMapping(value = "/exam/newEmployees")
    @ApiOperation(value = "新人三级培训任务统计", notes = "驾驶舱-教培管理")
    public CommonResult<ExamNewEmployeesVO> examNewEmployees(@ApiParam(name = "OpenBaseQueryDTO",
            value = "驾驶舱查询条件DTO") @RequestBody OpenBaseQueryDTO dto) {
        // Takes the same query body as the other training endpoint under /exam; only the manager
        // method called differs.
        return openBaseManager.examNewEmployees(dto);
    }

    /**
     * 隐患发现处置情况
     * @return 隐患统计结果
     */
    @PostMapping(value = "/reports/hazard")
    @ApiOperation(value = "隐患发现处置情况", notes = "驾驶舱-报表数据")
    public CommonResult<ReportsHazardVO> reportsHazard(@ApiParam(name = "OpenBaseQueryDTO",
        value = "驾驶舱查询条件DTO") @RequestBody OpenBaseQueryDTO dto){
        // Nothing here catches exceptions, so any exception thrown by the manager propagates out
        // of this handler.
        return openBaseManager.reportsHazard(dto);
    }

    /**
     * 应急演练执行情况
     * @return 应急演练执行情况
     */
    @PostMapping(value = "/reports/emergencyDrill")
    @ApiOperation(value = "应急演练执行情况", notes = "驾驶舱-报表数据")
    public CommonResult<EmergencyDrillVO> reportsEmergencyDrill(@ApiParam(name = "OpenBaseQueryDTO",
            value = "驾驶舱查询条件DTO") @RequestBody OpenBaseQueryDTO dto){
        // Shares the /reports prefix with the hazard endpoint but calls a separate manager method,
        // so each report is computed independently.
        return openBaseManager.reportsEmergencyDrill(dto);
    }

    ///////////////////////////////////////////////////////
    //物资相关统计数据

    /**
     * 物资库存类型分布统计
     *
     * @return 物资库存类型分布统计
     */
    @PostMapping(value = "/materials/type")
    @ApiOperation(value = "物资库存类型分布统计 --作废", notes = "驾驶舱-进出库管理")
    public CommonResult<List<MaterialsTypeVO>> materialsType(@ApiParam(name = "OpenBaseQueryDTO",
            value = "驾驶舱查询条件DTO") @RequestBody OpenBaseQueryDTO dto) {
        // Unlike most handlers here, this one returns a list, one element per entry the manager
        // produces; an empty list is passed on unchanged.
        return openBaseManager.materialsType(dto);
    }

    /**
     * 进库物资情况统计
     *
     * @return 进库物资情况统计
     */
    @PostMapping(value = "/materials/inventory")
    @ApiOperation(value = "进库物资情况统计  --作废", notes = "驾驶舱-进出库管理")
    public CommonResult<MaterialsVO> materialsInventory(@ApiParam(name = "OpenBaseQueryDTO",
            value = "驾驶舱查询条件DTO") @RequestBody OpenBaseQueryDTO dto) {
        // The inbound and outbound endpoints share the MaterialsVO response type and differ only
        // in which manager method fills it.
        return openBaseManager.materialsInventory(dto);
    }

    /**
     * 出库物资情况统计
     *
     * @return 出库物资情况统计
     */
    @PostMapping(value = "/materials/outbound")
    @ApiOperation(value = "出库物资情况统计  --作废", notes = "驾驶舱-进出库管理")
    public CommonResult<MaterialsVO> materialsOutbound(@ApiParam(name = "OpenBaseQueryDTO",
            value = "驾驶舱查询条件DTO") @RequestBody OpenBaseQueryDTO dto) {
        // Mirrors the inbound handler; the direction of stock movement is decided entirely inside
        // materialsOutbound.
        return openBaseManager.materialsOutbound(dto);
    }

    /**
     * 库存统计
     * @return 统计数据
     */
    @PostMapping(value = "/materials/detail")
    @ApiOperation(value = "库存统计", notes = "驾驶舱-进出库管理")
    public CommonResult<List<MaterialsDetailVO>> materialsDetail(@ApiParam(name = "OpenBaseQueryDTO",
            value = "驾驶舱查询条件DTO") @RequestBody OpenBaseQueryDTO dto){
        // Ordering and grouping of the returned list come from the manager, not from this layer.
        return openBaseManager.materialsDetail(dto);
    }

    ///////////////////////////////////////////////////
    //保险统计

    /**
     * 公众责任（财产）保险理赔统计
     * @return 公众责任（财产）保险理赔统计
     */
    @PostMapping(value = "/insurance/claims")
    @ApiOperation(value = "公众责任（财产）保险理赔统计", notes = "驾驶舱-公众责任（财产）保险理赔统计分析")
    public CommonResult<InsuranceClaimsVO> insuranceClaims(@ApiParam(name = "OpenBaseQueryDTO",
            value = "驾驶舱查询条件DTO") @RequestBody OpenBaseQueryDTO dto){
        // Returns a single object, like the budget and report endpoints, computed from the same
        // three filter fields.
        return openBaseManager.insuranceClaims(dto);
    }

    /////////////////////////////////////////////////////////
    //消防器材统计
    /**
     * 消防器材物资统计
     *
     * @return 消防器材物资统计
     */
    @PostMapping(value = "/fire/equipment")
    @ApiOperation(value = "消防器材统计", notes = "驾驶舱-消防器材统计")
    public CommonResult<List<FireEquipmentVO>> fireEquipment(@ApiParam(name = "OpenBaseQueryDTO",
            value = "驾驶舱查询条件DTO") @RequestBody OpenBaseQueryDTO dto) {
        // Like every other handler, this one takes no path or query parameters, so the JSON body
        // is its only input.
        return openBaseManager.fireEquipment(dto);
    }

}
