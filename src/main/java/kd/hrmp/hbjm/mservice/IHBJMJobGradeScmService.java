/*
 * The grade-system service that other modules call.
 */
package kd.hrmp.hbjm.mservice;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.orm.query.QFilter;
import kd.hr.hbp.common.api.HrApiResponse;

public interface IHBJMJobGradeScmService {

    /**
     * The permission filter arrives as a QFilter; ServiceCallExample builds one from a JSON array
     * of property, compare sign and value.
     */
    Map<String, Object> hasPermJobGradeScmIds(Set<Long> ids, QFilter permFilter);

    /**
     * Each map of the list is one request entry.
     */
    HrApiResponse queryJobGradeRangeByScmId(List<Map<String, Object>> gradeScmIds, String lang);

    HrApiResponse queryJobGradeScmIdByNumberToMap(List<String> numberList);

    /**
     * Answers with a bare id list rather than an HrApiResponse.
     */
    List<Long> queryJobGradeScmIdByOrgIdToList(List<Long> useOrgIdList);
}
