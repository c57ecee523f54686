/*
 * Declares lookups of file records by common ID, on top of the generic manager operations.
 */
package com.alrania.aqsc.file.manager;

import com.alrania.aqsc.file.model.BizFileCommon;
import com.alrania.base.manager.BaseManager;

import java.util.List;

/**
 * @ClassName BizFileCommonManager
 **/
public interface BizFileCommonManager extends BaseManager<BizFileCommon> {

    List<BizFileCommon> getFileInfoByCommonId(String commonId);

    /**
     * Matches the IDs exactly as a set of values, not as a pattern.
     */
    List<BizFileCommon> getFileInfoLikeCommonIds(List<String> commonIds);
}
