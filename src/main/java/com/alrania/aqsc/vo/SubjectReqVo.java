/*
 * Request body that carries a list of subject ids, with accessors from Lombok @Data.
 */
package com.alrania.aqsc.vo;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

@Data
public class SubjectReqVo {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("课目id")
    private List<String> subjectIds;

}
