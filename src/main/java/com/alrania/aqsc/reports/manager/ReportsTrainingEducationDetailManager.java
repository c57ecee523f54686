package com.alrania.aqsc.reports.manager;

import com.alrania.aqsc.reports.model.ReportsTrainingEducationDetail;
import com.alrania.base.model.CommonResult;

import org.springframework.web.multipart.MultipartFile;

/**
 * @ClassName ReportsTrainingEducationDetailManager
 * @Description 员工安全教育详情manager
 */
public interface ReportsTrainingEducationDetailManager extends ReportsDetailManager<ReportsTrainingEducationDetail> {

    /**
     * 根据文件对象获取excel中数据并保存
     *
     * @param file
     * @param mainId
     * @return
     */
    CommonResult<String> importAndSave(MultipartFile file, String mainId);
}
