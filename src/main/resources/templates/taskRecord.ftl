<?xml version="1.0" encoding="UTF-8" standalone="yes"?>
<?mso-application progid="Word.Document"?>
<#macro c v=""><w:tc><w:p><w:r><w:t><#if v?is_number>${v}<#else>${v?string?xml}</#if></w:t></w:r></w:p></w:tc></#macro>
<w:wordDocument xmlns:w="http://schemas.microsoft.com/office/word/2003/wordml">
<w:body>
<w:p><w:pPr><w:jc w:val="center"/></w:pPr><w:r><w:rPr><w:b/><w:sz w:val="32"/></w:rPr><w:t>培训记录档案</w:t></w:r></w:p>
<w:tbl><w:tblPr><w:tblW w:w="5000" w:type="pct"/><w:tblBorders><w:top w:val="single" w:sz="4"/><w:left w:val="single" w:sz="4"/><w:bottom w:val="single" w:sz="4"/><w:right w:val="single" w:sz="4"/><w:insideH w:val="single" w:sz="4"/><w:insideV w:val="single" w:sz="4"/></w:tblBorders></w:tblPr>
<w:tr><@c "姓名"/><@c (vo.userName)!""/><@c "身份证号"/><@c (vo.idCard)!""/><@c "出生日期"/><@c (vo.birthday)!""/></w:tr>
<w:tr><@c "单位"/><@c (vo.orgName)!""/><@c "岗位"/><@c (vo.positionName)!""/><@c "入职日期"/><@c (vo.entryDate)!""/></w:tr>
<w:tr><@c "学历"/><@c (vo.education)!""/><@c "职称"/><@c (vo.professional)!""/><@c "工种"/><@c (vo.workType)!""/></w:tr>
<w:tr><@c "技能"/><@c (vo.skills)!""/><@c "工作经历"/><@c (vo.workExperience)!""/><@c ""/><@c ""/></w:tr>
</w:tbl>
<w:p/>
<w:tbl><w:tblPr><w:tblW w:w="5000" w:type="pct"/><w:tblBorders><w:top w:val="single" w:sz="4"/><w:left w:val="single" w:sz="4"/><w:bottom w:val="single" w:sz="4"/><w:right w:val="single" w:sz="4"/><w:insideH w:val="single" w:sz="4"/><w:insideV w:val="single" w:sz="4"/></w:tblBorders></w:tblPr>
<w:tr><@c "序号"/><@c "培训类型"/><@c "培训名称"/><@c "开始时间"/><@c "结束时间"/><@c "培训内容"/><@c "学时"/></w:tr>
<#list (vo.taskList)![] as t>
<w:tr><@c (t.index)!""/><@c (t.taskType)!""/><@c (t.taskName)!""/><@c (t.taskStartDate)!""/><@c (t.taskEndDate)!""/><@c (t.content)!""/><@c (t.requiredLearningTime)!""/></w:tr>
</#list>
</w:tbl>
</w:body>
</w:wordDocument>
