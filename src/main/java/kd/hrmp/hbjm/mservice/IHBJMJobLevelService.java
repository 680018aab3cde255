/*
 * The job-level service that other modules call: level versions at a date.
 */
package kd.hrmp.hbjm.mservice;

import java.util.Date;
import java.util.List;

import kd.hr.hbp.common.api.HrApiResponse;

public interface IHBJMJobLevelService {

    HrApiResponse queryJobLevelHisinfo(List<Long> boIdList, Date searchDate);
}
