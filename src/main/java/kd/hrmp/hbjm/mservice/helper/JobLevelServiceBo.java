/*
 * One entry of a level-range request by system: the system id and level name asked for, and what was
 * found, the level record, the system's name and whether it exists. MServiceBo.toMap reads every
 * field through its getter, so each field has a getter and a setter.
 */
package kd.hrmp.hbjm.mservice.helper;

import kd.bos.dataentity.entity.DynamicObject;

public class JobLevelServiceBo extends MServiceBo {

    private static final long serialVersionUID = 1L;

    private Long scmId;
    private String joblevelName;
    private DynamicObject joblevel;
    private String scmName;
    private boolean exist;

    public Long getScmId() {
        return scmId;
    }

    public void setScmId(Long scmId) {
        this.scmId = scmId;
    }

    public String getJoblevelName() {
        return joblevelName;
    }

    public void setJoblevelName(String joblevelName) {
        this.joblevelName = joblevelName;
    }

    public DynamicObject getJoblevel() {
        return joblevel;
    }

    public void setJoblevel(DynamicObject joblevel) {
        this.joblevel = joblevel;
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
