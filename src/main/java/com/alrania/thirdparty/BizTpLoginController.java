/*
 * Lets a third-party system hand over a platform token through Redis: one endpoint saves the token
 * under a caller-chosen tokenKey, and the other reads it back by that key. Both build the same
 * Redis key, the TOKENKEY prefix plus ":" plus the key, so a read only finds what a save wrote. A
 * static helper that builds random letter strings sits alongside the endpoints and uses no shared
 * state.
 */
package com.alrania.thirdparty;

import com.aliyun.oss.common.utils.StringUtils;
import com.alrania.base.annotation.ApiGroup;
import com.alrania.base.model.CommonResult;
import com.alrania.redis.util.RedisUtil;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;

import java.util.Random;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 第三方系统跳转登陆时平台token的暂存与获取
 *
 */
@RestController
@RequestMapping("/biz/login/")
@Api(tags = "第三方系统跳转登陆")
@ApiGroup(group = "group_biz_aqsc")
public class BizTpLoginController {

    /**
     * The Redis client that both endpoints go through; it is injected by the container.
     */
    @Resource
    RedisUtil redisUtil;

    /**
     * Used both as the request parameter name and as the Redis key prefix, so a key "abc" is
     * stored as "tokenKey:abc".
     */
    private static final String TOKENKEY = "tokenKey";

    @RequestMapping(value = "savePTToken", method = RequestMethod.POST, produces = "application/json; charset=utf-8")
    @ApiOperation(value = "保存平台token", httpMethod = "POST", notes = "分页查询结果")
    public CommonResult savePTToken(@ApiParam(name = TOKENKEY, value = TOKENKEY, required = true) @RequestParam(value = TOKENKEY, required = true) String tokenKey,
                                    @ApiParam(name = "token", value = "token", required = true) @RequestParam(value = "token", required = true) String token) {
        // The expiry argument is 60 * 10 = 600, passed as a long literal. The response echoes the
        // tokenKey, not the token.
        redisUtil.set(TOKENKEY + ":" + tokenKey, token, 60 * 10l);
        return new CommonResult(true, "完成", tokenKey);
    }

    @RequestMapping(value = "getPtToken/{tokenKey}", method = RequestMethod.GET, produces = "application/json; charset=utf-8")
    @ApiOperation(value = "获取平台token", httpMethod = "GET", notes = "分页查询结果")
    public CommonResult getPtToken(@ApiParam(name = TOKENKEY, value = TOKENKEY) @PathVariable String tokenKey) {
        // The cast expects the String value that savePTToken stored under this key.
        String token = (String)redisUtil.get(TOKENKEY + ":" + tokenKey);
        // A null result and an empty string are both reported as an invalid key.
        if (StringUtils.isNullOrEmpty(token)) {
            return new CommonResult(false, "无效的tokenKey");
        }
        return new CommonResult(true, "完成", token);
    }

    public static String getRandomNickname(int length) {
        String val = "";
        Random random = new Random();
        for (int i = 0; i < length; i++) {
            // 取得大写字母还是小写字母
            int choice = random.nextInt(2) % 2 == 0 ? 65 : 97;
            val += (char) (choice + random.nextInt(26));
        }
        // A length of zero or less skips the loop and returns "".
        return val;
    }
}
