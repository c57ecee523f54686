package com.alrania.aqsc.materials.manager;

import com.alrania.aqsc.materials.dto.MaterialsOverallRecordDTO;
import com.alrania.aqsc.materials.dto.MaterialsRecordDTO;
import com.alrania.aqsc.materials.model.BizMaterials;
import com.alrania.aqsc.materials.vo.MaterialsOverallRecordVO;
import com.alrania.aqsc.materials.vo.MaterialsRecordVO;
import com.alrania.base.manager.BaseManager;
import com.alrania.base.model.CommonResult;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;

import java.util.List;

import javax.servlet.http.HttpServletResponse;

/**
 * 物资信息Manager接口
 */
public interface BizMaterialsManager extends BaseManager<BizMaterials> {
    /**
     * 物资出入库记录
     *
     * @param recordDTO 材料物资信息
     * @return 材料物资库存信息
     */
    CommonResult<List<MaterialsRecordVO>> getRecords(MaterialsRecordDTO recordDTO);

    /**
     * 导出物资出入库记录
     *
     * @param recordDTO 材料物资信息
     */
    void getRecordsExport(MaterialsRecordDTO recordDTO, HttpServletResponse response);

    /**
     * 物资出入库总述
     *
     * @return 物资记录
     */
    CommonResult<List<MaterialsOverallRecordVO>> getOverallRecord(MaterialsOverallRecordDTO recordDTO);

    /**
     * 物资出入库总述导出
     *
     * @param recordDTO 信息体
     */
    void getOverallRecordExport(MaterialsOverallRecordDTO recordDTO, HttpServletResponse response);

    /**
     * 通过filter信息获取信息
     *
     * @param queryFilter filter信息
     * @return list
     */
    PageList<BizMaterials> queryInfo(QueryFilter<BizMaterials> queryFilter);
}
