/*
 * Manages the policy catalog tree and the company links that catalogs of type "3" carry. getTree
 * filters non-deleted catalogs by code, name and type, and flags the ones the current user may
 * edit from the admin flag, the user's role codes fetched over Feign and the creating org. It then
 * nests them into a tree. createInfo and updateInfo write the node through the inherited tree
 * helpers inside one transaction and, for type "3", rewrite the links via processCompanyInfo.
 * findById returns a catalog with its links attached.
 */
package com.alrania.aqsc.policy.manager.impl;

import com.alrania.aqsc.policy.dao.BizPolicyCatalogDao;
import com.alrania.aqsc.policy.manager.BizCompanyCatalogManager;
import com.alrania.aqsc.policy.manager.BizPolicyCatalogManager;
import com.alrania.aqsc.policy.model.BizCompanyCatalog;
import com.alrania.aqsc.policy.model.BizPolicyCatalog;
import com.alrania.base.context.BaseContext;
import com.alrania.base.enums.DelStatusEnum;
import com.alrania.base.feign.UCFeignService;
import com.alrania.base.manager.impl.BaseManagerImpl;
import com.alrania.base.util.BeanUtils;
import com.alrania.base.util.StringUtil;
import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.common.collect.Lists;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.Assert;
import org.springframework.util.CollectionUtils;

/**
 * <p>
 * 政策目录 服务实现类
 * </p>
 */
@Service
public class BizPolicyCatalogManagerImpl extends BaseManagerImpl<BizPolicyCatalogDao, BizPolicyCatalog> implements BizPolicyCatalogManager {

    /**
     * Supplies the current user account, org id and admin flag, used for edit flags and for the
     * default company link.
     */
    @Resource
    private BaseContext baseContext;
    /**
     * Owns the company-link rows; processCompanyInfo and findById read and write them through it.
     */
    @Resource
    private BizCompanyCatalogManager companyCatalogManager;

    /**
     * Fetches the current account's roles; only each role's "code" field is read.
     */
    @Resource
    private UCFeignService feignService;

    @Override
    public List<BizPolicyCatalog> getTree(BizPolicyCatalog entity) {
        QueryWrapper<BizPolicyCatalog> queryWrapper = new QueryWrapper<>();
        // Each filter is added only when non-blank, so an entity with no fields set returns every
        // non-deleted catalog.
        if (StringUtils.isNotBlank(entity.getCode())) {
            queryWrapper.like("code_", entity.getCode());
        }
        if (StringUtils.isNotBlank(entity.getName())) {
            queryWrapper.like("name_", entity.getName());
        }
        if (StringUtils.isNotBlank(entity.getType())) {
            queryWrapper.eq("type_", entity.getType());
        }
        queryWrapper.eq("is_dele_", DelStatusEnum.N.getType());
        queryWrapper.orderByAsc("sn_");
        List<BizPolicyCatalog> sysList = baseMapper.selectList(queryWrapper);
        // Role codes of the current user; only membership of "sysRole" is tested below.
        Set<String> set = new HashSet<>();
        List<ObjectNode> list = feignService.getRoleListByAccount(baseContext.getCurrentUserAccout());
        if (BeanUtils.isNotEmpty(list)) {
            for (ObjectNode objectNode : list) {
                set.add(objectNode.get("code").asText());
            }
        }
        // Edit is only ever set to 1 here and never cleared, so a catalog that no rule matches
        // keeps whatever edit value it already had.
        sysList.forEach(catalog -> {
            // The admin check stands apart from the if/else below, so an admin gets the flag
            // whichever branch runs next.
            if (baseContext.isAdmin()) {
                catalog.setEdit(1);
            }
            // Example: for a type "3" catalog the sysRole rule is skipped and the org check
            // decides, so a non-admin sysRole user from another org gets no flag. For any other
            // type, sysRole alone grants it.
            if (!"3".equals(catalog.getType()) && set.contains("sysRole")) {
                catalog.setEdit(1);
            } else if (catalog.getCreateOrgId().equals(baseContext.getCurrentOrgId())) {
                catalog.setEdit(1);
            }
        });
        // Nesting happens after flagging, so every node in the returned tree already carries its
        // edit value.
        List<BizPolicyCatalog> tree = BeanUtils.listToTree(sysList);
        return tree;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public String createInfo(BizPolicyCatalog t) {
        String id = insertTree(t);
        // A blank id from insertTree skips the link rewrite. An exception in either step rolls
        // back both, since rollbackFor covers every Exception.
        if (!StringUtil.isEmpty(id) && "3".equals(t.getType())) {
            processCompanyInfo(t);
        }
        return id;
    }

    @Override
    public void processCompanyInfo(BizPolicyCatalog t) {
        //1.删除已有信息
        QueryWrapper<BizCompanyCatalog> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("catalog_id_", t.getId());
        // Deleting first means repeated saves never leave old links beside the new ones.
        companyCatalogManager.remove(queryWrapper);
        //2.重新保存
        if (CollectionUtils.isEmpty(t.getCompanyCatalogs())) {
            // Example: a type "3" catalog saved with no companies ends up linked only to the
            // saving user's current org.
            List<BizCompanyCatalog> companyCatalogs = Lists.newArrayList();
            BizCompanyCatalog companyCatalog = new BizCompanyCatalog();
            companyCatalog.setCatalogId(t.getId());
            companyCatalog.setCompanyId(baseContext.getCurrentOrgId());
            companyCatalogs.add(companyCatalog);
            companyCatalogManager.saveBatch(companyCatalogs);
        } else {
            // Each supplied link gets this catalog's id, overwriting any catalogId the caller
            // sent.
            t.getCompanyCatalogs().forEach(bizCompanyCatalog -> {
                bizCompanyCatalog.setCatalogId(t.getId());
            });
            companyCatalogManager.saveBatch(t.getCompanyCatalogs());
        }
    }

    @Override
    public BizPolicyCatalog findById(String id) {
        // The company list is set on the loaded catalog; a missing catalog is reported.
        BizPolicyCatalog bizPolicyCatalog = get(id);
        // Assert.notNull throws IllegalArgumentException carrying this message when get returns
        // null.
        Assert.notNull(bizPolicyCatalog, "目录信息不存在");
        QueryWrapper<BizCompanyCatalog> queryWrapper = new QueryWrapper<>();
        // Links are matched on catalog_id_ only; with no links the catalog gets an empty list.
        queryWrapper.eq("catalog_id_", id);
        List<BizCompanyCatalog> list = companyCatalogManager.list(queryWrapper);
        bizPolicyCatalog.setCompanyCatalogs(list);
        return bizPolicyCatalog;
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public String updateInfo(BizPolicyCatalog t) {
        // The stored row is loaded so its old name can be passed to updateTree; an unknown id
        // fails here before anything is written.
        BizPolicyCatalog bizPolicyCatalog = get(t.getId());
        Assert.notNull(bizPolicyCatalog, "目录信息不存在");
        String id = updateTree(t, bizPolicyCatalog.getName());
        // The link rewrite keys on the incoming type, not on the stored one.
        if (!StringUtil.isEmpty(id) && "3".equals(t.getType())) {
            processCompanyInfo(t);
        }
        return id;
    }
}
