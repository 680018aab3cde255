/*
 * Reads job class rows (hbjm_jobclasshr).
 */
package kd.hrmp.hbjm.business.domain.repository;

import java.util.Arrays;
import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.hr.hbp.common.constants.history.HisModelDataStatusEnum;

public class JobClassRepository {

    private static final JobClassRepository INSTANCE = new JobClassRepository();

    public static JobClassRepository getInstance() {
        return INSTANCE;
    }

    /**
     * Every history version of the classes, whole.
     */
    public DynamicObject[] getJobClassHisByBoId(Long[] boIds) {
        return HBJMHisRepository.loadHisByBoId("hbjm_jobclasshr", Arrays.asList(boIds));
    }

    /**
     * The class versions in effect now (datastatus EFFECTING) in one of the families, with the
     * selected properties; a selected reference comes whole.
     */
    public DynamicObject[] getJobClassHisByFamilyBoId(List<Long> familyIds, String selectFields) {
        QFilter filter = new QFilter("jobfamily", "in", familyIds)
                .and(new QFilter("iscurrentversion", "=", "0"))
                .and(new QFilter("datastatus", "=", HisModelDataStatusEnum.EFFECTING.getStatus()));
        return BusinessDataServiceHelper.load("hbjm_jobclasshr", selectFields, new QFilter[]{filter});
    }
}
