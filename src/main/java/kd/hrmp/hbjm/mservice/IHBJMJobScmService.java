/*
 * The job-system service that other modules call: job systems by number.
 */
package kd.hrmp.hbjm.mservice;

import java.util.List;

import kd.hr.hbp.common.api.HrApiResponse;

public interface IHBJMJobScmService {

    HrApiResponse queryJobScmInfoByNumberToMap(List<String> numberList, Long orgId);
}
