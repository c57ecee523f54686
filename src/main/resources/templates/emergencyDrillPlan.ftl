<#ftl output_format="HTML">
<html xmlns:w="urn:schemas-microsoft-com:office:word">
<head><meta charset="UTF-8"><title>${(year?c)!}年应急演练计划</title></head>
<body>
<h2 style="text-align:center">${(year?c)!}年应急演练计划</h2>
<table border="1" cellspacing="0" cellpadding="4" style="border-collapse:collapse;width:100%">
<tr><th>序号</th><th>组织单位</th><th>演练内容</th><th>演练地点</th><th>参与演练单位</th><th>计划演练时间</th><th>主要事故情景</th><th>演练方式</th><th>备注</th></tr>
<#list list as item>
<tr><td>${item.serial!}</td><td>${item.organization!}</td><td>${item.drillContent!}</td><td>${item.drillAddress!}</td><td>${item.drillCompany!}</td><td>${item.drillDate!}</td><td>${item.accidentScene!}</td><td>${item.drillWay!}</td><td>${item.remark!}</td></tr>
</#list>
</table>
</body>
</html>
