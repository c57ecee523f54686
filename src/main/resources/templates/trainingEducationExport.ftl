<#ftl output_format="HTML">
<html xmlns:w="urn:schemas-microsoft-com:office:word">
<head><meta charset="UTF-8"><title>岗前安全教育培训</title></head>
<body>
<h2 style="text-align:center">岗前安全教育培训记录</h2>
<table border="1" cellspacing="0" cellpadding="4" style="border-collapse:collapse;width:100%">
<tr><th>填报单位</th><td colspan="3"><#if vo.reportsMaster??>${vo.reportsMaster.fillOrgName!}</#if></td></tr>
<tr><th>名称</th><td colspan="3">${vo.trainingName!}</td></tr>
<tr><th>时间</th><td>${vo.trainingTime!}</td><th>班次</th><td>${vo.sessionNumber!}</td></tr>
<tr><th>培训单位</th><td>${vo.trainingOrganization!}</td><th>培训人</th><td>${vo.trainer!}</td></tr>
<tr><th>培训内容</th><td colspan="3">${vo.trainingContent!}</td></tr>
<tr><th>培训人员签字</th><td colspan="3">${vo.signature!}</td></tr>
</table>
</body>
</html>
