/*
 * Builds org trees annotated with road counts and total lengths, and serves paged, soft-delete and
 * company-lookup queries on roads. Both tree entry points pick a root org, fetch its flat org list
 * from a Feign service, keep descendants below grade 6, nest them into a tree, then walk it
 * top-down. Nodes below grade 5 match roads by company id, grade-5 nodes match by road name, and
 * nodes with no roads are pruned. roadTree adds a Redis cache with a three-hour expiry and
 * rewrites grade-5 node ids to road ids.
 */
package com.alrania.aqsc.basedata.manager.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alrania.aqsc.basedata.dao.RoadDao;
import com.alrania.aqsc.basedata.manager.RoadManager;
import com.alrania.aqsc.basedata.model.Road;
import com.alrania.aqsc.basedata.vo.Org4RoadVO;
import com.alrania.aqsc.utils.PermissionUtils;
import com.alrania.base.context.BaseContext;
import com.alrania.base.entity.BizDelModel;
import com.alrania.base.feign.UCFeignService;
import com.alrania.base.manager.impl.BaseManagerImpl;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;
import com.alrania.redis.util.RedisUtil;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.IPage;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("RoadManager")
public class RoadManagerImpl extends BaseManagerImpl<RoadDao, Road> implements RoadManager {
    private static final Logger log = LoggerFactory.getLogger(RoadManagerImpl.class);

    @Resource
    private RoadDao roadDao;

    @Resource
    private BaseContext baseContext;

    @Resource
    private PermissionUtils permissionUtils;

    @Resource
    private RedisUtil redisUtil;

    @Resource
    private UCFeignService feignService;

    /**
     * Redis key prefix, followed by the org id, for the cached road list of an org below grade 5.
     */
    private static final String ORG_ROAD_KEY = "org:road:key:grade3:";
    /**
     * Key prefix for the cached road list of a grade-5 node, keyed by node id even though the
     * cached lookup matches by node name.
     */
    private static final String ROAD_KEY = "road:key:grade4:";
    /**
     * Grade boundary: below it roads match by company id, at it by name, and above it nothing is
     * queried, so the node is dropped.
     */
    private static final Integer GRADE = 5;

    @Override
    public List<Org4RoadVO> getRoadCount() {
        // Admins start from the fixed org id and everyone else from their current org, which must
        // not be null, since the tree builders call equals on it.
        String orgId;
        if (baseContext.isAdmin()) {
            orgId = "1766017468444450816";
        } else {
            orgId = baseContext.getCurrentOrgId();
        }
        // getOrgTree returns a flat, filtered list, and getChild then nests it so that only direct
        // children of orgId stay at the top level.
        List<Org4RoadVO> lists = getOrgTree(orgId);
        lists = getChild(lists, orgId);

        return setCount(lists);
    }

    /**
     * Works in place on the given list: it fills in counts, removes nodes with no matching roads,
     * and recurses into children only for grades below 5, so grade-5 nodes are leaves here. Grades
     * must be numeric strings, or Integer.valueOf throws.
     */
    public List<Org4RoadVO> setCount(List<Org4RoadVO> list) {
        Iterator<Org4RoadVO> it = list.iterator();
        while (it.hasNext()) {
            Org4RoadVO orgVO = it.next();
            Integer grade = Integer.valueOf(orgVO.getGrade());
            List<Road> roadList = new ArrayList<>();
            if (grade < GRADE) {
                // 按所属单位获取路段数据
                QueryWrapper<Road> roadQueryWrapper = new QueryWrapper<>();
                // LIKE wraps the id in wildcards, so any road whose COMPANY_IDS_ text contains
                // this org id is counted, including roads listed under several companies.
                roadQueryWrapper.like("COMPANY_IDS_", orgVO.getId());
                roadList = list(roadQueryWrapper);
            } else if (grade.equals(GRADE)) {
                // 按名称获取路段数据
                QueryWrapper<Road> roadByNameQueryWrapper = new QueryWrapper<>();
                roadByNameQueryWrapper.eq("NAME_", orgVO.getName());
                roadList = list(roadByNameQueryWrapper);
            }
            if (roadList.size() > 0) {
                orgVO = newCountWorkOrder(roadList, orgVO);
            } else {
                // Removing through the iterator keeps the loop valid; calling list.remove here
                // would throw ConcurrentModificationException.
                it.remove();
            }
            if (orgVO.getChirldren().size() > 0 && Integer.valueOf(orgVO.getGrade()) < GRADE) {
                setCount(orgVO.getChirldren());
            }
        }

        return list;
    }


    /**
     * Callers pass only non-empty road lists, which the grade-5 branch needs for get(0). Lengths
     * are summed as doubles and then wrapped, so roads of 1.5 and 2.25 give a road length of 3.75.
     */
    public Org4RoadVO newCountWorkOrder(List<Road> roads, Org4RoadVO orgVO) {
        orgVO.setRoadCount(roads.size()); // 路段数量
        orgVO.setRoadLength(BigDecimal.valueOf(roads.stream().mapToDouble(Road::getLength).sum())); // 总里程
        // 第5级时记录首个路段id
        if ("5".equals(orgVO.getGrade())) {
            orgVO.setRoadSegmentId(roads.get(0).getId());
        }
        return orgVO;
    }


    /**
     * Collects every descendant of parentId below grade 6, depth-first. Each child is added after
     * its own descendants, so the list is in post-order, and a node of grade 6 or more stops the
     * descent, dropping its whole subtree.
     */
    public static List<Org4RoadVO> getOrgChild(List<Org4RoadVO> orgList, String parentId, List<Org4RoadVO> rtnList) {
        for (Org4RoadVO org : orgList) {
            if (parentId.equals(org.getParentId()) && Integer.valueOf(org.getGrade()) < 6) {
                getOrgChild(orgList, org.getId(), rtnList);
                rtnList.add(org);
            }
        }
        return rtnList;
    }

    /**
     * @param allList 所有数据
     * @param pCode   子级的父Code
     * @return 当前节点pCode的所有递归子级
     */
    public static List<Org4RoadVO> getChild(List<Org4RoadVO> allList, String pCode) {
        // Each matched node gets its children set, possibly to an empty list, which lets setCount
        // call getChirldren().size() without a null check. The whole list is scanned once per node
        // visited.
        List<Org4RoadVO> returnList = new ArrayList<Org4RoadVO>();
        for (Org4RoadVO entity : allList) {
            // 遍历出父id等于参数的id，add进子节点集合
            if (pCode.equals(entity.getParentId())) {
                // 递归遍历下一级
                entity.setChirldren(getChild(allList, entity.getId()));
                returnList.add(entity);
            }
        }
        return returnList;
    }


    @Override
    public PageList<Road> queryRoad(QueryFilter<Road> queryFilter) {
        // The permission condition is added only for a user with a current org; otherwise the
        // filter's own conditions apply alone.
        if (StringUtils.isNotEmpty(baseContext.getCurrentOrgId())) {
            permissionUtils.addPermissionNo(queryFilter);
        }
        // Delegates to the custom paged getRoad query, with the filter converted into a page
        // object and a wrapper of Road conditions.
        IPage<Road> result = baseMapper.getRoad(convert2IPage(queryFilter.getPageBean()), convert2Wrapper(queryFilter, currentModelClass()));
        return new PageList<>(result);
    }

    @Override
    public void updateRoad(String id) {
        UpdateWrapper<Road> updateWrapper = new UpdateWrapper<>();
        // A blank id matches no row, so nothing is flagged.
        updateWrapper.eq("id_", id);
        // Soft delete: the row is kept and only its is_dele_ flag is set to "1", which is the
        // value getCompanyIdsFromRoadIds excludes.
        updateWrapper.set("is_dele_", "1");
        // A null entity means only the wrapper's set clause is written.
        roadDao.update(null, updateWrapper);
    }

    @Override
    public List<Org4RoadVO> roadTree() {
        String orgId;
        if (baseContext.isAdmin()) {
            orgId = "1766017468444450816";
        } else {
            orgId = baseContext.getCurrentOrgId();
        }
        // Builds the same tree as getRoadCount; only the annotation step differs, adding caching
        // and the id rewrite.
        List<Org4RoadVO> lists = getOrgTree(orgId);
        lists = getChild(lists, orgId);

        return setCountRoadTree(lists);
    }

    /**
     * 根据路段id获取路段单位id列表
     * @param roadIds 路段id列表
     * @return 未删除路段的单位id列表
     */
    @Override
    public List<String> getCompanyIdsFromRoadIds(List<String> roadIds) {
        LambdaQueryWrapper<Road> roadQueryWrapper = new LambdaQueryWrapper<>();
        // Company ids follow the order of the matched rows and are not deduplicated, so two roads
        // of one company give that id twice.
        roadQueryWrapper.in(Road::getId, roadIds);
        roadQueryWrapper.eq(BizDelModel::getIsDele, "0");
        List<Road> roadList = list(roadQueryWrapper);
        return roadList.stream().map(Road::getCompanyId).collect(Collectors.toList());
    }


    /**
     * Mirror of setCount, with a Redis read-through cache for each node's road list.
     */
    private List<Org4RoadVO> setCountRoadTree(List<Org4RoadVO> list) {
        Iterator<Org4RoadVO> it = list.iterator();
        while (it.hasNext()) {
            Org4RoadVO orgVO = it.next();
            Integer grade = Integer.valueOf(orgVO.getGrade());
            List<Road> roadList = new ArrayList<>();
            if (grade < GRADE) {
                String orgKey = ORG_ROAD_KEY + orgVO.getId();
                String roadListObj = (String) redisUtil.get(orgKey);
                // A cached "[]" counts as a hit, so an org with no roads stays pruned for up to
                // three hours without a new query.
                if (!Objects.isNull(roadListObj)) {
                    roadList = JSONArray.parseArray(roadListObj, Road.class);
                    log.info("获取路段数据key={} 命中缓存", orgKey);
                } else {
                    // 按所属单位获取路段数据
                    QueryWrapper<Road> roadQueryWrapper = new QueryWrapper<>();
                    roadQueryWrapper.like("COMPANY_IDS_", orgVO.getId());
                    roadList = list(roadQueryWrapper);
                    // 3小时过期
                    redisUtil.set(orgKey, JSONObject.toJSONString(roadList));
                    // Expiry is applied in a separate call after set, because the key must already
                    // exist; 3L * 60 * 60 is 10800, three hours in seconds.
                    redisUtil.expire(orgKey, 3L * 60 * 60);
                }
            } else if (grade.equals(GRADE)) {
                // Grade-5 entries are stored under their own prefix, apart from org entries.
                String roadKey = ROAD_KEY + orgVO.getId();
                String roadListObj = (String) redisUtil.get(roadKey);
                if (!Objects.isNull(roadListObj)) {
                    roadList = JSONArray.parseArray(roadListObj, Road.class);
                    log.info("获取路段数据key={} 命中缓存", roadKey);
                } else {
                    // 按名称获取路段数据
                    QueryWrapper<Road> roadByNameQueryWrapper = new QueryWrapper<>();
                    roadByNameQueryWrapper.eq("NAME_", orgVO.getName());
                    roadList = list(roadByNameQueryWrapper);
                    // 3小时过期
                    redisUtil.set(roadKey, JSONObject.toJSONString(roadList));
                    redisUtil.expire(roadKey, 3L * 60 * 60);
                }
            }
            if (roadList.size() > 0) {
                orgVO = countRoadTree(roadList, orgVO);
            } else {
                it.remove();
            }
            // Grade is read again after countRoadTree, which changes a grade-5 node's id but not
            // its grade, so grade-5 nodes stay leaves.
            if (orgVO.getChirldren().size() > 0 && Integer.valueOf(orgVO.getGrade()) < GRADE) {
                setCountRoadTree(orgVO.getChirldren());
            }
        }

        return list;
    }


    /**
     * Copies the org id into orgId before any rewrite, so a grade-5 node still carries its org id
     * after its id becomes the first road's id.
     */
    private Org4RoadVO countRoadTree(List<Road> roads, Org4RoadVO orgVO) {
        orgVO.setRoadCount(roads.size()); // 路段数量
        orgVO.setRoadLength(BigDecimal.valueOf(roads.stream().mapToDouble(Road::getLength).sum())); // 总里程
        orgVO.setOrgId(orgVO.getId());
        // 第5级时，节点id改为首个路段id
        if ("5".equals(orgVO.getGrade())) {
            orgVO.setRoadSegmentId(roads.get(0).getId());
            orgVO.setId(orgVO.getRoadSegmentId());
        }
        return orgVO;
    }

    private List<Org4RoadVO> getOrgTree(String orgId) {
        // JsonNode.get returns null for a missing field, so each element must carry every field
        // read below, or asText and asInt throw NullPointerException.
        ArrayNode treeData = feignService.getOrgListByParentId(orgId);
        List<Org4RoadVO> allList = new ArrayList<>();
        List<Org4RoadVO> rtnList = new ArrayList<>();
        for (JsonNode node : treeData) {
            Org4RoadVO vo = new Org4RoadVO();
            vo.setId(node.get("id").asText());
            vo.setName(node.get("name").asText());
            vo.setParentId(node.get("parentId").asText());
            vo.setCode(node.get("code").asText());
            vo.setGrade(node.get("grade").asText());
            vo.setOrgKind(node.get("orgKind").asText());
            vo.setDemId(node.get("demId").asText());
            vo.setIsMaster(node.get("isMaster").asInt());
            vo.setPath(node.get("path").asText());
            vo.setPathName(node.get("pathName").asText());
            vo.setIsIsParent(node.get("isParent").asInt());
            allList.add(vo);
        }
        // Returns only the descendants of orgId below grade 6, not the root org itself, in
        // post-order.
        return getOrgChild(allList, orgId, rtnList);
    }
}
