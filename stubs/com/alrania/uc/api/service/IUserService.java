package com.alrania.uc.api.service;

import com.alrania.uc.api.model.IUser;

import java.util.List;

/**
 * User look-ups of the user centre; every argument is a comma-separated id list.
 */
public interface IUserService {
    List<IUser> getUserByIds(String ids);

    List<IUser> getUserListByGroups(String groupType, String groupIds);

    List<IUser> findByPostIds(String postIds);
}
