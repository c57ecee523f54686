/*
 * Scheduled job that sends in-app reminders for reports due to be filled today. It loads enabled,
 * non-deleted reports and drops those whose fill rate isFillRate says is not due on the current
 * date. It then reads the org-type authorities of the remaining reports. For each report it builds
 * a message from the report name and the fill-rate display name in the dictionary, and sends it
 * once to each authorized org code. The four collaborators are injected through private setters.
 */
package com.alrania.aqsc.job;

import com.alrania.aqsc.reports.manager.BizReportsAuthorityManager;
import com.alrania.aqsc.reports.manager.BizReportsManager;
import com.alrania.aqsc.reports.message.InnerMessage;
import com.alrania.aqsc.reports.model.BizReports;
import com.alrania.aqsc.reports.model.BizReportsAuthority;
import com.alrania.base.entity.BizDelModel;
import com.alrania.job.model.BaseJob;
import com.alrania.sysConfig.persistence.manager.SysDictionaryManager;
import com.alrania.sysConfig.persistence.param.DictModel;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.quartz.JobExecutionContext;
import org.springframework.beans.factory.annotation.Autowired;

public class ReportsMessageJob extends BaseJob {

    private BizReportsManager reportsManager;
    private BizReportsAuthorityManager reportsAuthorityManager;
    private InnerMessage innerMessage;
    private SysDictionaryManager sysDictionaryManager;

    /**
     * Dictionary code whose items map fill-rate values to display names.
     */
    private static final String REPORTS_CODE = "bbtbzq";

    @Autowired
    private void setBizReportsManager(BizReportsManager bizReportsManager) {
        this.reportsManager = bizReportsManager;
    }

    @Autowired
    private void setBizReportsAuthorityManager(BizReportsAuthorityManager bizReportsAuthorityManager) {
        this.reportsAuthorityManager = bizReportsAuthorityManager;
    }

    @Autowired
    private void setInnerMessage(InnerMessage innerMessage) {
        this.innerMessage = innerMessage;
    }

    @Autowired
    private void setSysDictionaryManager(SysDictionaryManager sysDictionaryManager) {
        this.sysDictionaryManager = sysDictionaryManager;
    }

    @Override
    public void executeJob(JobExecutionContext jobExecutionContext) throws Exception {
        // 获取启用的表单
        LambdaQueryWrapper<BizReports> queryWrapper = new LambdaQueryWrapper<>();
        queryWrapper.eq(BizReports::getStatus, "1");
        queryWrapper.eq(BizDelModel::getIsDele, "0");
        List<BizReports> reportsList = reportsManager.list(queryWrapper);
        if (CollectionUtils.isNotEmpty(reportsList)) {
            Iterator<BizReports> iterator = reportsList.iterator();
            while(iterator.hasNext()){
                BizReports reports = iterator.next();
                boolean fillRate = isFillRate(reports.getFillRate());
                if(!fillRate){
                    // Removing through the iterator avoids the ConcurrentModificationException
                    // that a list remove inside this loop would raise; reports with a null or
                    // unknown fill rate are dropped here too.
                    iterator.remove();
                }
            }
        }

        // 获取表单的权限
        if (CollectionUtils.isNotEmpty(reportsList)) {
            // This block is reached only when some report is due today, so the IN query below
            // never gets an empty ids list.
            LambdaQueryWrapper<BizReportsAuthority> queryAuthorityWrapper = new LambdaQueryWrapper<>();
            List<String> ids = reportsList.stream().map(BizReports::getId).collect(Collectors.toList());
            queryAuthorityWrapper.in(BizReportsAuthority::getReportsId, ids);
            // Only org authorities are read, so every object code collected below is an org code
            // to message.
            queryAuthorityWrapper.eq(BizReportsAuthority::getObjectType, "org");
            queryAuthorityWrapper.eq(BizDelModel::getIsDele, "0");
            List<BizReportsAuthority> list = reportsAuthorityManager.list(queryAuthorityWrapper);
            if (CollectionUtils.isNotEmpty(list)) {
                // Every authority's reportsId comes from ids, so the lookups by entry key below
                // always find a group; get(0) takes the first report with that ID.
                Map<String, List<BizReports>> reportsMap = reportsList.stream().collect(Collectors.groupingBy(BizReports::getId));
                // Collecting into a Set means an org granted the same report twice is messaged
                // only once.
                Map<String, Set<String>> reportsAuthorityMap = list.stream().collect(Collectors.groupingBy(BizReportsAuthority::getReportsId, Collectors.mapping(BizReportsAuthority::getObjectCode, Collectors.toSet())));
               // 填报频率字典数据
                Map<String, List<DictModel>> dicMap = sysDictionaryManager.queryDictListItemsByCode(REPORTS_CODE).stream().collect(Collectors.groupingBy(DictModel::getValue));
                for (Map.Entry<String, Set<String>> entry : reportsAuthorityMap.entrySet()) {
                    // 消息内容：表单名称 + 填报频率名称
                    String reportsCode = reportsMap.get(entry.getKey()).get(0).getFillRate();
                    // If the fill rate has no dictionary entry, the message is just the report
                    // name.
                    String fillRateName = "";
                    if(dicMap.containsKey(reportsCode)) {
                        fillRateName = dicMap.get(reportsCode).get(0).getName();
                    }
                    // No separator is added: a report named "Safety" with fill-rate name "Daily"
                    // yields "SafetyDaily".
                    String name = reportsMap.get(entry.getKey()).get(0).getName() + fillRateName;
                    for (String orgCode : entry.getValue()) {
                        // One message is sent per org per report, so an org authorized on two due
                        // reports gets two messages.
                        innerMessage.sendMessage(name, orgCode);
                    }

                }
            }
        }
    }

    /**
     * Returns whether a report with this fill rate is due today, using the date in the default
     * time zone; null and unmatched values give false.
     */
    private boolean isFillRate(String fillRate) {
        boolean isFillRate = false;
        // This check is needed because a switch on a null String throws NullPointerException.
        if (fillRate == null) {
            return isFillRate;
        }
        LocalDate now = LocalDate.now();
        switch (fillRate) {
            case "day":
                // 每天一次
                isFillRate = true;
                break;
            case "week":
                // 每周一
                isFillRate = now.getDayOfWeek() == DayOfWeek.MONDAY;
                break;
            case "month":
                // 每月1号
                isFillRate = now.getDayOfMonth() == 1;
                break;
            // Due on 1 Jan, 1 Apr, 1 Jul and 1 Oct; on 1 April, both "month" and "quarter" reports
            // are due.
            case "quarter":
                // 每个季度第一天
                isFillRate = now.getMonthValue() == 1 && now.getDayOfMonth() == 1 ||
                        now.getMonthValue() == 4 && now.getDayOfMonth() == 1 ||
                        now.getMonthValue() == 7 && now.getDayOfMonth() == 1 ||
                        now.getMonthValue() == 10 && now.getDayOfMonth() == 1;
                break;
            case "year":
                // 每年第一天
                isFillRate = now.getMonthValue() == 1 && now.getDayOfMonth() == 1;
                break;
            // Matching is case-sensitive, so a value such as "Week" lands here and is never due.
            default:
                break;
        }
        return isFillRate;
    }
}
