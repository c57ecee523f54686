package com.alrania.aqsc.materials.manager;

import com.alrania.aqsc.materials.dto.MaterialsTransactionsSaveDTO;
import com.alrania.aqsc.materials.model.BizMaterialsTransactions;
import com.alrania.aqsc.materials.vo.MaterialsTransactionsImportVO;
import com.alrania.aqsc.materials.vo.MaterialsTransactionsPageVO;
import com.alrania.base.manager.BaseManager;
import com.alrania.base.model.CommonResult;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;

import java.time.LocalDate;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

import org.springframework.web.multipart.MultipartFile;

/**
 * 进出库记录Manager接口
 */
public interface BizMaterialsTransactionsManager extends BaseManager<BizMaterialsTransactions> {
    /**
     * 保存物资入/出库信息
     *
     * @param bizMaterialsTransactions 物资入/出库信息
     * @return 是否保存成功
     */
    boolean saveInfo(BizMaterialsTransactions bizMaterialsTransactions);

    /**
     * 根据ID修改物资入/出库信息
     *
     * @param bizMaterialsTransactions 物资入/出库信息
     * @return 是否修改成功
     */
    boolean updateInfoById(BizMaterialsTransactions bizMaterialsTransactions);

    /**
     * 根据ID获取物资入/出库信息
     *
     * @param id 物资入/出库信息ID
     * @return 物资入/出库信息
     */
    BizMaterialsTransactions getInfoById(String id);

    /**
     * 出入库记录分页
     *
     * @param queryFilter 分页条件
     * @return 出入库记录
     */
    PageList<MaterialsTransactionsPageVO> queryPage(QueryFilter<MaterialsTransactionsPageVO> queryFilter);

    /**
     * 根据ID集合删除物资入/出库信息
     *
     * @param ids ID集合
     * @return 是否删除成功
     */
    boolean deleteInfoByIds(List<String> ids);

    /**
     * 批量新增材料物资
     *
     * @param saveDTO 材料表单信息
     * @return 批量处理信息
     */
    CommonResult<String> batchSave(MaterialsTransactionsSaveDTO saveDTO);

    /**
     * 下载模板
     *
     * @param response 输出流
     */
    void downModel(HttpServletResponse response);

    /**
     * 解析excel
     *
     * @param file 文件
     * @return 操作结果
     */
    CommonResult<List<MaterialsTransactionsImportVO>> analysis(MultipartFile file);

    /**
     * 获取出入库记录集合
     *
     * @param materialsId 物资ID
     * @return 出入库记录集合
     */
    CommonResult<List<BizMaterialsTransactions>> getList(String materialsId);

    /**
     * 根据日期获取出入库记录
     *
     * @param materialsIds 物资集合
     * @param date         日期
     * @return 出入库操作集合
     */
    List<BizMaterialsTransactions> getMaterialsTransactionsByDate(List<String> materialsIds, LocalDate date);
}
