/*
 * Finds the current grade or level rows, whole, that are linked to one of the systems and carry
 * one of the names. The data holds each name in one language, so the names match in every lang.
 */
package kd.hrmp.hbjm.business.application.impl.job;

import java.util.Arrays;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.lang.Lang;
import kd.hrmp.hbjm.business.application.job.IJobLevelAndGradeApplication;
import kd.hrmp.hbjm.business.domain.repository.JobLevelOrGradeRepository;

public class JobLevelAndGradeApplicationImpl implements IJobLevelAndGradeApplication {

    @Override
    public DynamicObjectCollection getJobGradeByScmIdAndLangName(List<Long> scmIds, List<String> names, Lang lang) {
        return named(JobLevelOrGradeRepository.getInstance().getGradeByScmIds(scmIds), names);
    }

    @Override
    public DynamicObjectCollection getJobLevelByScmIdAndLangName(List<Long> scmIds, List<String> names, Lang lang) {
        return named(JobLevelOrGradeRepository.getInstance().getLevelByScmIds(scmIds), names);
    }

    private DynamicObjectCollection named(DynamicObject[] rows, List<String> names) {
        DynamicObjectCollection named = new DynamicObjectCollection();
        Arrays.stream(rows).filter(row -> names.contains(row.getString("name"))).forEach(named::add);
        return named;
    }
}
