/*
 * One entry of a grade-range request by system: the system id and grade name asked for, and what was
 * found, the grade record, the system's name and whether it exists. MServiceBo.toMap reads every
 * field through its getter, so each field has a getter and a setter.
 */
package kd.hrmp.hbjm.mservice.helper;

import kd.bos.dataentity.entity.DynamicObject;

public class JobGradeServiceBo extends MServiceBo {

    private static final long serialVersionUID = 1L;

    private Long scmId;
    private String jobgradeName;
    private DynamicObject jobgrade;
    private String scmName;
    private boolean exist;

    public Long getScmId() {
        return scmId;
    }

    public void setScmId(Long scmId) {
        this.scmId = scmId;
    }

    public String getJobgradeName() {
        return jobgradeName;
    }

    public void setJobgradeName(String jobgradeName) {
        this.jobgradeName = jobgradeName;
    }

    public DynamicObject getJobgrade() {
        return jobgrade;
    }

    public void setJobgrade(DynamicObject jobgrade) {
        this.jobgrade = jobgrade;
    }

    public String getScmName() {
        return scmName;
    }

    public void setScmName(String scmName) {
        this.scmName = scmName;
    }

    public boolean isExist() {
        return exist;
    }

    public void setExist(boolean exist) {
        this.exist = exist;
    }
}
