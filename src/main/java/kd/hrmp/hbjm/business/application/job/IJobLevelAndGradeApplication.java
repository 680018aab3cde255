/*
 * Finds the levels and grades of given systems by their names.
 */
package kd.hrmp.hbjm.business.application.job;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.lang.Lang;

public interface IJobLevelAndGradeApplication {

    DynamicObjectCollection getJobGradeByScmIdAndLangName(List<Long> scmIds, List<String> names, Lang lang);

    DynamicObjectCollection getJobLevelByScmIdAndLangName(List<Long> scmIds, List<String> names, Lang lang);
}
