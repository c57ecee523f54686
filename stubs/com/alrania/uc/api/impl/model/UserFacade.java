package com.alrania.uc.api.impl.model;

import com.alrania.uc.api.model.IUser;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.Data;

/**
 * A user as the user centre hands it on.
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserFacade implements IUser {
    private String userId;
    private String account;
    private String fullname;
    private String username;
    private String tenantId;
}
