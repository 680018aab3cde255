/*
 * The job-grade service that other modules call: grade versions at a date.
 */
package kd.hrmp.hbjm.mservice;

import java.util.Date;
import java.util.List;

import kd.hr.hbp.common.api.HrApiResponse;

public interface IHBJMJobGradeService {

    HrApiResponse queryJobGradeHisinfo(List<Long> boIdList, Date searchDate);
}
