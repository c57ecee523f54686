/*
 * Exposes REST endpoints under /exam/questions/info/ for exam questions: a paged query that always
 * adds a sort by question type, create and update that treat a blank returned id as failure,
 * lookup by id, a lookup by bank type returning SubjectQuestionTypeVo rows, Excel import and
 * export, and a template download. The data endpoints delegate to baseService, inherited from
 * BaseController and typed with the question manager. Import parses every row of the upload first,
 * stamps each row with the subject or topic passed in, then saves the rows one at a time. Export
 * loads rows, replaces their type codes with descriptions and hands them to the Excel writer.
 */
package com.alrania.aqsc.exam.controller;

import com.alrania.aqsc.exam.manager.ExamQuestionsInfoManager;
import com.alrania.aqsc.exam.model.ExamQuestionsInfo;
import com.alrania.aqsc.vo.SubjectQuestionTypeVo;
import com.alrania.base.annotation.ApiGroup;
import com.alrania.base.controller.BaseController;
import com.alrania.base.enums.QuestionTypeEnum;
import com.alrania.base.enums.ResponseErrorEnums;
import com.alrania.base.exception.RequiredException;
import com.alrania.base.model.CommonResult;
import com.alrania.base.query.Direction;
import com.alrania.base.query.FieldSort;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;
import com.alrania.base.valid.AddGroup;
import com.alrania.base.valid.UpdateGroup;
import com.alrania.poi.util.ExcelUtils;
import com.alrania.poi.util.FileDownloadUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.ClassPathResource;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * <p>
 * 题库信息表 前端控制器
 * </p>
 *
 */
@RestController
@Api(tags = "基础数据-题库管理")
@RequestMapping("/exam/questions/info/")
@ApiGroup(group = {"group_biz_aqsc"})
public class ExamQuestionsInfoController extends BaseController<ExamQuestionsInfoManager, ExamQuestionsInfo> {

    private static final Logger log = LoggerFactory.getLogger(ExamQuestionsInfoController.class);

    @PostMapping(value = "/query", produces = {"application/json; charset=utf-8"})
    @ApiOperation("分页查询结果")
    public PageList<ExamQuestionsInfo> query(@ApiParam(name = "queryFilter", value = "分页查询信息")@RequestBody QueryFilter<ExamQuestionsInfo> queryFilter) {
        // The sorter list from the request is changed in place, so it must be non-null and
        // modifiable; the type ascending sort is added after whatever sorts the client sent.
        List<FieldSort> sorter = queryFilter.getSorter();
        sorter.add(new FieldSort("type", Direction.ASC));
        return baseService.findByPage(queryFilter);
    }

    @PostMapping("/")
    @ApiOperation("添加实体的接口")
    @Override
    public CommonResult<String> create(@ApiParam(name = "model", value = "实体信息") @RequestBody @Validated({AddGroup.class}) ExamQuestionsInfo t){
        String id = baseService.createInfo(t);
        // A null, empty or whitespace-only id from createInfo counts as failure and gives
        // FAIL_OPTION with null data; on success the new id is not returned, only an empty result.
        if (!StringUtils.isNotBlank(id)) {
            return new CommonResult<>(ResponseErrorEnums.FAIL_OPTION,null);
        }else {
            return new CommonResult<>();
        }
    }

    @PutMapping("/")
    @ApiOperation("更新实体")
    @Override
    public CommonResult<String> updateById(@ApiParam(name = "model", value = "实体信息") @RequestBody @Validated({UpdateGroup.class}) ExamQuestionsInfo t){
        String id = baseService.updateInfo(t);
        // Same blank-id test as create, but the failure result carries an update-failed message.
        if (!StringUtils.isNotBlank(id)) {
            return new CommonResult<>(ResponseErrorEnums.FAIL_OPTION,"更新实体失败");
        }else {
            return new CommonResult<>();
        }
    }

    @GetMapping("/{id}")
    @ApiOperation("根据id查询实体")
    @Override
    public ExamQuestionsInfo getById(@ApiParam(name = "id", value = "实体id")@PathVariable String id){
        return baseService.findById(id);
    }

    @GetMapping("/findByQuestionBankType")
    @ApiOperation("根据科目id获取题型统计情况")
    public List<SubjectQuestionTypeVo> findByQuestionBankType(@ApiParam(name = "id", value = "专题Id或日常培训任务ID")@RequestParam String id,
                                                              @ApiParam(name ="questionBankType", value = "题库类型") @RequestParam String questionBankType ){
        // Both are required query parameters and are passed through unchanged; per its description
        // the id is either a topic id or a daily training task id.
        return baseService.findByQuestionBankType(id,questionBankType);
    }

    @ApiOperation("导入")
    @PostMapping("/importExcel")
    public CommonResult<String> importExcel(@RequestParam("file") MultipartFile file,
                                      @RequestParam(value = "subjectId",required = false ) String subjectId,
                                      @RequestParam(value = "topicId",required = false) String topicId,
                                            @RequestParam(value = "subjectType",required = false) String subjectType) {
        try {
            ExcelUtils<ExamQuestionsInfo> excelUtil = new ExcelUtils<>(ExamQuestionsInfo.class);
            // The whole upload is parsed into memory before any row is saved, so a parse error
            // reaches the catch below with nothing saved.
            List<ExamQuestionsInfo> list = excelUtil.importExcel(null, file.getInputStream());
            list.forEach(question -> {
                // Subject and topic are checked independently: subjectId sets way 1 and bank type
                // 2 plus subjectType, topicId sets way 1 and bank type 1. If both are sent the
                // topic block runs second, so subjectId=s1 with topicId=t1 gives a row carrying
                // both ids and bank type 1; with neither, rows are saved as parsed.
                if (StringUtils.isNotEmpty(subjectId)) {
                    question.setSubjectId(subjectId);
                    question.setWay("1");//excel导入
                    question.setQuestionBankType("2");//试卷
                    question.setSubjectType(subjectType);
                }
                if (StringUtils.isNotEmpty(topicId)){
                    question.setTopicId(topicId);
                    question.setWay("1");//excel导入
                    question.setQuestionBankType("1");//题库
                }
                // Rows are saved one by one; the first false stops the loop by throwing, and this
                // method does nothing to undo rows saved before it.
                boolean b = baseService.importExcel(question);
                if (!b) {
                    throw new IllegalArgumentException("导入失败");
                }
            });
        } catch (Exception e) {
            // Parse, stream and save failures all end here and are rethrown with the cause's
            // message appended, so a failed save surfaces as the failure text twice.
            throw new IllegalArgumentException("导入失败," + e.getMessage());
        }
        return new CommonResult<>();
    }

    @ApiOperation("导出")
    @PostMapping("/export")
    public void export(HttpServletResponse response, HttpServletRequest request,
                       @ApiParam(name = "queryFilter", value = "分页查询信息")@RequestBody QueryFilter<ExamQuestionsInfo> queryFilter) throws Exception {
        // Rows come from query, not from the findByPage call the list endpoint uses.
        PageList<ExamQuestionsInfo> page = baseService.query(queryFilter);
        // Type codes are swapped for QuestionTypeEnum descriptions on the loaded entities so the
        // file shows readable text; nothing here writes the changed entities back.
        page.getRows().forEach(question -> question.setType(QuestionTypeEnum.getDesc(question.getType())));
        ExcelUtils<ExamQuestionsInfo> util = new ExcelUtils<>(ExamQuestionsInfo.class);
        util.exportExcel(response, request, page.getRows(), "问题信息");
    }

    @ApiOperation("下载导入模板")
    @GetMapping(value = "/downModel")
    public void downTemplate(HttpServletResponse response) {
        try {
            // The template is read from model/questionInfo.xlsx on the classpath and sent under a
            // Chinese file name; any failure, including a missing resource, sets UTF-8 on the
            // response and becomes a RequiredException.
            ClassPathResource classPathResource = new ClassPathResource("model/questionInfo.xlsx");
            FileDownloadUtil.fileDownload(response, classPathResource.getInputStream(), "题库模板.xlsx");
        } catch (Exception e) {
            response.setCharacterEncoding("utf-8");
            throw new RequiredException("你所下载的资源不存在");
        }
    }
}
