/*
 * Returns, for the given job level business object ids, the history records in effect at
 * searchDate, read from the hbjm_joblevelhr entity through HBJMHisRepository. A missing id list or
 * date gives code 201; otherwise the repository's list is passed through unchanged with code 200.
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

public class HBJMJobLevelService implements IHBJMJobLevelService {

    @Override
    public HrApiResponse queryJobLevelHisinfo(List<Long> boIdList, Date searchDate) {

        if (CollectionUtils.isEmpty(boIdList) || Objects.isNull(searchDate)) {
            return JobUtils.buildHrApiResponse("201", "params is null", null);
        }

        String entityname = "hbjm_joblevelhr";

        List<Map<String, Object>> reslist = HBJMHisRepository
                .getInstance()
                .getLevelInfo(boIdList, searchDate, entityname);

        return JobUtils.buildHrApiResponse("200", "", reslist);
    }




}
