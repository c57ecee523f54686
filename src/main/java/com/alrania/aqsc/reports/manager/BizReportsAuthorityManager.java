package com.alrania.aqsc.reports.manager;

import com.alrania.aqsc.reports.model.BizReportsAuthority;
import com.alrania.base.manager.BaseManager;
import com.alrania.base.model.CommonResult;

import java.util.List;

/**
 * <p>
 * 上报授权表 服务类
 * </p>
 *
 */
public interface BizReportsAuthorityManager extends BaseManager<BizReportsAuthority> {

    /**
     * 根据id查询可用的id
     * @param objectId
     * @param currentDeptId
     * @return
     */
    public List<String> getReportsIdsByObjectId(String objectId, String currentDeptId);

    /**
     * 报表权限存在判断
     *
     * @param reportsId
     * @return
     */
    public List<BizReportsAuthority> existAuthority(String reportsId);

    /**
     * 批量保存授权
     * @param reportsAuthorities
     * @return
     */
    public CommonResult<String> batchSave(List<BizReportsAuthority> reportsAuthorities);
}
