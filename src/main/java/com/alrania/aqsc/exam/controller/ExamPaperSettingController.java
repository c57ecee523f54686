/*
 * Serves exam configurations (ExamPaperSetting) under /exam/paper/setting/, passing each call to
 * ExamPaperSettingManager. The paged query limits non-admin accounts to their organisation and
 * sorts newest first, but unlike the exam-task list it adds no way_ or status_ filter and has no
 * @DataPermission. Create and update turn the manager's returned id into a CommonResult, where a
 * blank id means failure.
 */
package com.alrania.aqsc.exam.controller;

import com.alrania.aqsc.exam.manager.ExamPaperSettingManager;
import com.alrania.aqsc.exam.model.ExamPaperSetting;
import com.alrania.base.annotation.ApiGroup;
import com.alrania.base.controller.BaseController;
import com.alrania.base.enums.ResponseErrorEnums;
import com.alrania.base.model.CommonResult;
import com.alrania.base.query.Direction;
import com.alrania.base.query.FieldSort;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;
import com.alrania.base.query.QueryOP;
import com.alrania.base.valid.AddGroup;
import com.alrania.base.valid.UpdateGroup;
import com.alrania.uc.api.impl.util.ContextUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@Api(tags = "培训考核-考试配置")
@RequestMapping("/exam/paper/setting/")
@ApiGroup(group = "group_biz_aqsc")
public class ExamPaperSettingController extends BaseController<ExamPaperSettingManager, ExamPaperSetting> {
    private static final Logger log = LoggerFactory.getLogger(ExamPaperSettingController.class);

    @PostMapping(value = "/query", produces = "application/json; charset=utf-8")
    @ApiOperation("分页查询结果")
    public PageList<ExamPaperSetting> query(@ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<ExamPaperSetting> queryFilter) {
        // The match is exact on the account "admin". Every other account gets a LIKE filter on
        // create_org_full_id_ using its current organisation's full id.
        if(!"admin".equals(ContextUtil.getCurrentUser().getAccount())){
            String currentOrgFullId = ContextUtil.getCurrentOrgFullId();
            queryFilter.addFilter("create_org_full_id_", currentOrgFullId, QueryOP.LIKE);
        }
        // Appended after any client sorters, so newest-first ordering applies in addition to them.
        queryFilter.getSorter().add(FieldSort.create("create_time_", Direction.DESC.name()));
        return baseService.findByPage(queryFilter);
    }

    @Override
    @PostMapping("/")
    @ApiOperation("添加实体的接口")
    public CommonResult<String> create(@ApiParam(name = "model", value = "实体信息") @RequestBody @Validated({AddGroup.class}) ExamPaperSetting t) {
        // A blank or null id from createInfo gives FAIL_OPTION with no message. Success returns an
        // empty result without the id.
        String id = this.baseService.createInfo(t);
        return StringUtils.isNotBlank(id) ? new CommonResult() : new CommonResult(ResponseErrorEnums.FAIL_OPTION, null);
    }

    @Override
    @PutMapping("/")
    @ApiOperation("更新实体")
    public CommonResult<String> updateById(@ApiParam(name = "model", value = "实体信息") @RequestBody @Validated({UpdateGroup.class}) ExamPaperSetting t) {
        // A blank id from updateInfo is reported as "更新实体失败" under FAIL_OPTION.
        String id = this.baseService.updateInfo(t);
        return StringUtils.isNotBlank(id) ? new CommonResult() : new CommonResult(ResponseErrorEnums.FAIL_OPTION, "更新实体失败");
    }

    @Override
    @GetMapping("/{id}")
    @ApiOperation("根据id查询实体")
    public ExamPaperSetting getById(@ApiParam(name = "id", value = "实体id") @PathVariable String id) {
        // Goes through the manager's findById rather than the inherited lookup.
        return this.baseService.findById(id);
    }

}
