/*
 * The job-family service that other modules call: family versions at a date.
 */
package kd.hrmp.hbjm.mservice;

import java.util.Date;
import java.util.List;

import kd.hr.hbp.common.api.HrApiResponse;

public interface IHBJMJobFamilyService {

    HrApiResponse queryJobFamilyHisinfo(List<Long> boIdList, Date searchDate);
}
