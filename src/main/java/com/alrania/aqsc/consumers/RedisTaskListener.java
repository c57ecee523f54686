/*
 * Reacts to Redis key-expiration events and turns each expired task key into a follow-up action.
 * An expired paper key auto-submits that exam record, and an expired study key marks a study file
 * as read. An expired study-info key saves the reading progress held in its persistent copy. The
 * id always comes from the last colon-separated segment of the key, so these keys must end with
 * it. Branches are tested in order with contains, so the first prefix found in the key wins.
 */
package com.alrania.aqsc.consumers;

import com.alibaba.fastjson.JSONObject;
import com.alrania.aqsc.exam.manager.ExamUserRecordManager;
import com.alrania.aqsc.train.manager.BizTrainStudyFileManager;
import com.alrania.aqsc.train.model.BizStudyLog;
import com.alrania.aqsc.train.model.BizTrainStudyFile;
import com.alrania.base.constants.CodePrefix;
import com.alrania.redis.util.RedisUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.connection.Message;
import org.springframework.data.redis.listener.KeyExpirationEventMessageListener;
import org.springframework.data.redis.listener.RedisMessageListenerContainer;
import org.springframework.stereotype.Component;

@Component
public class RedisTaskListener extends KeyExpirationEventMessageListener {

    private static final Logger log = LoggerFactory.getLogger(RedisTaskListener.class);

    @Autowired
    private ExamUserRecordManager userRecordManager;

    @Autowired
    private BizTrainStudyFileManager studyFileManager;

    @Autowired
    private RedisUtil redisUtil;

    /**
     * The parent uses the given container to subscribe this listener to key-expiration events,
     * which the Redis server publishes only when its keyspace notifications are enabled.
     */
    public RedisTaskListener(RedisMessageListenerContainer listenerContainer) {
        super(listenerContainer);
    }

    @Override
    public void onMessage(Message message, byte[] pattern) {
        // The body of an expiration event is the name of the expired key, not its value.
        String expiredKey = message.toString();
        if(expiredKey.contains(CodePrefix.PAPER_TASK_KEY.getKey())){
            String[] expiredKeyArr = expiredKey.split(":");
            // Only a key made solely of colons splits into an empty array; any other key yields at
            // least one segment, e.g. a key ending in ':r1' gives 'r1'.
            if(expiredKeyArr.length < 1){
                return;
            }
            String recordId = expiredKeyArr[expiredKeyArr.length -1];
            //自动提交试卷
            userRecordManager.autoSubmit(recordId);
        }else if(expiredKey.contains(CodePrefix.STUDY_TASK_KEY.getKey())){
            String[] expiredKeyArr = expiredKey.split(":");
            if(expiredKeyArr.length < 1){
                return;
            }
            String studyFileId = expiredKeyArr[expiredKeyArr.length -1];
            //完成文件阅读
            studyFileManager.updateStatus(studyFileId);
        }else if(expiredKey.contains(CodePrefix.STUDY_TASK_FILE_KEY.getKey())){
            String[] expiredKeyArr = expiredKey.split(":");
            if(expiredKeyArr.length < 1){
                return;
            }
            // The value of the expired key is gone, so the copy that recordStudyInfo keeps without
            // expiry is read instead, and removed once the progress is saved.
            String copyKey = expiredKey + BizTrainStudyFileManager.STUDY_INFO_COPY;
            Object o = redisUtil.get(copyKey);
            if(null == o){
                return;
            }
            BizStudyLog bizStudyLog = JSONObject.parseObject(o.toString(), BizStudyLog.class);
            BizTrainStudyFile bizTrainStudyFile = new BizTrainStudyFile();
            bizTrainStudyFile.setId(bizStudyLog.getStudyFileId());
            bizTrainStudyFile.setStudyTime(bizStudyLog.getStudyTime());
            bizTrainStudyFile.setPresentPage(bizStudyLog.getPresentPage());
            studyFileManager.updateInfo(bizTrainStudyFile,bizStudyLog);
            // If updateInfo throws, this delete is never reached and the copy stays in Redis.
            redisUtil.del(copyKey);
        }
    }

}
