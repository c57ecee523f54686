<#ftl output_format="HTML">
<html xmlns:o="urn:schemas-microsoft-com:office:office" xmlns:w="urn:schemas-microsoft-com:office:word" xmlns="http://www.w3.org/TR/REC-html40">
<head>
<meta http-equiv="Content-Type" content="text/html; charset=utf-8">
<title>安全物资出入库流水台账</title>
<style>
table { border-collapse: collapse; width: 100%; }
th, td { border: 1px solid #000; padding: 2pt 4pt; font-size: 10.5pt; text-align: center; }
</style>
</head>
<body>
<h2 style="text-align:center">安全物资出入库流水台账</h2>
<p>物资名称：${vo.subjectName!}　　单价：${(vo.subjectUnitPrice?c)!}</p>
<table>
<tr><th colspan="3">入库</th><th colspan="4">出库</th><th rowspan="2">库存</th><th rowspan="2">备注</th></tr>
<tr><th>日期</th><th>数量</th><th>入库人</th><th>日期</th><th>数量</th><th>出库人</th><th>领用人</th></tr>
<#list vo.records![] as r>
<tr><td>${r.inventoryDate!}</td><td>${(r.inventoryStock?c)!}</td><td>${r.inventoryUser!}</td><td>${r.outboundDate!}</td><td>${(r.outboundStock?c)!}</td><td>${r.outboundUser!}</td><td>${r.recipient!}</td><td>${(r.quantity?c)!}</td><td>${r.remark!}</td></tr>
</#list>
</table>
</body>
</html>
