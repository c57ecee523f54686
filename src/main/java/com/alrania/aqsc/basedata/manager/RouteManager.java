/*
 * Service contract for routes: a filtered paged query and a flag update of one route by id.
 */
package com.alrania.aqsc.basedata.manager;

import com.alrania.aqsc.basedata.model.Route;
import com.alrania.base.manager.BaseManager;
import com.alrania.base.query.PageList;
import com.alrania.base.query.QueryFilter;

public interface RouteManager extends BaseManager<Route> {

    PageList<Route> queryRoute(QueryFilter<Route> queryFilter);

    void updateRoute(String id);
}
