/*
 * Returns historical job-family records for given business-object ids at a date. They are read
 * from hbjm_jobfamilyhr through the shared history repository and reshaped into one map per
 * record. The flow mirrors the job-class query: rejected input gets 201, the data is read once,
 * and success returns 200 with the list.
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

public class HBJMJobFamilyService implements IHBJMJobFamilyService {
    /**
     * 岗位序列任职经历、工作经历等查询历史职务族信息
     * @param boIdList 当前版本BosId
     * @param searchDate 查询日期
     */
    @Override
    public HrApiResponse queryJobFamilyHisinfo(List<Long> boIdList,Date searchDate) {
        // 参数检查
        if (CollectionUtils.isEmpty(boIdList) || Objects.isNull(searchDate)) {
            // Either a missing id list or a missing date stops the call before any query runs.
            return JobUtils.buildHrApiResponse("201","params is null",null);
        }
        String entityname = "hbjm_jobfamilyhr";

        DynamicObjectCollection jobdyncol = HBJMHisRepository.getInstance().getFamilyInfo(boIdList,searchDate,entityname);
        List<Map<String,Object>> reslist = new ArrayList<>(jobdyncol.size());
        if (CollectionUtils.isEmpty(jobdyncol)){
            // An empty result gives success with null data, not an empty list.
            return JobUtils.buildHrApiResponse("200","",null);
        }


        // 需要编码和名称
        for (DynamicObject jobdyn : jobdyncol) {
            // Each map holds the record id as a string, the boid as a long, and the linked
            // sequence's id and name.
            Map<String, Object> resmap = new HashMap<>(8);
            resmap.put("id",jobdyn.getString("id"));
            resmap.put("boid",jobdyn.getLong("boid"));
            resmap.put("number",jobdyn.getString("number"));
            resmap.put("name",jobdyn.getString("name"));
            resmap.put("jobseqhrid",jobdyn.getLong("jobseq.id"));
            resmap.put("jobseqhrname",jobdyn.getString("jobseq.name"));
            reslist.add(resmap);
        }
        return JobUtils.buildHrApiResponse("200","",reslist);

    }
}
