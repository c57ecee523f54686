package com.alrania.aqsc.reports.manager;

import com.alrania.aqsc.reports.dto.QueryReportsDTO;
import com.alrania.aqsc.reports.model.BizReports;
import com.alrania.base.manager.BaseManager;
import com.alrania.base.model.CommonResult;

import java.time.LocalDate;
import java.util.List;

import javax.validation.constraints.NotNull;

/**
 * <p>
 * 上报管理 服务类
 * </p>
 *
 */
public interface BizReportsManager extends BaseManager<BizReports> {

    /**
     * 自定义表单编号
     * @param bizReports
     * @return
     */
    public boolean saveInfo(BizReports bizReports);

    /**
     * 查询报表列表并过滤权限
     * @param dto
     * @return 对象列表
     */
    public CommonResult<List<BizReports>> getReportsList(QueryReportsDTO dto);

    /**
     * 报表发布/取消发布
     * @param id
     * @return
     */
    public CommonResult<String> issue(String id);

    /**
     * 我的待办
     * @return
     */
    public CommonResult<List<BizReports>> todo();

    /**
     * 修改填报日期
     *
     * @param id
     * @param fillDate
     */
    void upFillDate(@NotNull String id, @NotNull LocalDate fillDate);

    /**
     * 测试消息
     * @param orgCode
     * @return
     */
    public CommonResult<String> sendMessage(String orgCode);
}
