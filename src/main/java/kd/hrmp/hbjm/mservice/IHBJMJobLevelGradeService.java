/*
 * The service that other modules call to resolve levels, grades and job versions to their systems.
 */
package kd.hrmp.hbjm.mservice;

import java.util.List;
import java.util.Map;

public interface IHBJMJobLevelGradeService {

    Map<Long, List<Long>> getJobLevelScmIdById(List<Long> ids);

    Map<Long, List<Long>> getJobGradeScmIdById(List<Long> ids);

    Map<String, Object> getAllJobLevelGradeRangeInfoByJobVersionId(List<Long> jobVersionIds);
}
