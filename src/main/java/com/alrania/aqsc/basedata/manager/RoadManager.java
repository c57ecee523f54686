/*
 * Service contract for roads: a filtered paged query, a flag update by id, two org trees annotated
 * with road totals, and a lookup from road ids to company ids.
 */
package com.alrania.aqsc.basedata.manager;

import com.alrania.aqsc.basedata.model.Road;
import com.alrania.aqsc.basedata.vo.Org4RoadVO;
import com.alrania.base.manager.BaseManager;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;

import java.util.List;

public interface RoadManager extends BaseManager<Road> {

    PageList<Road> queryRoad(QueryFilter<Road> queryFilter);

    void updateRoad(String id);

    List<Org4RoadVO> getRoadCount();

    List<Org4RoadVO> roadTree();

    List<String> getCompanyIdsFromRoadIds(List<String> list);
}
