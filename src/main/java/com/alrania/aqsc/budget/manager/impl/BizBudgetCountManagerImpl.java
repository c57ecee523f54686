/*
 * Builds a tree of organizations with budget totals, spending totals and a usage rate for an
 * optional year. getBudgetCount loads the flat organization list below the caller's org (or a
 * fixed org for admins) from the user-center Feign service and links it into a tree by parent id.
 * It then fetches budget rows from BizBudgetManager and groups them by road segment id.
 * setSiteCount walks the tree, resolves each node's road ids through Redis with a database
 * fallback, and sums the rows for those roads. Nodes that resolve to no roads are removed from
 * their list.
 */
package com.alrania.aqsc.budget.manager.impl;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alrania.aqsc.basedata.manager.RoadManager;
import com.alrania.aqsc.basedata.model.Road;
import com.alrania.aqsc.basedata.vo.Org4RoadVO;
import com.alrania.aqsc.budget.dto.BizBudgetCountDTO;
import com.alrania.aqsc.budget.manager.BizBudgetCountManager;
import com.alrania.aqsc.budget.manager.BizBudgetManager;
import com.alrania.aqsc.budget.vo.BizBudgetCountVO;
import com.alrania.base.context.BaseContext;
import com.alrania.base.enums.DelStatusEnum;
import com.alrania.base.feign.UCFeignService;
import com.alrania.base.model.CommonResult;
import com.alrania.redis.util.RedisUtil;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * 专项巡查统计 服务实现类
 *
 */
@Service
public class BizBudgetCountManagerImpl implements BizBudgetCountManager {

    private static final Logger log = LoggerFactory.getLogger(BizBudgetCountManagerImpl.class);

    /**
     * Supplies the admin flag and the current org id that pick the root of the tree.
     */
    @Resource
    private BaseContext baseContext;

    @Resource
    private UCFeignService feignService;

    @Resource
    private RoadManager roadManager;

    /**
     * Holds each org's or road node's matching Road entities as a JSON string, so later requests
     * can skip the road query.
     */
    @Resource
    private RedisUtil redisUtil;

    @Resource
    private BizBudgetManager budgetManager;

    // 公司下路段缓存key
    private static final String ORG_ROAD_KEY = "org:road:key:grade3:";
    // 路段缓存key
    private static final String ROAD_KEY = "road:key:grade4:";

    // 层级
    private static final Integer GRADE = 5;

    // 管理员组织id
    private static final String ORG_ID_ADMIN = "1765985726257963008";

    @Override
    public CommonResult<List<BizBudgetCountVO>> getBudgetCount(String year) {
        // 获取当前登录用户的组织结构
        List<BizBudgetCountVO> list = getOrg();
        // A null or empty year leaves countYear null, and that null is passed on to getCountInfo;
        // a non-numeric year throws NumberFormatException before any query.
        Integer countYear = null;
        if(StringUtils.isNotEmpty(year)){
            countYear = Integer.valueOf(year);
        }
        List<BizBudgetCountDTO> countInfo = budgetManager.getCountInfo(countYear);
        // Keying rows by road segment id lets each tree node collect its rows by looking up its
        // own road ids; groupingBy throws NullPointerException if any row has a null road segment
        // id.
        Map<String, List<BizBudgetCountDTO>> collect = countInfo.stream().collect(Collectors.groupingBy(BizBudgetCountDTO::getRoadSegmentId));
        // setSiteCount filters and fills this same list in place and returns it.
        list = setSiteCount(list, year, collect);
        return new CommonResult<>(true, "获取专项巡查统计数据成功！", list);
    }

    /**
     * 获取组织结构
     * @return List<BizBudgetCountVO>
     */
    private List<BizBudgetCountVO> getOrg() {
        // 管理员使用固定的组织id
        String orgId;
        // Admins are rooted at ORG_ID_ADMIN rather than their own org.
        if(baseContext.isAdmin()){
            orgId = ORG_ID_ADMIN;
        }else {
            orgId = baseContext.getCurrentOrgId();
        }

        // 根据登陆人获得对应的组织结构
        List<BizBudgetCountVO> lists = new ArrayList<>();
        List<Org4RoadVO> rtnList = getOrgTree(orgId);
        for (Org4RoadVO org : rtnList) {
            BizBudgetCountVO fvo = new BizBudgetCountVO();
            // Copies the same-named properties into the count VO, which adds the totals and
            // children fields.
            BeanUtils.copyProperties(org, fvo);
            lists.add(fvo);
        }

        // 获得组织结构树
        lists = getSiteChild(lists, orgId);
        // Only nodes whose parent chain reaches orgId end up in the tree; orgId itself is not a
        // node, so the top-level entries are its direct children.
        return lists;
    }

    /**
     * 递归获取组织的下级部门
     * @param orgList 所有组织
     * @param parentId 父组织id
     * @param rtnList 子级集合
     * @return
     */
    public static List<Org4RoadVO> getOrgChild(List<Org4RoadVO> orgList, String parentId,  List<Org4RoadVO> rtnList) {
        // Descendants are appended in post-order: for orgId→A→B the result is [B, A]. A node whose
        // grade is above 5 is skipped, and its subtree is never visited. A non-numeric grade
        // throws NumberFormatException.
        for (Org4RoadVO org : orgList) {
            // 父id一致 且层级小于等于 5
            if(parentId.equals(org.getParentId()) && Integer.valueOf(org.getGrade()) <= GRADE){
                // 一直递归到级联到下一层， 再叠加当前子数据
                getOrgChild(orgList, org.getId(), rtnList);
                rtnList.add(org);
            }
        }
        return rtnList;
    }

    /**
     * 获取组织树
     * @param allList 所有信息
     * @param pCode 父id
     * @return list
     */
    public static List<BizBudgetCountVO> getSiteChild(List<BizBudgetCountVO> allList, String pCode) {
        // Rescans the whole list at each level, so order does not matter. Every entry gets a
        // non-null, possibly empty children list, which setSiteCount relies on when it calls
        // size().
        List<BizBudgetCountVO> returnList = new ArrayList<>();
        for (BizBudgetCountVO entity : allList) {
            if (pCode.equals(entity.getParentId())) {
                entity.setChirldren(getSiteChild(allList, entity.getId()));
                returnList.add(entity);
            }
        }
        return returnList;
    }

    /**
     * 通过组织获取所有的路段id集合
     * @param vo 组织实体
     * @return 路段id集合
     */
    private List<String> getRoadList(BizBudgetCountVO vo){
        // A grade below 5 is resolved by company id, and exactly 5 by node name. Any higher grade
        // returns an empty list, so setSiteCount removes that node.
        Integer grade = Integer.valueOf(vo.getGrade());
        List<String> roadList = new ArrayList<>();
        if (grade < GRADE) {
            // 获取缓存数据
            String orgKey = ORG_ROAD_KEY + vo.getId();
            // The cache stores full Road entities rather than ids; both branches parse them back
            // and map them to ids in the same way.
            String roadListObj = (String) redisUtil.get(orgKey);
            if(!Objects.isNull(roadListObj)){
                List<Road> roads = JSONArray.parseArray(roadListObj, Road.class);
                roadList = roads.stream().map(Road::getId).collect(Collectors.toList());
                log.info("获取路段数据key={} 命中缓存", orgKey);
            }else {
                // 无缓存查询数据库
                QueryWrapper<Road> roadQueryWrapper = new QueryWrapper<>();
                // 不敢确保名字是否重复 不适用路段名称作为匹配值
                roadQueryWrapper.like("COMPANY_IDS_", vo.getId());
                roadQueryWrapper.eq("IS_DELE_", DelStatusEnum.N.getType());
                List<Road> roads = roadManager.list(roadQueryWrapper);
                roadList = roads.stream().map(Road::getId).collect(Collectors.toList());
                // 缓存3个小时
                redisUtil.set(orgKey, JSONObject.toJSONString(roads));
                // An empty result is cached as "[]" too, so an org with no roads stays empty
                // without querying the database until the key expires; set and expire are two
                // separate calls.
                redisUtil.expire(orgKey, 10800);
            }

            // 该组织本身的id也作为路段id参与统计
            if("1766017468444450816".equals(vo.getId())){
                roadList.add(vo.getId());
            }

        } else if (grade.equals(GRADE)) {
            // 获取缓存数据
            String roadKey = ROAD_KEY + vo.getId();
            String roadListObj = (String) redisUtil.get(roadKey);
            if(!Objects.isNull(roadListObj)){
                List<Road> roads = JSONArray.parseArray(roadListObj, Road.class);
                roadList = roads.stream().map(Road::getId).collect(Collectors.toList());
                log.info("获取路段数据key={} 命中缓存", roadKey);
            }else {
                // 无缓存查询数据库
                QueryWrapper<Road> roadByNameQueryWrapper = new QueryWrapper<>();
                // Matches by exact name, so every non-deleted road sharing the node's name
                // contributes its rows.
                roadByNameQueryWrapper.eq("NAME_", vo.getName());
                roadByNameQueryWrapper.eq("IS_DELE_", DelStatusEnum.N.getType());
                List<Road> roads = roadManager.list(roadByNameQueryWrapper);
                roadList = roads.stream().map(Road::getId).collect(Collectors.toList());
                // 缓存3个小时
                redisUtil.set(roadKey, JSONObject.toJSONString(roads));
                redisUtil.expire(roadKey, 10800);
            }
        }
        return roadList;
    }

    /**
     * 获取每个组织下分配预算的数量和已经支出的数量
     *
     * @param list 组织树
     * @return Tree
     */
    public List<BizBudgetCountVO> setSiteCount(List<BizBudgetCountVO> list, String year, Map<String, List<BizBudgetCountDTO>> map) {
        // An explicit Iterator allows removing nodes with no roads from the list being walked,
        // including children lists during recursion.
        Iterator<BizBudgetCountVO> it = list.iterator();
        while (it.hasNext()){
            BizBudgetCountVO orgVO = it.next();
            List<String> roadList = getRoadList(orgVO);
            if(roadList.size() > 0){
                orgVO = setSiteCountLogic(roadList, orgVO, year, map);
            }else {
                it.remove();
            }

            // 子级不为空，等级小于5 则继续递归遍历
            if(orgVO.getChirldren().size() > 0 && Integer.valueOf(orgVO.getGrade()) < GRADE){
                // Children get the same year and row map; recursion stops at grade 5.
                setSiteCount(orgVO.getChirldren(), year, map);
            }
        }
        return list;
    }

    /**
     * 实际为数据比例逻辑处理
     * @param roadIdList 路段id集合
     * @param orgVO 组织实体
     * @return 返回拼接统计数据后的数据
     */
    private BizBudgetCountVO setSiteCountLogic(List<String> roadIdList, BizBudgetCountVO orgVO, String year, Map<String, List<BizBudgetCountDTO>> map){
        // Merges the rows of all the node's roads; a null map leaves the list empty and takes the
        // zero-filled branch.
        List<BizBudgetCountDTO> list = new ArrayList<>();
        if(map != null){
            for (String roadId : roadIdList) {
                List<BizBudgetCountDTO> setCountInfoList = map.get(roadId);
                if(null != setCountInfoList && setCountInfoList.size() > 0){
                    list.addAll(setCountInfoList);
                }
            }
        }
        // Stays empty unless rows are found.
        String roadId = "";
        // 列表不为空 算总数
        if(list.size() > 0){
            // 路段id
            roadId = list.get(0).getRoadSegmentId();
            // 预算年度
            Integer budgetYear = list.get(0).getAscriptionYear();
            // Example: rows with budgets 200 and 300 and spending 50 and 75 give budgetSum 500 and
            // alreadyCount 125. A null amount in any row makes add throw NullPointerException.
            BigDecimal budgetSum = BigDecimal.ZERO;
            BigDecimal alreadyCount = BigDecimal.ZERO;
            for (BizBudgetCountDTO dto : list) {
                budgetSum = budgetSum.add(dto.getBudgetSum());
                alreadyCount = alreadyCount.add(dto.getAlreadyCount());
            }

            // 总预算
            orgVO.setBudgetSum(budgetSum);
            // 总支出
            orgVO.setAlreadyCountSum(alreadyCount);

            // 预算使用率 保留四位小数 四舍五入，总预算为0时使用率为0
            BigDecimal usageRate = budgetSum.compareTo(BigDecimal.ZERO) == 0
                    ? new BigDecimal(0)
                    : alreadyCount.divide(budgetSum, 4, RoundingMode.HALF_UP);
            // Continuing the example, 125 / 500 = 0.2500 at four decimal places.
            orgVO.setUsageRate(usageRate);
            String grade = GRADE.toString();
            if (grade.equals(orgVO.getGrade())) {
                // Only grade-5 nodes get a road id, taken from the first merged row.
                orgVO.setRoadId(roadId);
            }
            // If the DTO carries no year, the request year is used instead; with neither the year
            // stays empty.
            orgVO.setAscriptionYear(budgetYear == null && StringUtils.isNotEmpty(year) ? Integer.valueOf(year) : budgetYear);
        }else {
            // 列表无数据，0 填充
            orgVO.setBudgetSum(new BigDecimal(0));

            // 总支出
            orgVO.setAlreadyCountSum(new BigDecimal(0));
            // 预算使用率
            orgVO.setUsageRate(new BigDecimal(0));
            // The road id is set to the empty string here, whatever the node's grade.
            orgVO.setRoadId(roadId);
            // 参数中有年份
            orgVO.setAscriptionYear(StringUtils.isNotEmpty(year) ? Integer.valueOf(year) : null);
        }
        return orgVO;
    }

    /**
     * 获取组织结构树
     *
     * @param orgId 组织ID
     * @return Tree
     */
    private List<Org4RoadVO> getOrgTree(String orgId) {
        // Returns the organization list as a flat JSON array; parent links are rebuilt by
        // getOrgChild.
        ArrayNode treeData = feignService.getOrgListByParentId(orgId);
        List<Org4RoadVO> allList = new ArrayList<>();
        List<Org4RoadVO> rtnList = new ArrayList<>();
        Org4RoadVO vo;
        // Each node must carry every field read below, since a missing field makes get return null
        // and the following asText or asInt throws NullPointerException.
        for (JsonNode node : treeData) {
            vo = new Org4RoadVO();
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
        // Returns only the descendants of orgId, filtered by grade, in post-order.
        return getOrgChild(allList, orgId, rtnList);
    }
}
