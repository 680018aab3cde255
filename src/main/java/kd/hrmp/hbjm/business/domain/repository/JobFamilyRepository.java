/*
 * Reads job family rows (hbjm_jobfamilyhr).
 */
package kd.hrmp.hbjm.business.domain.repository;

import java.util.Arrays;

import kd.bos.dataentity.entity.DynamicObject;

public class JobFamilyRepository {

    private static final JobFamilyRepository INSTANCE = new JobFamilyRepository();

    public static JobFamilyRepository getInstance() {
        return INSTANCE;
    }

    /**
     * Every history version of the familys, whole.
     */
    public DynamicObject[] getJobFamilyHisByBoId(Long[] boIds) {
        return HBJMHisRepository.loadHisByBoId("hbjm_jobfamilyhr", Arrays.asList(boIds));
    }
}
