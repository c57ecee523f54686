package com.alrania.aqsc.reports.manager;

import com.alrania.aqsc.reports.model.ReportsInsuranceClaimsDetail;

/**
 * @ClassName ReportsInsuranceClaimsDetailManager
 * @Description 保险赔付详情manager
 */
public interface ReportsInsuranceClaimsDetailManager extends ReportsDetailManager<ReportsInsuranceClaimsDetail> {

}
