/*
 * Returns the job sequence history rows in effect at a given time for a list of business object
 * ids, read from hbjm_jobseqhr through HBJMHisRepository and reduced to id, boid, number and name
 * per row.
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

public class HBJMJobSeqService implements IHBJMJobSeqService {

    @Override
    public HrApiResponse queryJobSeqHisinfo(List<Long> boidList, Date time) {

        // A missing id list or time is refused with 201, while an empty query result is a 200 with
        // null data.
        if (CollectionUtils.isEmpty(boidList) || Objects.isNull(time)) {
            return JobUtils.buildHrApiResponse("201", "params is null", null);
        }

        String entityname = "hbjm_jobseqhr";
        DynamicObjectCollection jobdyncol = HBJMHisRepository
                .getInstance()
                .getNumAndNameList(boidList, time, entityname);

        if (CollectionUtils.isEmpty(jobdyncol)) {
            return JobUtils.buildHrApiResponse("200", "", null);
        }

        List<Map<String, Object>> reslist = new ArrayList<>(jobdyncol.size());
        Map<String, Object> resmap;
        for (DynamicObject jobdyn : jobdyncol) {
            resmap = new HashMap<>(8);
            // id is put as a String while boid stays a Long, so consumers get different types for
            // the two keys.
            resmap.put("id", jobdyn.getString("id"));
            resmap.put("boid", jobdyn.getLong("boid"));
            resmap.put("number", jobdyn.getString("number"));
            resmap.put("name", jobdyn.getString("name"));
            reslist.add(resmap);
        }

        return JobUtils.buildHrApiResponse("200", "", reslist);
    }
}
