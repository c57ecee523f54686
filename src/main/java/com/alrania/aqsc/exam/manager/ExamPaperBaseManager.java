package com.alrania.aqsc.exam.manager;

import com.alrania.aqsc.exam.model.ExamPaperBase;
import com.alrania.aqsc.exam.model.ExamQuestionsInfo;
import com.alrania.aqsc.exam.vo.PaperViewVO;
import com.alrania.aqsc.vo.QuestionsInfoVo;
import com.alrania.base.manager.BaseManager;
import com.alrania.base.model.CommonResult;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;

import java.util.List;

import javax.servlet.http.HttpServletResponse;

/**
 * <pre>
 * 描述：考试试卷基表管理页面Manager接口
 * </pre>
 */
public interface ExamPaperBaseManager extends BaseManager<ExamPaperBase> {

    /**
     * 新增
     *
     * @param entity
     * @return
     */
    String createInfo(ExamPaperBase entity);

    /**
     * 更新
     *
     * @param entity
     * @return
     */
    String updateInfo(ExamPaperBase entity);

    /**
     * 根据id查询
     *
     * @param id
     * @return
     */
    ExamPaperBase findById(String id);

    /**
     * Separate from findById; the paper is loaded for viewing.
     */
    ExamPaperBase viewPaper(String id);

    /**
     * 生成试卷
     *
     * @param paper
     * @return
     */
    List<ExamQuestionsInfo> createPaper(ExamPaperBase paper);

    /**
     * 启用
     * 选择启用给人 然后推送
     *
     * @param ids
     */
    void startPaper(List<String> ids);

    /**
     * 推送用户完成考试
     *
     * @param id
     */
    void pushPaper(String id);

    /**
     * 试卷预览
     *
     * @param paperId
     * @return
     */
    List<QuestionsInfoVo> findByPaperId(String paperId);

    /**
     * 分页
     *
     * @param queryFilter
     * @return
     */
    PageList<ExamPaperBase> findByPape(QueryFilter<ExamPaperBase> queryFilter);

    /**
     * 新增对象
     *
     * @param examPaperBase
     * @return
     */
    boolean addUser(ExamPaperBase examPaperBase);

    //导出试卷word
    void export(String id, HttpServletResponse response);
    //保存试卷预览
    CommonResult<String> saveView(PaperViewVO paperViewVO);
}
