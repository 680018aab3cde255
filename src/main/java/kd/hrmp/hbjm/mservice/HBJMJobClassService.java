/*
 * Looks up historical job-class records for a list of business-object ids as of a given date, and
 * turns each record into a map of plain fields. Input is validated first. A single repository read
 * of the hbjm_jobclasshr entity follows, and then the conversion. Both the result and any
 * rejection come back as a code and message wrapped in an HrApiResponse.
 */
package kd.hrmp.hbjm.mservice;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.util.CollectionUtils;
import kd.hr.hbp.common.api.HrApiResponse;
import kd.hrmp.hbjm.business.domain.repository.HBJMHisRepository;
import kd.hrmp.hbjm.business.utils.JobUtils;

public class HBJMJobClassService implements IHBJMJobClassService {


    /**
     * 岗位序列任职经历、工作经历等查询历史职务类信息
     * @param boIdList 当前版本BosId
     * @param searchDate 查询日期
     */
    @Override
    public HrApiResponse queryJobCLassHisinfo(List<Long> boIdList,Date searchDate) {
        // 参数检查
        if (CollectionUtils.isEmpty(boIdList) || Objects.isNull(searchDate)) {
            // Code 201 marks rejected input, so an empty id list or a null date never reaches the
            // repository.
            return JobUtils.buildHrApiResponse("201","params is null",null);
        }
        String entityname = "hbjm_jobclasshr";

        DynamicObjectCollection jobdyncol = HBJMHisRepository.getInstance().getHbjmClassInfo(boIdList,searchDate,entityname);
        List<Map<String,Object>> reslist = new ArrayList<>(jobdyncol.size());
        if (CollectionUtils.isEmpty(jobdyncol)){
            // When no history matches, the call succeeds with null data rather than an empty list,
            // so callers must handle both shapes.
            return JobUtils.buildHrApiResponse("200","",null);
        }


        // 需要编码和名称
        for (DynamicObject jobdyn : jobdyncol) {
            // Referenced records such as family, parent and sequence are read through dotted
            // property paths and reduced to their id and name. jobclasslevel is read as a long.
            Map<String, Object> resmap = new HashMap<>(16);
            resmap.put("id",jobdyn.getString("id"));
            resmap.put("boid",jobdyn.getLong("boid"));
            resmap.put("number",jobdyn.getString("number"));
            resmap.put("name",jobdyn.getString("name"));
            resmap.put("jobfamilyhrid",jobdyn.getLong("jobfamily.id"));
            resmap.put("jobfamilyhrname",jobdyn.getString("jobfamily.name"));
            resmap.put("parent",jobdyn.getLong("parent.id"));
            resmap.put("parentname",jobdyn.getString("parent.name"));
            resmap.put("jobseqhrid",jobdyn.getLong("jobseq.id"));
            resmap.put("jobseqhrname",jobdyn.getString("jobseq.name"));
            resmap.put("jobclasslevel",jobdyn.getLong("jobclasslevel"));
            reslist.add(resmap);
        }
        return JobUtils.buildHrApiResponse("200","",reslist);

    }
}
