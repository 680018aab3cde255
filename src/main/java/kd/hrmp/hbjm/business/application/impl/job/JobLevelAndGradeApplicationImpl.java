/*
 * Reads the current grade or level rows, whole, that are linked to one of the systems and carry
 * one of the names. The data holds each name in one language, so the names match in every lang.
 */
package kd.hrmp.hbjm.business.application.impl.job;

import java.util.Arrays;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.lang.Lang;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.hrmp.hbjm.business.application.job.IJobLevelAndGradeApplication;

public class JobLevelAndGradeApplicationImpl implements IJobLevelAndGradeApplication {

    @Override
    public DynamicObjectCollection getJobGradeByScmIdAndLangName(List<Long> scmIds, List<String> names, Lang lang) {
        return loadByScmIdAndName("hbjm_jobgradehr", "jobgradescm", scmIds, names);
    }

    @Override
    public DynamicObjectCollection getJobLevelByScmIdAndLangName(List<Long> scmIds, List<String> names, Lang lang) {
        return loadByScmIdAndName("hbjm_joblevelhr", "joblevelscm", scmIds, names);
    }

    private DynamicObjectCollection loadByScmIdAndName(String entityName, String scmCol, List<Long> scmIds, List<String> names) {
        QFilter filter = new QFilter(scmCol + ".fbasedataid", "in", scmIds);
        filter.and(new QFilter("name", "in", names));
        filter.and(new QFilter("iscurrentversion", "=", "1"));
        DynamicObjectCollection rows = new DynamicObjectCollection();
        rows.addAll(Arrays.asList(BusinessDataServiceHelper.load(entityName, null, new QFilter[]{filter})));
        return rows;
    }
}
