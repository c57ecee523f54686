/*
 * Stores policy content records and their attached files, keeping titles unique within a catalog.
 * createInfo and updateInfo reject a duplicate title, copy the catalog's fullId onto the record,
 * and rewrite the file rows through processFile inside one transaction. findByPage runs the custom
 * paged query and flags each record the current user may edit, using the admin flag, role codes
 * fetched over Feign and the creating org. findById and viewFile return a record with its files,
 * or an empty object when the id is unknown.
 */
package com.alrania.aqsc.policy.manager.impl;

import com.alrania.aqsc.policy.dao.BizPolicyCatalogDao;
import com.alrania.aqsc.policy.dao.BizPolicyContentDao;
import com.alrania.aqsc.policy.dao.BizPolicyFileDao;
import com.alrania.aqsc.policy.manager.BizPolicyContentManager;
import com.alrania.aqsc.policy.model.BizPolicyCatalog;
import com.alrania.aqsc.policy.model.BizPolicyContent;
import com.alrania.aqsc.policy.model.BizPolicyFile;
import com.alrania.base.context.BaseContext;
import com.alrania.base.enums.FileTypeEnum;
import com.alrania.base.feign.UCFeignService;
import com.alrania.base.manager.impl.BaseManagerImpl;
import com.alrania.base.query.PageBean;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryField;
import com.alrania.base.query.QueryFilter;
import com.alrania.base.util.BeanUtils;
import com.alrania.file.util.FileUtils;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.util.CollectionUtils;

/**
 * <p>
 * 安全政策 服务实现类
 * </p>
 */
@Service
public class BizPolicyContentManagerImpl extends BaseManagerImpl<BizPolicyContentDao, BizPolicyContent> implements BizPolicyContentManager {
    /**
     * Writes and reads attachment rows keyed by content_id_.
     */
    @Resource
    private BizPolicyFileDao policyFileDao;
    /**
     * Read only here, to copy a catalog's fullId and name onto content.
     */
    @Resource
    private BizPolicyCatalogDao policyCatalogDao;

    /**
     * Used only to fetch the current account's roles in findByPage.
     */
    @Resource
    UCFeignService ucFeignService;

    /**
     * Source of the current account, org id and admin flag.
     */
    @Resource
    private BaseContext baseContext;

    @Override
    @Transactional(rollbackFor = Exception.class)
    public String createInfo(BizPolicyContent t) {
        // Duplicate check on the same catalog_id_ and title_ among existing rows; any match aborts
        // before anything is written.
        QueryWrapper<BizPolicyContent> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("catalog_id_", t.getCatalogId());
        queryWrapper.eq("title_", t.getTitle());
        List<BizPolicyContent> policyContents = baseMapper.selectList(queryWrapper);
        if (!CollectionUtils.isEmpty(policyContents)) {
            throw new RuntimeException("该目录下标题已重复！");
        }
        // An unknown catalog id is not rejected; the record is saved with whatever catalogFullId
        // it arrived with.
        BizPolicyCatalog bizPolicyCatalog = policyCatalogDao.selectById(t.getCatalogId());
        if (null != bizPolicyCatalog) {
            t.setCatalogFullId(bizPolicyCatalog.getFullId());
        }
        // Files are handled only after the insert, because they are keyed on the id the insert
        // assigns to t.
        int insert = baseMapper.insert(t);
        if (insert > 0) {
            processFile(t.getPolicyFiles(), t.getId());
            return t.getId();
        }
        // A zero insert count returns null without a rollback mark; no row was written, so there
        // is nothing to undo.
        return null;
    }

    /**
     * Replaces every attachment row of content id with policyFiles. Rows are deleted even when the
     * list is null or empty, so saving with no files clears all attachments. Each file then gets
     * the content id, an extension taken from its file name and a type derived from that
     * extension, and is inserted one at a time.
     */
    private void processFile(List<BizPolicyFile> policyFiles, String id) {
        QueryWrapper<BizPolicyFile> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("content_id_", id);
        policyFileDao.delete(queryWrapper);
        if (CollectionUtils.isEmpty(policyFiles)) {
            return;
        }
        policyFiles.forEach(file -> {
            file.setContentId(id);
            String suffixName = FileUtils.getSuffixFromFileName(file.getFileName());
            file.setFileExt(suffixName);
            String fileType = FileTypeEnum.getType(suffixName);
            file.setFileType(fileType);
            policyFileDao.insert(file);
        });
    }

    @Override
    @Transactional(rollbackFor = Exception.class)
    public String updateInfo(BizPolicyContent t) {
        QueryWrapper<BizPolicyContent> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("catalog_id_", t.getCatalogId());
        queryWrapper.eq("title_", t.getTitle());
        // Excluding the record's own id lets it keep its current title; another record in the same
        // catalog with that title still fails.
        queryWrapper.ne("id_", t.getId());
        List<BizPolicyContent> policyContents = baseMapper.selectList(queryWrapper);
        if (!CollectionUtils.isEmpty(policyContents)) {
            throw new RuntimeException("该目录下标题已重复！");
        }
        BizPolicyCatalog bizPolicyCatalog = policyCatalogDao.selectById(t.getCatalogId());
        if (null != bizPolicyCatalog) {
            t.setCatalogFullId(bizPolicyCatalog.getFullId());
        }
        // Files are replaced before the row update; the transaction undoes both if either throws
        // or no content row was updated.
        processFile(t.getPolicyFiles(), t.getId());
        int update = baseMapper.updateById(t);
        if (update > 0) {
            return t.getId();
        }
        // No exception is raised here, so callers must check for the null result.
        TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
        return null;
    }

    @Override
    public PageList<BizPolicyContent> findByPage(QueryFilter<BizPolicyContent> queryFilter) {
        // The type filter is read from the query list so that edit flags follow the requested
        // type. It stays null when no "t.type_" field with a value is present.
        String type = null;
        if (!CollectionUtils.isEmpty(queryFilter.getQuerys())) {
            Iterator<QueryField> iterator = queryFilter.getQuerys().iterator();
            // All fields are scanned; if several carry "t.type_", the last one with a non-null
            // value wins.
            while (iterator.hasNext()) {
                QueryField field = iterator.next();
                if ("t.type_".equals(field.getProperty()) && null != field.getValue()) {
                    type = field.getValue().toString();
                }
            }
        }
        // Role codes of the current user; only "sysRole" matters below.
        Set<String> set = new HashSet<>();
        List<ObjectNode> list = ucFeignService.getRoleListByAccount(baseContext.getCurrentUserAccout());
        if (BeanUtils.isNotEmpty(list)) {
            for (ObjectNode objectNode : list) {
                set.add(objectNode.get("code").asText());
            }
        }
        PageBean pageBean = queryFilter.getPageBean();
        // The filter's fields become the wrapper for the custom queryPage mapper method, paged by
        // the converted PageBean.
        IPage<BizPolicyContent> result = baseMapper.queryPage(this.convert2IPage(pageBean), convert2Wrapper(queryFilter, this.currentModelClass()));
        // Copied to an effectively final local so the lambda below can read it.
        String finalType = type;
        result.getRecords().forEach(content -> {
            if (baseContext.isAdmin()) {
                content.setEdit(1);
            }
            // Unlike catalogs, the type tested here comes from the search filter, not from the
            // record. Example: with no type filter finalType is null, so a sysRole user gets the
            // flag on every record on the page. With type "3", the org check decides for each
            // record.
            if (!"3".equals(finalType) && set.contains("sysRole")) {
                content.setEdit(1);
            } else if (content.getCreateOrgId().equals(baseContext.getCurrentOrgId())) {
                content.setEdit(1);
            }
        });
        // Wraps the already-flagged page in the project's PageList.
        return new PageList<>(result);
    }

    @Override
    public BizPolicyContent findById(String id) {
        BizPolicyContent policyContent = baseMapper.selectById(id);
        // An unknown id yields a new, empty BizPolicyContent rather than null, so callers cannot
        // test for null to detect absence.
        if (null == policyContent) {
            return new BizPolicyContent();
        }
        // A missing catalog leaves catalogName unset rather than failing.
        BizPolicyCatalog bizPolicyCatalog = policyCatalogDao.selectById(policyContent.getCatalogId());
        if (null != bizPolicyCatalog) {
            policyContent.setCatalogName(bizPolicyCatalog.getName());
        }
        QueryWrapper<BizPolicyFile> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("content_id_", id);
        // Content with no files gets an empty list set.
        List<BizPolicyFile> policyFiles = policyFileDao.selectList(queryWrapper);
        policyContent.setPolicyFiles(policyFiles);
        return policyContent;
    }

    /**
     * Works like findById but skips the catalog lookup, so catalogName stays unset.
     */
    @Override
    public BizPolicyContent viewFile(String id) {
        BizPolicyContent policyContent = baseMapper.selectById(id);
        if (null == policyContent) {
            return new BizPolicyContent();
        }
        QueryWrapper<BizPolicyFile> queryWrapper = new QueryWrapper<>();
        queryWrapper.eq("content_id_", id);
        List<BizPolicyFile> policyFiles = policyFileDao.selectList(queryWrapper);
        policyContent.setPolicyFiles(policyFiles);
        return policyContent;
    }
}
