/*
 * Exposes the safety-materials stock ledgers under /bizMaterials/v1/, passing each request
 * straight to the inherited baseService, a BizMaterialsManager. Query endpoints return the
 * manager's CommonResult or PageList unchanged. Export endpoints return nothing and leave the
 * manager to write the output into the HttpServletResponse. The four ledger endpoints check their
 * request body against the AddGroup validation group before the manager is called. The class keeps
 * no state of its own.
 */
package com.alrania.aqsc.materials.controller;

import com.alrania.aqsc.materials.dto.MaterialsOverallRecordDTO;
import com.alrania.aqsc.materials.dto.MaterialsRecordDTO;
import com.alrania.aqsc.materials.manager.BizMaterialsManager;
import com.alrania.aqsc.materials.model.BizMaterials;
import com.alrania.aqsc.materials.vo.MaterialsOverallRecordVO;
import com.alrania.aqsc.materials.vo.MaterialsRecordVO;
import com.alrania.base.annotation.ApiGroup;
import com.alrania.base.controller.BaseController;
import com.alrania.base.model.CommonResult;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;
import com.alrania.base.valid.AddGroup;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/bizMaterials/v1/")
@ApiGroup(group = "group_biz_aqsc")
@Api(tags = "安全物资-物资查询，物资库存表")
public class BizMaterialsController extends BaseController<BizMaterialsManager, BizMaterials> {


    // 获取出入库的流水台账
    @PostMapping("/getRecords")
    @ApiOperation(value = "获取出入库的流水台账", notes = "获取出入库的流水台账")
    public CommonResult<List<MaterialsRecordVO>> getRecords(@Validated(AddGroup.class) @RequestBody @ApiParam(name = "MaterialsOverallRecordDTO", value = "获取物资的总台账DTO") MaterialsRecordDTO dto) {
        // Returns the in/out movement ledger. The CommonResult, including any failure status, is
        // built by the manager and passed back as is.
        return baseService.getRecords(dto);
    }


    // 导出出入库的流水台账
    @PostMapping("/getRecords/export")
    @ApiOperation(value = "导出出入库的流水台账", notes = "导出出入库的流水台账")
    public void getRecordsExport(@Validated(AddGroup.class) @RequestBody @ApiParam(name = "MaterialsOverallRecordDTO", value = "获取物资的总台账DTO") MaterialsRecordDTO dto, HttpServletResponse response) {
        // Uses the same DTO type and validation group as getRecords. With a void return, the
        // headers and body the client receives are whatever getRecordsExport writes into the
        // response.
        baseService.getRecordsExport(dto, response);
    }


    // 获取物资的总台账
    @PostMapping("/getOverall/record")
    @ApiOperation(value = "查询路段总流水台账", notes = "查询路段总流水台账")
    public CommonResult<List<MaterialsOverallRecordVO>> getOverallRecord(@Validated(AddGroup.class) @RequestBody @ApiParam(name = "MaterialsOverallRecordDTO", value = "获取物资的总台账DTO") MaterialsOverallRecordDTO dto) {
        // If the body fails the AddGroup constraints on MaterialsOverallRecordDTO, Spring rejects
        // the request before this line runs, so the manager only sees validated input.
        return baseService.getOverallRecord(dto);
    }

    // 获取物资的总台账(导出)
    @PostMapping("/getOverall/record/export")
    @ApiOperation(value = "导出流水台账", notes = "导出总流水台账")
    public void getOverallRecordExport(@Validated(AddGroup.class) @RequestBody @ApiParam(name = "MaterialsOverallRecordDTO", value = "获取物资的总台账DTO") MaterialsOverallRecordDTO dto, HttpServletResponse response) {
        // This is the export counterpart of getOverallRecord, with the same DTO and validation.
        // Output goes through the response rather than a return value.
        baseService.getOverallRecordExport(dto, response);
    }


    /**
     * 分页查询结果
     *
     * @param queryFilter 分页查询信息
     * @return 分页结果
     */
    @PostMapping(value = "/query", produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "分页查询结果")
    public PageList<BizMaterials> query(@RequestBody @ApiParam(name = "queryFilter", value = "分页查询信息") QueryFilter<BizMaterials> queryFilter) {
        // Calls the manager's queryInfo rather than a generic query. Unlike the ledger endpoints,
        // the filter carries no @Validated, so it reaches the manager unchecked.
        return baseService.queryInfo(queryFilter);
    }

}
