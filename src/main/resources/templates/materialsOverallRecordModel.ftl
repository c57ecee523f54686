<#ftl output_format="HTML">
<html xmlns:o="urn:schemas-microsoft-com:office:office" xmlns:w="urn:schemas-microsoft-com:office:word" xmlns="http://www.w3.org/TR/REC-html40">
<head>
<meta http-equiv="Content-Type" content="text/html; charset=utf-8">
<title>安全物资总台账</title>
<style>
table { border-collapse: collapse; width: 100%; }
th, td { border: 1px solid #000; padding: 2pt 4pt; font-size: 10.5pt; text-align: center; }
</style>
</head>
<body>
<h2 style="text-align:center">${companyName!}安全物资总台账</h2>
<table>
<tr><th>序号</th><th>所属路段</th><th>物资名称</th><th>型号</th><th>单位</th><th>单价</th><th>库存</th></tr>
<#list list as r>
<tr><td>${(r.index?c)!}</td><td>${r.roadSegmentName!}</td><td>${r.subjectName!}</td><td>${r.model!}</td><td>${r.subjectUnit!}</td><td>${(r.subjectUnitPrice?c)!}</td><td>${(r.quantity?c)!}</td></tr>
</#list>
</table>
</body>
</html>
