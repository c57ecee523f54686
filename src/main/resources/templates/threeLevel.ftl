<?xml version="1.0" encoding="UTF-8" standalone="yes"?>
<?mso-application progid="Word.Document"?>
<#macro c v=""><w:tc><w:p><w:r><w:t><#if v?is_number>${v}<#else>${v?string?xml}</#if></w:t></w:r></w:p></w:tc></#macro>
<w:wordDocument xmlns:w="http://schemas.microsoft.com/office/word/2003/wordml">
<w:body>
<#macro cb v=""><w:tc><w:p><w:r><w:t>${v?string?xml?replace("&lt;w:br/&gt;", "</w:t><w:br/><w:t>")}</w:t></w:r></w:p></w:tc></#macro>
<w:p><w:pPr><w:jc w:val="center"/></w:pPr><w:r><w:rPr><w:b/><w:sz w:val="32"/></w:rPr><w:t>三级安全教育培训台帐</w:t></w:r></w:p>
<w:tbl><w:tblPr><w:tblW w:w="5000" w:type="pct"/><w:tblBorders><w:top w:val="single" w:sz="4"/><w:left w:val="single" w:sz="4"/><w:bottom w:val="single" w:sz="4"/><w:right w:val="single" w:sz="4"/><w:insideH w:val="single" w:sz="4"/><w:insideV w:val="single" w:sz="4"/></w:tblBorders></w:tblPr>
<w:tr><@c "姓名"/><@c (vo.userName)!""/><@c "年龄"/><@c (vo.age)!""/><@c "工种"/><@c (vo.work)!""/><@c "入职时间"/><@c (vo.workTime)!""/></w:tr>
<w:tr><@c "单位"/><@c (vo.orgName)!""/><@c "学时"/><@c (vo.studyHour)!""/><@c "培训日期"/><@c (vo.studyDate)!""/><@c "培训人"/><@c (vo.trainUserNames)!""/></w:tr>
<w:tr><@c "公司级"/><@c (vo.companyName)!""/><@cb (vo.companyContent)!""/></w:tr>
<w:tr><@c "部门级"/><@c (vo.deptName)!""/><@cb (vo.deptContent)!""/></w:tr>
<w:tr><@c "班组级"/><@c (vo.postName)!""/><@cb (vo.postContent)!""/></w:tr>
</w:tbl>
</w:body>
</w:wordDocument>
