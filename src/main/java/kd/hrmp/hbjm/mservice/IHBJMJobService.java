/*
 * The job service that other modules call.
 */
package kd.hrmp.hbjm.mservice;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.dataentity.entity.DynamicObject;
import kd.hr.hbp.common.api.HrApiResponse;

public interface IHBJMJobService {

    /**
     * Returns rows as DynamicObject arrays directly, not wrapped in an HrApiResponse.
     */
    DynamicObject[] getJobInfoByOrgIds(List<Long> orgIdList);

    DynamicObject[] getAllJobInfo();

    DynamicObject[] queryJobDynByIds(List<Long> idList);

    /**
     * Each boid maps to a list of dates, so one call can ask for one job at several days.
     */
    HrApiResponse queryJobHisInfoByBoIdToMap(Map<Long, List<Date>> boIdAndDateMap);

    HrApiResponse queryJobLevelRangeByJobBoIds(List<Long> jobBoIdList, Date searchDate);

    /**
     * Answers with a plain map keyed by Long rather than an HrApiResponse.
     */
    Map<Long, String> queryJobClassLongNameByJobAndBsedToMap(List<Long> jobBoIdList, Date searchDate);

    List<DynamicObject> queryJobHisByBoIds(List<Long> boIdList, Date searchDate);

    List<Long> getJobIdsByUseorgIdList(List<Long> useorgIdList);

    /**
     * Takes a set of dates per boid and lets the caller pick the selected fields.
     */
    HrApiResponse queryJobHisInfoByBoidAndDateToMap(Map<Long, Set<Date>> jobBoidDateMap, String selectFields);
}
