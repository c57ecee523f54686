package com.alrania.aqsc.reports.manager;

import com.alrania.aqsc.reports.dto.QueryCollectDTO;
import com.alrania.base.manager.BaseManager;
import com.alrania.base.model.CommonResult;
import com.baomidou.mybatisplus.extension.activerecord.Model;

import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartFile;

/**
 * @ClassName ReportsDetailManager
 */
public interface ReportsDetailManager<T extends Model<T>> extends BaseManager<T> {
    /**
     * 根据主键,任务id查询从表（不包含主表信息）
     *
     * @param mainId
     * @return
     */
    CommonResult<List<T>> getListByMainId(String mainId);

    /**
     * 批量保存从表,删除从表,更新主表
     *
     * @param list
     * @param reportsId
     * @return
     */
    CommonResult<String> batchSave(List<T> list, String reportsId);

    /**
     * 下载模板
     * @param response
     */
    void downModel(HttpServletResponse response);

    /**
     * 上传从表数据
     * @param file
     */
    CommonResult<List<T>> importDetail(MultipartFile file);

    /**
     * 生成excel数据
     * @param dto
     * @param response
     */
    void exportDetail(QueryCollectDTO dto, HttpServletResponse response);

    /**
     * Gathers detail rows for the reports chosen by the query. Implementations pick which masters
     * to include, so the result is only as wide as the filter in dto. No list-size cap is given
     * here; an empty filter is left to the implementation.
     */
    CommonResult<List<T>> collectAll(QueryCollectDTO dto);
}
