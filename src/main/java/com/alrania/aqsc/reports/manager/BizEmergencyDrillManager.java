package com.alrania.aqsc.reports.manager;

import com.alrania.aqsc.reports.model.BizEmergencyDrill;
import com.alrania.base.manager.BaseManager;
import com.alrania.base.model.CommonResult;
import com.alrania.base.query.QueryFilter;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartFile;

/**
 * <p>
 * 应急演练年度计划 服务类
 * </p>
 *
 */
public interface BizEmergencyDrillManager extends BaseManager<BizEmergencyDrill> {

    /**
     * 下载模板
     */
    public void downModel(HttpServletResponse response);

    /**
     * 解析数据，保存
     * @param file
     */
    public CommonResult<String> importDetail(MultipartFile file, String organizationId, String organization);

    /**
     * 导出word
     * @param queryFilter
     * @param response
     */
    void exportDetail(QueryFilter<BizEmergencyDrill> queryFilter, HttpServletResponse response);
}
