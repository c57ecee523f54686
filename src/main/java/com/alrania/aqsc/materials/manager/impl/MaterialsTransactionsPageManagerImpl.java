/*
 * Runs the paged query for transaction list rows. Unless the user is an admin or belongs to the
 * organization with the fixed id checked in queryPage, department permission filters are added
 * first. Rows flagged as deleted are then excluded, and the filter becomes a page and a query
 * wrapper for the mapper's queryPage.
 */
package com.alrania.aqsc.materials.manager.impl;

import com.alrania.aqsc.materials.dao.MaterialsTransactionsPageDao;
import com.alrania.aqsc.materials.manager.MaterialsTransactionsPageManager;
import com.alrania.aqsc.materials.vo.MaterialsTransactionsPageVO;
import com.alrania.aqsc.utils.PermissionUtils;
import com.alrania.base.context.BaseContext;
import com.alrania.base.manager.impl.BaseManagerImpl;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;
import com.alrania.base.query.QueryOP;
import com.baomidou.mybatisplus.core.metadata.IPage;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * <p>
 * 安全物资出入库 服务实现类
 * </p>
 *
 */
@Service
public class MaterialsTransactionsPageManagerImpl extends BaseManagerImpl<MaterialsTransactionsPageDao, MaterialsTransactionsPageVO> implements MaterialsTransactionsPageManager {

    @Resource
    private BaseContext baseContext;
    @Resource
    private PermissionUtils permissionUtils;

    @Override
    public PageList<MaterialsTransactionsPageVO> queryPage(QueryFilter<MaterialsTransactionsPageVO> queryFilter) {
        // Admins and that one organization see all departments; everyone else has the filter
        // narrowed by addDeptPermission.
        if(!baseContext.getCurrentOrgId().equals("1766017468444450816") && !baseContext.isAdmin()){
            //添加权限
            permissionUtils.addDeptPermission(queryFilter);
        }
        // The column is qualified with the alias mt, so the mapper's SQL must expose the
        // transactions table under that alias.
        queryFilter.addFilter("mt.IS_DELE_", '0', QueryOP.EQUAL);//过滤掉删除的
        IPage<MaterialsTransactionsPageVO> result = baseMapper.queryPage(this.convert2IPage(queryFilter.getPageBean()),  this.convert2Wrapper(queryFilter, this.currentModelClass()));

        return new PageList<>(result);}


}
