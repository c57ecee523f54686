<?xml version="1.0" encoding="UTF-8" standalone="yes"?>
<?mso-application progid="Word.Document"?>
<#macro c v=""><w:tc><w:p><w:r><w:t><#if v?is_number>${v}<#else>${v?string?xml}</#if></w:t></w:r></w:p></w:tc></#macro>
<w:wordDocument xmlns:w="http://schemas.microsoft.com/office/word/2003/wordml">
<w:body>
<w:p><w:pPr><w:jc w:val="center"/></w:pPr><w:r><w:rPr><w:b/><w:sz w:val="32"/></w:rPr><w:t>培训记录台帐</w:t></w:r></w:p>
<w:tbl><w:tblPr><w:tblW w:w="5000" w:type="pct"/><w:tblBorders><w:top w:val="single" w:sz="4"/><w:left w:val="single" w:sz="4"/><w:bottom w:val="single" w:sz="4"/><w:right w:val="single" w:sz="4"/><w:insideH w:val="single" w:sz="4"/><w:insideV w:val="single" w:sz="4"/></w:tblBorders></w:tblPr>
<w:tr><@c "序号"/><@c "培训类型"/><@c "培训名称"/><@c "开始时间"/><@c "结束时间"/><@c "培训地点"/><@c "培训内容"/><@c "培训人"/><@c "学时"/><@c "人员"/></w:tr>
<#list taskList as t>
<w:tr><@c (t.index)!""/><@c (t.taskType)!""/><@c (t.taskName)!(t.confName)!""/><@c (t.taskStartDate)!""/><@c (t.taskEndDate)!""/><@c (t.address)!""/><@c (t.content)!""/><@c (t.trainUserNames)!""/><@c (t.studyHour)!""/><@c (t.userName)!(t.personCount)!""/></w:tr>
</#list>
</w:tbl>
</w:body>
</w:wordDocument>
