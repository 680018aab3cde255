/*
 * The job-sequence service that other modules call: sequence versions at a date.
 */
package kd.hrmp.hbjm.mservice;

import java.util.Date;
import java.util.List;

import kd.hr.hbp.common.api.HrApiResponse;

public interface IHBJMJobSeqService {

    HrApiResponse queryJobSeqHisinfo(List<Long> boidList, Date time);
}
