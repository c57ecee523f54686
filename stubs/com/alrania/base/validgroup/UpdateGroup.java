package com.alrania.base.validgroup;

/**
 * Validation group in the package BizTrainDataStudyLogController names; unlike valid.UpdateGroup
 * it does not extend Default.
 */
public interface UpdateGroup {
}
