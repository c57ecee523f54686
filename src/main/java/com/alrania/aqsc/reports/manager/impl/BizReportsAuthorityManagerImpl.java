/*
 * Keeps the authorization rows that link reports to organizations or departments. It offers three
 * operations: looking up the report ids granted to the current org or department, listing the live
 * grants for one report, and batch-saving grants. Both lookups count only rows whose isDele is
 * "0". BizReportsManagerImpl uses the first lookup to limit the report list and the second to gate
 * publishing.
 */
package com.alrania.aqsc.reports.manager.impl;

import com.alrania.aqsc.reports.dao.BizReportsAuthorityDao;
import com.alrania.aqsc.reports.manager.BizReportsAuthorityManager;
import com.alrania.aqsc.reports.model.BizReportsAuthority;
import com.alrania.base.enums.ResponseErrorEnums;
import com.alrania.base.manager.impl.BaseManagerImpl;
import com.alrania.base.model.CommonResult;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 上报授权表 服务实现类
 * </p>
 *
 */
@Service
public class BizReportsAuthorityManagerImpl extends BaseManagerImpl<BizReportsAuthorityDao, BizReportsAuthority> implements BizReportsAuthorityManager {

    @Override
    public List<String> getReportsIdsByObjectId(String objectId, String currentDeptId) {
        // Both ids go into one IN clause, so a grant to either one qualifies. For example, org A
        // and dept B return the reports granted to A plus those granted to B, and a report granted
        // to both appears twice in the result.
        List<String> objectIds = Arrays.asList(objectId,currentDeptId);
        // 多条件查询
        LambdaQueryWrapper<BizReportsAuthority> queryWrapper = new LambdaQueryWrapper<>();
        // Only grants whose object type is "org" are matched, for the department id as well as the
        // organization id.
        queryWrapper.eq(BizReportsAuthority::getObjectType, "org");
        queryWrapper.in(BizReportsAuthority::getObjectId, objectIds);
        queryWrapper.eq(BizReportsAuthority::getIsDele, "0");
        List<BizReportsAuthority> list = list(queryWrapper);
        // Without grants an empty list is returned, and getReportsList then answers with an empty
        // result.
        if(CollectionUtils.isEmpty(list)){
            return Collections.emptyList();
        }
        return list.stream().map(BizReportsAuthority::getReportsId).collect(Collectors.toList());
    }

    @Override
    public List<BizReportsAuthority> existAuthority(String reportsId) {
        LambdaQueryWrapper<BizReportsAuthority> queryWrapper = new LambdaQueryWrapper<>();
        // An empty result means no grant is configured, which makes issue refuse to publish.
        queryWrapper.eq(BizReportsAuthority::getReportsId, reportsId);
        queryWrapper.eq(BizReportsAuthority::getIsDele, "0");
        return list(queryWrapper);
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public CommonResult<String> batchSave(List<BizReportsAuthority> reportsAuthorities) {
        // MyBatis-Plus inserts or updates each row according to its id; a false result becomes
        // FAIL_OPTION, and a thrown exception rolls back the whole batch.
        boolean result = saveOrUpdateBatch(reportsAuthorities);
        if(!result){
            return new CommonResult<>(ResponseErrorEnums.FAIL_OPTION,null);
        }
        // A default CommonResult stands for success.
        return new CommonResult<>();
    }
}
