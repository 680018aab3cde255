/*
 * Stand-in of the hosting platform: the data status of a history version.
 */
package kd.hr.hbp.common.constants.history;

public enum HisModelDataStatusEnum {
    TO_BE_EFFECT("0"), EFFECTING("1");

    private final String status;

    HisModelDataStatusEnum(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }
}
