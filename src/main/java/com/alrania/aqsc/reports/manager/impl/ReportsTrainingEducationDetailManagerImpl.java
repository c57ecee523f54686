/*
 * Handles pre-job safety training records in four ways: an Excel template download, parsing of an
 * uploaded sheet, parsing plus batch saving under a parent id, and an export that renders one Word
 * document per row and ships them as a zip. Export writes every document into a fresh temporary
 * directory, zips it and streams the archive, then deletes both the archive and the directory.
 * importAndSave reuses importDetail, so both follow the same header and sheet rules.
 */
package com.alrania.aqsc.reports.manager.impl;

import com.alibaba.fastjson.JSONObject;
import com.alrania.aqsc.reports.dao.ReportsTrainingEducationDetailDao;
import com.alrania.aqsc.reports.dto.QueryCollectDTO;
import com.alrania.aqsc.reports.manager.ReportsTrainingEducationDetailManager;
import com.alrania.aqsc.reports.model.ReportsTrainingEducationDetail;
import com.alrania.base.enums.ResponseErrorEnums;
import com.alrania.base.exception.RequiredException;
import com.alrania.base.model.CommonResult;
import com.alrania.base.util.FileUtil;
import com.alrania.base.util.WordUtil;
import com.alrania.base.util.ZipUtil;
import com.alrania.easyExcel.util.excel.ExcelUtil;
import com.alrania.poi.util.FileDownloadUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.core.io.ClassPathResource;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.multipart.MultipartFile;

/**
 * <p>
 * 岗前培训明细 服务实现类
 * </p>
 */
@Service
public class ReportsTrainingEducationDetailManagerImpl extends ReportsDetailManagerImpl<ReportsTrainingEducationDetailDao, ReportsTrainingEducationDetail> implements ReportsTrainingEducationDetailManager {

    @Override
    public void downModel(HttpServletResponse response) {
        try {
            ClassPathResource classPathResource = new ClassPathResource("reportsModel/trainingEducation.xlsx");
            FileDownloadUtil.fileDownload(response, classPathResource.getInputStream(), "岗前安全教育培训明细.xlsx");
        } catch (Exception e) {
            response.setCharacterEncoding("utf-8");
            throw new RequiredException("你所下载的资源不存在，请联系管理员！");
        }
    }

    @Override
    public CommonResult<List<ReportsTrainingEducationDetail>> importDetail(MultipartFile file) {
        List<ReportsTrainingEducationDetail> vos = new ArrayList<>();
        try {
            // Three header rows are skipped on the first sheet. Batches of parsed rows are
            // appended to vos as they arrive.
            ExcelUtil.read(file.getInputStream(), ReportsTrainingEducationDetail.class, 1000, vos::addAll).headRowNumber(3).sheet().doRead();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        if (CollectionUtils.isEmpty(vos)) {
            return new CommonResult<>(false, "读取数据空白！");
        }
        return new CommonResult<>(true, "读取数据成功！", vos);
    }

    @Override
    public void exportDetail(QueryCollectDTO dto, HttpServletResponse response) {
        CommonResult<List<ReportsTrainingEducationDetail>> result = collectAll(dto);
        List<ReportsTrainingEducationDetail> list = result.getValue();
        if (CollectionUtils.isNotEmpty(list)) {
            String zipPath = "";
            try {
                // Each export gets its own newly created directory, so concurrent exports do not
                // mix documents.
                Path tmpCustomPrefix = Files.createTempDirectory("岗前安全教育培训台账");
                zipPath = tmpCustomPrefix.toString();
                for (ReportsTrainingEducationDetail reportsTrainingEducationDetail : list) {
                    JSONObject dataMap = new JSONObject();
                    dataMap.put("vo", reportsTrainingEducationDetail);
                    // File names combine trainer and training date (left out when there is none).
                    // A second row with the same trainer and day gets "(2)" and so on, so no
                    // document overwrites another.
                    String baseName = reportsTrainingEducationDetail.getTrainer() + "的岗前安全教育培训" + (reportsTrainingEducationDetail.getTrainingTime() == null ? "" : reportsTrainingEducationDetail.getTrainingTime().toLocalDate());
                    // A null trainer is concatenated as the text null. Only the date part of the
                    // training time is used, so two sessions by one trainer on the same day still
                    // receive copy numbers.
                    String fileOnlyName = baseName + ".doc";
                    // The existence check only sees earlier rows because each document is written
                    // to disk in its own iteration, before the next name is chosen.
                    for (int copy = 2; Files.exists(tmpCustomPrefix.resolve(fileOnlyName)); copy++) {
                        fileOnlyName = baseName + "(" + copy + ").doc";
                    }
                    Path target = tmpCustomPrefix.resolve(fileOnlyName).normalize();
                    // Normalizing and then checking the prefix rejects names that land outside the
                    // temporary directory or on the directory itself. For example, a trainer value
                    // of ../x resolves to a sibling of the directory. The exception is wrapped by
                    // the catch below.
                    if (!target.startsWith(tmpCustomPrefix) || target.equals(tmpCustomPrefix)) {
                        throw new IllegalArgumentException("文件名不合法：" + fileOnlyName);
                    }
                    File file = target.toFile();
                    WordUtil.createWord(response, dataMap, "trainingEducationExport.ftl", file.getPath(), fileOnlyName);
                }
                // The download expects the archive at the directory path plus .zip, beside the
                // directory.
                ZipUtil.zip(zipPath, true);
                FileDownloadUtil.fileDownload(response, new File(zipPath + ".zip"), "三级安全教育培训台帐.zip");
            } catch (Exception e) {
                throw new RuntimeException(e);
            } finally {
                // Runs whether or not the export succeeded, removing the archive and the working
                // directory.
                FileUtil.deleteFile(zipPath + ".zip");
                File file = new File(zipPath);
                FileUtil.deleteDir(file);
            }
        }
    }

    /**
     * Parses the upload, stamps every row with mainId and saves the rows in one batch. With
     * rollbackFor set to Exception, any exception thrown here, checked ones included, rolls back
     * the batch. A false return from saveBatch is reported as FAIL_OPTION without an exception.
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public CommonResult<String> importAndSave(MultipartFile file, String mainId) {
        // An empty file gives a null list here, which is answered as a failure with nothing saved.
        List<ReportsTrainingEducationDetail> list = importDetail(file).getValue();
        if (CollectionUtils.isEmpty(list)) {
            return new CommonResult<>(false, "读取数据空白！");
        }
        list.forEach(e -> e.setMainId(mainId));
        boolean result = saveBatch(list);
        if (!result) {
            return new CommonResult<>(ResponseErrorEnums.FAIL_OPTION, null);
        }
        return new CommonResult<>();
    }
}
