/*
 * Reads job rows (hbjm_jobhr): current rows, history versions and flat query rows.
 */
package kd.hrmp.hbjm.business.domain.repository;

import java.util.Collection;
import java.util.Date;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;

public class JobRepository {

    private static final JobRepository INSTANCE = new JobRepository();

    /**
     * The same entity name as HBJMHisRepository, so both repositories read the same rows.
     */
    private static final String JOB_ENTITY = HBJMHisRepository.JOB_ENTITY;

    public static JobRepository getInstance() {
        return INSTANCE;
    }

    /**
     * Loads by row id with no version term, so current rows and history versions alike come back
     * whole.
     */
    public DynamicObject[] loadFieldDataById(List<Long> ids) {
        return BusinessDataServiceHelper.load(JOB_ENTITY, null, new QFilter[]{new QFilter("id", "in", ids)});
    }

    /**
     * Returns the current rows of the jobs; a current row's id equals its boid.
     */
    public DynamicObject[] loadCurrentJobFieldDataByBoid(List<Long> boIds) {
        QFilter filter = new QFilter("boid", "in", boIds).and(new QFilter("iscurrentversion", "=", "1"));
        return BusinessDataServiceHelper.load(JOB_ENTITY, null, new QFilter[]{filter});
    }

    /**
     * Returns the version of each job in effect on the day of date, using the shared version
     * filter.
     */
    public DynamicObject[] loadHisJobFieldDataByBoId(List<Long> boIds, Date date) {
        QFilter filter = HBJMHisRepository.versionAt(new QFilter("boid", "in", boIds), date);
        return BusinessDataServiceHelper.load(JOB_ENTITY, null, new QFilter[]{filter});
    }

    /**
     * The low and high level and grade come as their sequence values in flat columns, so a caller
     * can compare ranges without loading the levels or grades themselves.
     */
    public DynamicObject[] queryJobLevelGrade(List<Long> ids) {
        return queryJobs(new QFilter[]{new QFilter("id", "in", ids)}, "id,joblevelscm.id,jobgradescm.id,"
                + "lowjoblevel.joblevelseq,highjoblevel.joblevelseq,lowjobgrade.jobgradeseq,highjobgrade.jobgradeseq");
    }

    public DynamicObject[] queryOriginalArray(QFilter filter) {
        return queryJobs(new QFilter[]{filter}, "id,boid,number,name,createorg.id,enable");
    }

    /**
     * Returns versions overlapping from..to. bsed and bsled are included so the caller can place
     * each version in time.
     */
    public DynamicObject[] queryJobHisInfos(Collection<Long> boIds, Date from, Date to) {
        return queryJobs(new QFilter[]{HBJMHisRepository.versionsBetween(new QFilter("boid", "in", boIds), from, to)}, "id,boid,number,name,createorg.id,bsed,bsled");
    }

    /**
     * The ids of the current job rows that pass the filter.
     */
    public DynamicObject[] getJobIdByPermFilter(QFilter filter) {
        // The caller's filter and the current-version term are passed as two entries of the filter
        // array.
        return queryJobs(new QFilter[]{filter, new QFilter("iscurrentversion", "=", "1")}, "id");
    }

    /**
     * The flat queries of this class and HBJMHisRepository.getJobFirstBsedByNumber end here,
     * returning rows with only selectFields.
     */
    public DynamicObject[] queryJobs(QFilter[] filters, String selectFields) {
        return QueryServiceHelper.query(JOB_ENTITY, selectFields, filters).toArray(new DynamicObject[0]);
    }
}
