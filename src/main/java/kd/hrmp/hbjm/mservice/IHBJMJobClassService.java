/*
 * The job-class service that other modules call: class versions at a date.
 */
package kd.hrmp.hbjm.mservice;

import java.util.Date;
import java.util.List;

import kd.hr.hbp.common.api.HrApiResponse;

public interface IHBJMJobClassService {

    HrApiResponse queryJobCLassHisinfo(List<Long> boIdList, Date searchDate);
}
