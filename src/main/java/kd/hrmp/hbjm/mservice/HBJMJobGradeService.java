/*
 * Returns historical job-grade data for given business-object ids at a date, read from
 * hbjm_jobgradehr. Unlike the class and family queries, the repository already returns the maps,
 * and its result is passed through unchanged, whether empty or not.
 */
package kd.hrmp.hbjm.mservice;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kd.bos.orm.util.CollectionUtils;
import kd.hr.hbp.common.api.HrApiResponse;
import kd.hrmp.hbjm.business.domain.repository.HBJMHisRepository;
import kd.hrmp.hbjm.business.utils.JobUtils;

public class HBJMJobGradeService implements IHBJMJobGradeService {
    @Override
    public HrApiResponse queryJobGradeHisinfo(List<Long> boIdList, Date searchDate) {// 参数检查
        if (CollectionUtils.isEmpty(boIdList) || Objects.isNull(searchDate)) {
            // A missing id list or date gives 201 without any query.
            return JobUtils.buildHrApiResponse("201","params is null",null);
        }
        String entityname = "hbjm_jobgradehr";
        List<Map<String,Object>> reslist = HBJMHisRepository.getInstance().getGradeInfo(boIdList,searchDate,entityname);
        return JobUtils.buildHrApiResponse("200","",reslist);

    }
}
