/*
 * Looks up job scm records by number, optionally limited to what one org may use, and returns each
 * as a small map of id, name, number and creating org id. JobScmRepository runs the query, and the
 * permission filter comes from PermOrgQFilterUtil for the hbjm_jobscmhr entity.
 */
package kd.hrmp.hbjm.mservice;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.ObjectUtils;
import kd.bos.orm.query.QFilter;
import kd.hr.hbp.common.api.HrApiResponse;
import kd.hrmp.hbjm.business.domain.repository.JobScmRepository;
import kd.hrmp.hbjm.business.utils.JobUtils;
import kd.hrmp.hbjm.common.util.PermOrgQFilterUtil;

public class HBJMJobScmService implements IHBJMJobScmService {
    @Override
    public HrApiResponse queryJobScmInfoByNumberToMap(List<String> numberList, Long orgId) {
        if(ObjectUtils.isEmpty(numberList)){
            return JobUtils.buildHrApiResponse("200","",null);
        }
        QFilter permOrgFilter=null;
        // A null or zero orgId means no org limit: the filter stays null and is passed to the
        // repository as null.
        if(!(orgId == null || orgId == 0)){
            permOrgFilter = PermOrgQFilterUtil.assembleFilterByOr("hbjm_jobscmhr", Lists.newArrayList(orgId));
        }
        DynamicObject[] scmdyns =JobScmRepository.getInstance().queryBaseInfoByNumberAndPerm(numberList,permOrgFilter);
        if(ObjectUtils.isEmpty(scmdyns)){
            return JobUtils.buildHrApiResponse("200", "",null);
        }

        // Rows come in repository order, one per match, so the list may be shorter than
        // numberList; empty input and no matches both give code 200 with null data.
        List<Map<String,Object>> result=new ArrayList<>(numberList.size());
        Map<String,Object> info;
        for (DynamicObject source : scmdyns) {
            info = new HashMap<>(32);
            info.put("id", source.getLong("id"));
            info.put("name", source.getString("name"));
            info.put("number", source.getString("number"));
            info.put("createOrg", source.getLong("createorg.id"));
            result.add(info);
        }
        return JobUtils.buildHrApiResponse("200", "", result);
    }

}
