/*
 * Reads job levels (hbjm_joblevelhr) and job grades (hbjm_jobgradehr), whole. A level links to
 * its systems through the entries of joblevelscm, a grade through those of jobgradescm.
 */
package kd.hrmp.hbjm.business.domain.repository;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class JobLevelOrGradeRepository {

    private static final JobLevelOrGradeRepository INSTANCE = new JobLevelOrGradeRepository();

    private static final String LEVEL_ENTITY = "hbjm_joblevelhr";
    private static final String GRADE_ENTITY = "hbjm_jobgradehr";

    public static JobLevelOrGradeRepository getInstance() {
        return INSTANCE;
    }

    /**
     * A null field list loads the rows whole, as the header says.
     */
    private DynamicObject[] load(String entityName, QFilter filter) {
        return BusinessDataServiceHelper.load(entityName, null, new QFilter[]{filter});
    }

    /**
     * scmCol names the multi-select entries. fbasedataid is the id of each linked system, so a row
     * matches when any of its systems is in scmIds. For example, a grade linked to systems 7 and 9
     * is returned for scmIds [9]. Only current rows are kept.
     */
    private QFilter currentByScmIds(String scmCol, List<Long> scmIds) {
        return new QFilter(scmCol + ".fbasedataid", "in", scmIds).and(new QFilter("iscurrentversion", "=", "1"));
    }

    /**
     * Has no version term, so an id of a history version loads as well as a current one.
     */
    public DynamicObject[] getLevelByIds(List<Long> ids) {
        return load(LEVEL_ENTITY, new QFilter("id", "in", ids));
    }

    public DynamicObject[] getGradeByIds(List<Long> ids) {
        return load(GRADE_ENTITY, new QFilter("id", "in", ids));
    }

    /**
     * The level's systems sit in the joblevelscm entries.
     */
    public DynamicObject[] getLevelByScmIds(List<Long> scmIds) {
        return load(LEVEL_ENTITY, currentByScmIds("joblevelscm", scmIds));
    }

    /**
     * The grade's systems sit in the jobgradescm entries.
     */
    public DynamicObject[] getGradeByScmIds(List<Long> scmIds) {
        return load(GRADE_ENTITY, currentByScmIds("jobgradescm", scmIds));
    }
}
