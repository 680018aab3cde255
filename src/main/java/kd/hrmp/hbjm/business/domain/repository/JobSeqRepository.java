/*
 * Reads job sequence rows (hbjm_jobseqhr).
 */
package kd.hrmp.hbjm.business.domain.repository;

import java.util.Arrays;

import kd.bos.dataentity.entity.DynamicObject;

public class JobSeqRepository {

    private static final JobSeqRepository INSTANCE = new JobSeqRepository();

    public static JobSeqRepository getInstance() {
        return INSTANCE;
    }

    /**
     * Every history version of the sequences, whole.
     */
    public DynamicObject[] getJobSeqHisByBoId(Long[] boIds) {
        return HBJMHisRepository.loadHisByBoId("hbjm_jobseqhr", Arrays.asList(boIds));
    }
}
