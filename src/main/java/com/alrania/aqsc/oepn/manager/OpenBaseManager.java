package com.alrania.aqsc.oepn.manager;

import com.alrania.aqsc.oepn.dto.OpenBaseQueryDTO;
import com.alrania.aqsc.oepn.vo.BudgetVO;
import com.alrania.aqsc.oepn.vo.EmergencyDrillVO;
import com.alrania.aqsc.oepn.vo.ExamNewEmployeesVO;
import com.alrania.aqsc.oepn.vo.ExamTaskVO;
import com.alrania.aqsc.oepn.vo.FireEquipmentVO;
import com.alrania.aqsc.oepn.vo.InsuranceClaimsVO;
import com.alrania.aqsc.oepn.vo.MaterialsDetailVO;
import com.alrania.aqsc.oepn.vo.MaterialsTypeVO;
import com.alrania.aqsc.oepn.vo.MaterialsVO;
import com.alrania.aqsc.oepn.vo.ReportsHazardVO;
import com.alrania.base.model.CommonResult;

import java.util.List;

/**
 * 驾驶舱相关服务业务层
 */
public interface OpenBaseManager {

    /**
     * 预算统计
     *
     * @return 预算统计数据
     */
    CommonResult<BudgetVO> getBudget(OpenBaseQueryDTO query);

    /**
     * 已发布培训任务统计
     *
     * @return 培训统计数据
     */
    CommonResult<ExamTaskVO> examTask(OpenBaseQueryDTO query);

    /**
     * 新人三级培训任务统计
     *
     * @return 新人三级培训任务统计
     */
    CommonResult<ExamNewEmployeesVO> examNewEmployees(OpenBaseQueryDTO query);

    /**
     * 隐患发现处置情况
     *
     * @param query 查询条件
     * @return 统计结果
     */
    CommonResult<ReportsHazardVO> reportsHazard (OpenBaseQueryDTO query);

    /**
     * 应急演练执行情况
     *
     * @param query 查询条件
     * @return 统计结果
     */
    CommonResult<EmergencyDrillVO> reportsEmergencyDrill (OpenBaseQueryDTO query);

    /**
     * 物资库存类型分布统计
     *
     * @return 物资库存类型分布统计
     */
    CommonResult<List<MaterialsTypeVO>> materialsType(OpenBaseQueryDTO query);

    /**
     * 进库物资情况统计
     *
     * @return 进库物资情况统计
     */
    CommonResult<MaterialsVO> materialsInventory(OpenBaseQueryDTO query);

    /**
     * 出库物资情况统计
     *
     * @return 出库物资情况统计
     */
    CommonResult<MaterialsVO> materialsOutbound(OpenBaseQueryDTO dto);

    /**
     * 库存统计
     *
     * @param query 查询条件
     * @return 统计数据
     */
    CommonResult<List<MaterialsDetailVO>> materialsDetail(OpenBaseQueryDTO query);

    /**
     * 公众责任（财产）保险理赔统计
     *
     * @param query 查询条件
     * @return 公众责任（财产）保险理赔统计
     */
    CommonResult<InsuranceClaimsVO> insuranceClaims(OpenBaseQueryDTO query);

    /**
     * 消防器材统计
     *
     * @return 消防器材统计
     */
    CommonResult<List<FireEquipmentVO>> fireEquipment(OpenBaseQueryDTO query);

}
