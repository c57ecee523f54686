package com.alrania.uc.api.model;

/**
 * A user of the user centre.
 */
public interface IUser {
    String getUserId();

    String getAccount();

    String getFullname();

    String getUsername();

    String getTenantId();
}
