/*
 * Serves REST endpoints under /biz/policy/content/ for policy content records: create, update,
 * paged query, fetch by id and file view. Most of them pass straight through to the inherited
 * baseService (a BizPolicyContentManager). DELETE /{id} is different: it operates on BizPolicyFile
 * attachment rows through the injected file manager, looking the file up before removing it.
 * Create and update read the manager's returned id to decide between success and FAIL_OPTION.
 */
package com.alrania.aqsc.policy.controller;

import com.alrania.aqsc.policy.manager.BizPolicyContentManager;
import com.alrania.aqsc.policy.manager.BizPolicyFileManager;
import com.alrania.aqsc.policy.model.BizPolicyContent;
import com.alrania.aqsc.policy.model.BizPolicyFile;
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

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * <p>
 * 政策法规-内容信息 前端控制器
 * </p>
 *
 */
@RestController
@Api(tags = {"政策法规-内容信息"})
@RequestMapping("/biz/policy/content/")
@ApiGroup(group = "group_biz_aqsc")
public class BizPolicyContentController extends BaseController<BizPolicyContentManager, BizPolicyContent> {

    private static final Logger log = LoggerFactory.getLogger(BizPolicyContentController.class);
    
    // Used only by deleteById, so the id that endpoint receives is an attachment id, not a content
    // id.
    @Autowired
    private BizPolicyFileManager fileManager;

    /**
     * 添加实体
     *
     * @param t
     * @return
     */
    @Override
    @PostMapping("/")
    @ApiOperation(value = "添加实体的接口")
    public CommonResult<String> create(@ApiParam(name = "model", value = "实体信息") @RequestBody @Validated(AddGroup.class) BizPolicyContent t) {
        // A null, empty or whitespace-only id from the manager counts as a failed insert and
        // yields FAIL_OPTION with a null message.
        String id = baseService.createInfo(t);
        if (!StringUtils.isNotBlank(id)) {
            return new CommonResult<>(ResponseErrorEnums.FAIL_OPTION, null);
        }
        return new CommonResult<>();
    }

    /**
     * 更新实体类
     *
     * @param t
     * @return
     */
    @Override
    @PutMapping(value = "/")
    @ApiOperation("更新实体")
    public CommonResult<String> updateById(@ApiParam(name = "model", value = "实体信息") @RequestBody @Validated(UpdateGroup.class) BizPolicyContent t) {
    	// Same id-based success check as create, with an explicit failure message.
    	String id = baseService.updateInfo(t);
        if (!StringUtils.isNotBlank(id)) {
            return new CommonResult<>(ResponseErrorEnums.FAIL_OPTION, "更新实体失败");
        }
        return new CommonResult<>();
    }
    

    /**
     * 删除资料附件信息
     *
     * @param id
     * @return
     */
    @DeleteMapping("/{id}")
    @ApiOperation(value = "根据文件id删除资料附件信息")
    public CommonResult<String> deleteById(@ApiParam(name = "id", value = "实体id") @PathVariable String id) {
        // Looking the file up first separates "already gone" from "removal failed".
        BizPolicyFile file = fileManager.get(id);
        if (null == file) {
            // A missing attachment is answered with a message saying the deletion succeeded, so
            // repeating the same delete does not produce an error.
            return new CommonResult<>("删除成功");
        }
        // Only an existing file reaches removal; a false return becomes FAIL_OPTION with an
        // explanatory message.
        boolean result = fileManager.removeById(id);
        if (!result) {
            return new CommonResult<>(ResponseErrorEnums.FAIL_OPTION, "删除附件失败");
        }
        return new CommonResult<>();
    }

    /**
     * 分页查询
     * @param queryFilter
     * @return
     */
    @PostMapping(value = "/query",produces = "application/json; charset=utf-8")
    @ApiOperation(value = "分页查询结果")
    public PageList<BizPolicyContent> query(@ApiParam(name = "queryFilter", value = "分页查询信息") @RequestBody QueryFilter<BizPolicyContent> queryFilter) {
        // Paging and filter criteria come entirely from the request's QueryFilter; the PageList is
        // returned unwrapped as JSON.
        return  baseService.findByPage(queryFilter);
    }

    /**
     * 根据id获取实体详情
     * @param id
     * @return
     */
    @Override
    @GetMapping("/{id}")
    @ApiOperation("根据id查询实体")
    public BizPolicyContent getById(@ApiParam(name = "id", value = "实体id") @PathVariable String id) {
        // Returns the content entity itself, so a missing record is not wrapped in an error
        // result.
        return  baseService.findById(id);
    }

    /**
     * 查看文件
     *
     * @param id
     * @return
     */
    @GetMapping("/viewFile/{id}")
    @ApiOperation(value = "查看文件")
    public BizPolicyContent viewFile(@ApiParam(name = "id", value = "实体id") @PathVariable String id) {
        // Delegates to the manager's viewFile with the path id and returns the content entity it
        // yields.
        return baseService.viewFile(id);
    }


}
