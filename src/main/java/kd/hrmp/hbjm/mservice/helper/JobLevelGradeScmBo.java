/*
 * Holds one scm record's id, number, localized name, a list of range records and start and end
 * bounds, on top of MServiceBo's success flag, error code and message. It flattens all of these
 * into a map for a service response.
 */
package kd.hrmp.hbjm.mservice.helper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.ILocaleString;

public class JobLevelGradeScmBo extends MServiceBo{
    private Long id;
    private String number;
    private ILocaleString name;

    List<DynamicObject> ranges;

    /**
     * Both bounds start at -1 until set.
     */
    private int start = -1;
    private int end = -1;

    public JobLevelGradeScmBo() {
        super();
    }


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public ILocaleString getName() {
        return name;
    }

    public void setName(ILocaleString name) {
        this.name = name;
    }

    public List<DynamicObject> getRanges() {
        return ranges;
    }

    public void setRanges(List<DynamicObject> ranges) {
        this.ranges = ranges;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    /**
     * A null source gives null. The name stays an ILocaleString, and ranges is put as the same
     * list reference, so later changes to that list show in the map.
     */
    public static Map<String, Object> toMapInfo(JobLevelGradeScmBo source){
        if (source == null) {
            return null;
        }
        Map<String, Object> info = new HashMap<>(32);
        info.put("errorMsg", source.getErrorMsg());
        info.put("errorCode", source.getErrorCode());
        info.put("success", source.isSuccess());
        info.put("id", source.getId());
        info.put("number", source.getNumber());
        info.put("name", source.getName());
        info.put("ranges", source.getRanges());
        info.put("start", source.getStart());
        info.put("end", source.getEnd());
        return info;
    }
}
