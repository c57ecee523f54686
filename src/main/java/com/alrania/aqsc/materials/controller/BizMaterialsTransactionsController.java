/*
 * Manages in/out stock transaction records under /bizMaterialsTransactions/v1/. It overrides
 * BaseController's create, update and get-by-id so they call the manager's *Info methods, and adds
 * paging, batch delete, batch save, template download and Excel import parsing. Each handler
 * delegates to the inherited baseService, a BizMaterialsTransactionsManager. Where the manager
 * returns a boolean, this controller builds the reply itself: false becomes a CommonResult
 * carrying ResponseErrorEnums.FAIL_OPTION and true becomes an empty CommonResult. Batch save and
 * import return the manager's CommonResult directly.
 */
package com.alrania.aqsc.materials.controller;

import com.alrania.aqsc.materials.dto.MaterialsTransactionsSaveDTO;
import com.alrania.aqsc.materials.manager.BizMaterialsTransactionsManager;
import com.alrania.aqsc.materials.model.BizMaterialsTransactions;
import com.alrania.aqsc.materials.vo.MaterialsTransactionsImportVO;
import com.alrania.aqsc.materials.vo.MaterialsTransactionsPageVO;
import com.alrania.base.annotation.ApiGroup;
import com.alrania.base.controller.BaseController;
import com.alrania.base.enums.ResponseErrorEnums;
import com.alrania.base.model.CommonResult;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;
import com.alrania.base.valid.AddGroup;
import com.alrania.base.valid.UpdateGroup;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Arrays;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/bizMaterialsTransactions/v1/")
@ApiGroup(group = "group_biz_aqsc")
@Api(tags = "安全物资-物资出入库管理")
public class BizMaterialsTransactionsController extends BaseController<BizMaterialsTransactionsManager, BizMaterialsTransactions> {
    @Override
    @PostMapping("/")
    @ApiOperation(value = "添加实体的接口")
    public CommonResult<String> create(@Validated(AddGroup.class) @RequestBody @ApiParam(name = "model", value = "实体信息") BizMaterialsTransactions t) {
        // The boolean from saveInfo is the only signal used to choose between the failure and
        // success replies.
        boolean result = baseService.saveInfo(t);
        if (!result) {
            // The failure reply here carries a null message, while update and delete pass
            // descriptive text.
            return new CommonResult<>(ResponseErrorEnums.FAIL_OPTION, null);
        }
        // The no-argument CommonResult serves as the success reply, with its status taken from
        // CommonResult's default construction.
        return new CommonResult<>();
    }


    @Override
    @PutMapping("/")
    @ApiOperation(value = "更新实体")
    public CommonResult<String> updateById(@Validated(UpdateGroup.class) @RequestBody @ApiParam(name = "model", value = "实体信息") BizMaterialsTransactions t) {
        // Validation uses UpdateGroup here instead of AddGroup, so constraints tagged only for
        // creation do not apply on update.
        boolean result = baseService.updateInfoById(t);
        if (!result) {
            return new CommonResult<>(ResponseErrorEnums.FAIL_OPTION, "更新实体失败");
        }
        return new CommonResult<>();
    }

    @Override
    @GetMapping("/{id}")
    @ApiOperation(value = "根据id查询实体")
    public BizMaterialsTransactions getById(@PathVariable @ApiParam(name = "id", value = "实体id") String id) {
        // Returns the entity itself rather than a CommonResult, so a failed lookup surfaces as
        // whatever getInfoById returns.
        return baseService.getInfoById(id);
    }


    @PostMapping(value = "/page", produces = {"application/json; charset=utf-8"})
    @ApiOperation(value = "物资分页查询结果")
    public PageList<MaterialsTransactionsPageVO> queryPage(@RequestBody @ApiParam(name = "queryFilter", value = "物资分页查询信息") QueryFilter<MaterialsTransactionsPageVO> queryFilter) {
        // The filter is typed on MaterialsTransactionsPageVO rather than the entity, so paging and
        // field conditions refer to the view shape the manager builds.
        return baseService.queryPage( queryFilter);
    }


    @DeleteMapping("/")
    @ApiOperation(value = "根据id集合批量删除")
    public CommonResult<String> deleteByIds(@RequestParam @ApiParam(name = "ids", value = "实体集合") String... ids) {
        // Spring binds a comma-separated parameter to the array, so ?ids=a,b gives ["a","b"]. The
        // parameter is required, so a request without ids is rejected before this runs.
        // Arrays.asList wraps the array as a fixed-size list.
        boolean result = baseService.deleteInfoByIds(Arrays.asList(ids));
        if (!result) {
            return new CommonResult<>(ResponseErrorEnums.FAIL_OPTION, "删除实体失败");
        }
        return new CommonResult<>();
    }


    /**
     * 批量添加物资进出库记录
     *
     * @param dto 进出库批量保存DTO
     * @return 操作结果
     */
    @PostMapping("batch/save")
    @ApiOperation(notes = "批量添加物资进出库记录", value = "批量添加物资进出库记录")
    public CommonResult<String> batchSave(@Validated(AddGroup.class) @RequestBody @ApiParam(name = "MaterialsTransactionsSaveDTO", value = "进出库批量保存DTO,materialsTransactions-进出库记录集合,materialsId-物资ID") MaterialsTransactionsSaveDTO dto) {
        // Unlike create, the manager builds the CommonResult here, so success and failure rules
        // for the whole batch live in batchSave.
        return baseService.batchSave(dto);
    }


    /**
     * 下载导入模板
     */
    @GetMapping("/downModel")
    @ApiOperation(notes = "下载导入模板", value = "下载进出库的导入模板")
    public void downModel(HttpServletResponse response) {
        // The template file is written by the manager directly into the response.
        baseService.downModel(response);
    }


    @PostMapping("/import/analysis")
    @ApiOperation(notes = "出入库记录批量导入，解析返回出入库列表记录", value = "出入库记录导入")
    public CommonResult<List<MaterialsTransactionsImportVO>> analysis(@ApiParam(name = "file", value = "导入的excel") @RequestParam("file") MultipartFile file) {
        // The multipart part must be named file and is required. The parsed rows come back as
        // MaterialsTransactionsImportVO entries inside the manager's CommonResult.
        return baseService.analysis(file);
    }

}
