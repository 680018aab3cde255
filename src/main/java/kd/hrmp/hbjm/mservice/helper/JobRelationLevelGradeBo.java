/*
 * Holds one job's lookup result for a service reply, alongside the error message, code and success
 * flag inherited from MServiceBo. The fields cover the job's identity, its sequence, family and
 * class records, and grade/level scheme beans at the scheme, family, class and job layers. They
 * also cover the effective grade and level schemes, the full candidate lists, and the high/low
 * grade and level bounds. Callers fill an instance through the setters, then toMapInfo flattens a
 * list of them into maps under fixed keys. Only part of the state is exported that way.
 */
package kd.hrmp.hbjm.mservice.helper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.ILocaleString;

public class JobRelationLevelGradeBo extends MServiceBo {
	
	/**
	 * Starts false and changes only through setExist; toMapInfo reports it under "exist".
	 */
	private boolean exist = false;
	
	private Long jobId;
	
	private String jobNumber;
	
	private ILocaleString jobName;
	
	private DynamicObject jobCreateOrg; 
	
	private DynamicObject jobUseOrg;
	/**
	 * The whole job record; toMapInfo does not export it, unlike jobId, jobNumber and jobName.
	 */
	private DynamicObject job; 
	
	private DynamicObject jobScm;
	/**
	 * toMapInfo exports this collection under "jobscms" and the single record above under
	 * "jobscm"; either is null if never set.
	 */
	private DynamicObjectCollection jobScms;
	/**
	 * The scheme-layer grade and level beans are kept only for callers of the getters; toMapInfo
	 * does not export them.
	 */
	private JobLevelGradeScmBo jobScmJobGrade;
	private JobLevelGradeScmBo jobScmJobLevel;
	
	
	private DynamicObject jobSeq; 
	//序列
	
	private DynamicObject jobFamily; 
	/**
	 * Family-layer grade and level beans; like the class-layer and job-layer pairs below, they are
	 * not exported by toMapInfo.
	 */
	private JobLevelGradeScmBo jobFamilyJobGrade; 
	private JobLevelGradeScmBo jobFamilyJobLevel; 
	//职务族
	
	private DynamicObject jobClass; 
	private JobLevelGradeScmBo jobClassJobGrade; 
	private JobLevelGradeScmBo jobClassJobLevel; 
	
	//职务类
	
	private JobLevelGradeScmBo jobJobGrade; 
	private JobLevelGradeScmBo jobJobLevel; 
	
	//有效的职务体系
	private DynamicObject jobGradeScm;
	private DynamicObject jobLevelScm;

	//所有职务体系
 
	private List<DynamicObject> jobGradeList;
	/**
	 * Exported by toMapInfo under "job_jobgradelist" and "job_joblevellist"; the list objects go
	 * in as they are.
	 */
	private List<DynamicObject> jobLevelList;
	 
	
	/**
	 * Bounds exported under "jobhighgrade", "joblowgrade", "jobhighlevel" and "joblowlevel".
	 */
	private DynamicObject jobHighGrade;
	private DynamicObject jobLowGrade;
	private DynamicObject jobHighLevel; 
	private DynamicObject jobLowLevel; 
	
	public boolean isExist() {
		return exist;
	}

	public void setExist(boolean exist) {
		this.exist = exist;
	}

	public Long getJobId() {
		return jobId;
	}

	public void setJobId(Long jobId) {
		this.jobId = jobId;
	}

	public String getJobNumber() {
		return jobNumber;
	}

	public void setJobNumber(String jobNumber) {
		this.jobNumber = jobNumber;
	}

	public ILocaleString getJobName() {
		return jobName;
	}

	public void setJobName(ILocaleString jobName) {
		this.jobName = jobName;
	}

	public DynamicObject getJobCreateOrg() {
		return jobCreateOrg;
	}

	public void setJobCreateOrg(DynamicObject jobCreateOrg) {
		this.jobCreateOrg = jobCreateOrg;
	}

	public DynamicObject getJobUseOrg() {
		return jobUseOrg;
	}

	public void setJobUseOrg(DynamicObject jobUseOrg) {
		this.jobUseOrg = jobUseOrg;
	}

	public DynamicObject getJobScm() {
		return jobScm;
	}

	public void setJobScm(DynamicObject jobScm) {
		this.jobScm = jobScm;
	}

	public JobLevelGradeScmBo getJobScmJobGrade() {
		return jobScmJobGrade;
	}

	public void setJobScmJobGrade(JobLevelGradeScmBo jobScmJobGrade) {
		this.jobScmJobGrade = jobScmJobGrade;
	}

	public JobLevelGradeScmBo getJobScmJobLevel() {
		return jobScmJobLevel;
	}

	public void setJobScmJobLevel(JobLevelGradeScmBo jobScmJobLevel) {
		this.jobScmJobLevel = jobScmJobLevel;
	}

	public DynamicObject getJobSeq() {
		return jobSeq;
	}

	public void setJobSeq(DynamicObject jobSeq) {
		this.jobSeq = jobSeq;
	}

	public DynamicObject getJobFamily() {
		return jobFamily;
	}

	public void setJobFamily(DynamicObject jobFamily) {
		this.jobFamily = jobFamily;
	}
 

	public JobLevelGradeScmBo getJobFamilyJobGrade() {
		return jobFamilyJobGrade;
	}

	public void setJobFamilyJobGrade(JobLevelGradeScmBo jobFamilyJobGrade) {
		this.jobFamilyJobGrade = jobFamilyJobGrade;
	}

	public JobLevelGradeScmBo getJobFamilyJobLevel() {
		return jobFamilyJobLevel;
	}

	public void setJobFamilyJobLevel(JobLevelGradeScmBo jobFamilyJobLevel) {
		this.jobFamilyJobLevel = jobFamilyJobLevel;
	}

	public DynamicObject getJobClass() {
		return jobClass;
	}

	public void setJobClass(DynamicObject jobClass) {
		this.jobClass = jobClass;
	}

	public JobLevelGradeScmBo getJobClassJobGrade() {
		return jobClassJobGrade;
	}

	public void setJobClassJobGrade(JobLevelGradeScmBo jobClassJobGrade) {
		this.jobClassJobGrade = jobClassJobGrade;
	}

	public JobLevelGradeScmBo getJobClassJobLevel() {
		return jobClassJobLevel;
	}

	public void setJobClassJobLevel(JobLevelGradeScmBo jobClassJobLevel) {
		this.jobClassJobLevel = jobClassJobLevel;
	}

	public JobLevelGradeScmBo getJobJobGrade() {
		return jobJobGrade;
	}

	public void setJobJobGrade(JobLevelGradeScmBo jobJobGrade) {
		this.jobJobGrade = jobJobGrade;
	}

	public JobLevelGradeScmBo getJobJobLevel() {
		return jobJobLevel;
	}

	public void setJobJobLevel(JobLevelGradeScmBo jobJobLevel) {
		this.jobJobLevel = jobJobLevel;
	}

	
	
	/**
	 * Builds one map per bean, in list order, with hand-picked keys instead of the field names
	 * MServiceBo.toMap would use. A null or empty list gives null, not an empty list, so callers
	 * must null-check.
	 */
	public static List<Map<String, Object>> toMapInfo(List<JobRelationLevelGradeBo> list){
		
		if(list!=null&&list.size()>0) {
			List<Map<String, Object>> result=new ArrayList<>(list.size());
			
			for(JobRelationLevelGradeBo bo:list) {
				// Capacity 32 holds the 21 entries without rehashing: 32 × 0.75 = 24, which is at
				// least 21.
				Map<String, Object> info=new HashMap<>(32);
				info.put("errorMsg", bo.getErrorMsg());
				info.put("errorCode", bo.getErrorCode());
				info.put("success", bo.isSuccess());
				info.put("exist", bo.isExist());
				
				info.put("jobId", bo.getJobId());
				info.put("jobNumber", bo.getJobNumber());
				// The name goes in as the ILocaleString object, not as a single-language string.
				info.put("jobName", bo.getJobName());
				// The key is "createOrg", not the field name; jobUseOrg has no entry at all.
				info.put("createOrg", bo.getJobCreateOrg());
				
				info.put("jobscm", bo.getJobScm());
				info.put("jobseq", bo.getJobSeq());
				info.put("jobfamily", bo.getJobFamily());
				info.put("jobclass", bo.getJobClass());
				
				info.put("jobscms", bo.getJobScms());
				info.put("job_jobgradelist", bo.getJobGradeList());
				info.put("job_joblevellist", bo.getJobLevelList());
				
				info.put("joblevelscm", bo.getJobLevelScm());
				info.put("jobgradescm", bo.getJobGradeScm());
				 
				info.put("jobhighgrade", bo.getJobHighGrade());
				info.put("joblowgrade", bo.getJobLowGrade());
				info.put("jobhighlevel", bo.getJobHighLevel());
				info.put("joblowlevel", bo.getJobLowLevel());
				result.add(info);
			}
			
			return result;
		}
		
		return null;
		
	} 

	public List<DynamicObject> getJobGradeList() {
		return jobGradeList;
	}

	public void setJobGradeList(List<DynamicObject> jobGradeList) {
		this.jobGradeList = jobGradeList;
	}

	public List<DynamicObject> getJobLevelList() {
		return jobLevelList;
	}

	public void setJobLevelList(List<DynamicObject> jobLevelList) {
		this.jobLevelList = jobLevelList;
	}

	public DynamicObject getJob() {
		return job;
	}

	public void setJob(DynamicObject job) {
		this.job = job;
	}

	public DynamicObjectCollection getJobScms() {
		return jobScms;
	}

	public void setJobScms(DynamicObjectCollection jobScms) {
		this.jobScms = jobScms;
	}
 

	public DynamicObject getJobGradeScm() {
		return jobGradeScm;
	}

	public void setJobGradeScm(DynamicObject jobGradeScm) {
		this.jobGradeScm = jobGradeScm;
	}

	public DynamicObject getJobLevelScm() {
		return jobLevelScm;
	}

	public void setJobLevelScm(DynamicObject jobLevelScm) {
		this.jobLevelScm = jobLevelScm;
	}

	public DynamicObject getJobHighGrade() {
		return jobHighGrade;
	}

	public void setJobHighGrade(DynamicObject jobHighGrade) {
		this.jobHighGrade = jobHighGrade;
	}

	public DynamicObject getJobLowGrade() {
		return jobLowGrade;
	}

	public void setJobLowGrade(DynamicObject jobLowGrade) {
		this.jobLowGrade = jobLowGrade;
	}

	public DynamicObject getJobHighLevel() {
		return jobHighLevel;
	}

	public void setJobHighLevel(DynamicObject jobHighLevel) {
		this.jobHighLevel = jobHighLevel;
	}

	public DynamicObject getJobLowLevel() {
		return jobLowLevel;
	}

	public void setJobLowLevel(DynamicObject jobLowLevel) {
		this.jobLowLevel = jobLowLevel;
	}

}
