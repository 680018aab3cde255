/*
 * Carries only the status and error fields inherited from MServiceBo.
 */
package kd.hrmp.hbjm.mservice.helper;

public class JobLevelGradeInfoBo extends MServiceBo{

    public JobLevelGradeInfoBo() {
        super();
    }

}
