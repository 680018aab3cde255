/*
 * A base bean for service results: it carries an error message, an error code and a success flag,
 * plus reflection helpers that turn any subclass into maps keyed by field name.
 * getObjectReadFields walks a class and its superclasses and builds a table from field name to
 * getter. The toMap overloads build that table once and invoke every getter on each instance.
 * getEmptyBo fills a list with default-constructed beans. Reflection failures are logged and
 * rethrown as KDException.
 */
package kd.hrmp.hbjm.mservice.helper;

import java.beans.PropertyDescriptor;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.exception.ErrorCode;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.hr.hbp.common.util.HRStringUtils;

public class MServiceBo implements Serializable {
	
	private static final Log LOGGER = LogFactory.getLog(MServiceBo.class);
	
    private static final long serialVersionUID = 1L;
    
    private String errorMsg;
    private int errorCode;
    /**
     * A new bean counts as successful with error code 0 until a setter changes it.
     */
    private boolean success=true;
    
    
    /**
     * The getter table comes from the first element's runtime class and is reused for every
     * element. If a later element is of a different subclass, its extra fields are dropped, or
     * invoking a getter it lacks fails with KDException. A null or empty list gives null.
     */
    public static <T extends MServiceBo>  List<Map<String, Object>>  toMap(List<T> list){
    	if(list!=null&&list.size()>0) {
    		
    		T t=list.get(0);
    		
    		
    		Map<String,  Method> fields=null;
    		try {
    			
    			fields=getObjectReadFields(t.getClass());
    		 
    			
    		}catch(Exception e) {
    			
    			LOGGER.info("kd.hrmp.hbjm.mservice.helper.MServiceBo.getObjectReadFields error ",e.getMessage());
    			throw new KDException(new ErrorCode("MServiceBo toMap<List>",e.getMessage()));
    			
    		}
    		
    		
    		
    		
    		List<Map<String, Object>> result=new ArrayList<>(list.size());
    		
    		for(T t_s:list) {
    			Map<String, Object> info=MServiceBo.toMap(t_s,fields);
    			result.add(info);
    		}
    		return result;
    		
    	}
    	
    	return null;
    	
    }
    
    
    public static <T extends MServiceBo> Map<String, Object> toMap(T t){
    	if(t==null)return null;
    	
    		
    		Map<String,  Method> fields=null;
    		
    		try {
    			
    			fields=getObjectReadFields(t.getClass());
    			
    		}catch(Exception e) {
    			
    			LOGGER.info("kd.hrmp.hbjm.mservice.helper.MServiceBo.getObjectReadFields error ",e.getMessage());
    			throw new KDException(new ErrorCode("MServiceBo toMap<T>",e.getMessage()));
    			
    		}
    		
    		return MServiceBo.toMap(t,fields);
    }
    /**
     * Returns null when the table is null or empty. Any getter failure aborts the whole conversion
     * with KDException rather than skipping that key.
     */
    private static <T extends MServiceBo> Map<String, Object> toMap(T t, Map<String, Method> fields){
    	
    	if(t==null)return null;
    	try {
    		
    		
    		
    		if(fields!=null&&fields.size()>0) {
    			Map<String, Object> info=new HashMap<>(fields.size());
    			
    			
    			for(Map.Entry<String, Method> ite:fields.entrySet()) {
    				Method f=ite.getValue();
    				
    				// The key is the raw field name, for example "jobCreateOrg". The value is
    				// whatever the getter returns, and HashMap gives no key order.
    				info.put(ite.getKey(),f.invoke(t));
    			}
    			
    			return info;
    			
    		}
    		
    	}catch(Exception e) {
    		
    		LOGGER.info("kd.hrmp.hbjm.mservice.helper.MServiceBo.toMap error ",e.getMessage());
    		throw new KDException(new ErrorCode("MServiceBo toMap<T,MAP>",e.getMessage()));
    	}
    	
    	return null;
    	
    	
    	
    }

  
    public static Map<String, Method> getObjectReadFields(Class<?> classInfo) throws Exception{
    	Class<?>target = classInfo;
    	PropertyDescriptor prop=null;
    	Map<String, Method> result=new HashMap<>(16);
    	 
        // Subclass fields are read first. A superclass field with the same name later overwrites
        // that entry.
        for (; target != null; target = target.getSuperclass()) {
        	final Field[] fields = target.getDeclaredFields();
            if (fields != null && fields.length > 0) {
            	for(Field f:fields) {
            		
            		String fm=f.getName();
            		// Only these exact names are skipped. Any other static or private field still
            		// needs bean-style accessors.
            		if(HRStringUtils.isEmpty(fm)||
            				HRStringUtils.equals(fm, "serialVersionUID")||
            				HRStringUtils.equals(fm, "LOGGER")||
            				HRStringUtils.equals(fm, "SCM_COL")||
            				HRStringUtils.equals(fm, "NAME_COL")
            				)continue;
            		try {
            			
            			
		            	// This PropertyDescriptor constructor needs both a getter (isX for
		            	// boolean) and a setter for the field. A field missing either throws here,
		            	// and the whole conversion fails.
		            	prop = new PropertyDescriptor(f.getName(),target);
		            	Method m=prop.getReadMethod();
		            	if(m!=null)result.put(f.getName(), m);
		            	
	            	}catch(Exception e) {
	            		LOGGER.info("kd.hrmp.hbjm.mservice.helper.MServiceBo.getObjectReadFields error ",e.getMessage());
	            		throw new KDException(new ErrorCode("MServiceBo getObjectReadFields",e.getMessage()));
	            	} 
            		
            		   
            	}
            }
            
        }
        	 
        return result;
    }

    /**
     * Each instance needs an accessible no-argument constructor. A size of 0 gives an empty list,
     * and a negative size makes the ArrayList constructor throw.
     */
    public static <T> List<T> getEmptyBo(Class<T> aclass,int size){
       List<T> datas=new ArrayList<>(size);
        for (int i=0;i<size;i++){
           try {
               datas.add(aclass.newInstance());
           } catch (InstantiationException e) {
               LOGGER.error(e);
               throw new KDException(new ErrorCode("MServiceBo getEmptyBo",e.getMessage()));
           } catch (IllegalAccessException e) {
               LOGGER.error(e);
               throw new KDException(new ErrorCode("MServiceBo getEmptyBo",e.getMessage()));
           }
       }
        return datas;
    }
 
    public String getErrorMsg() {
		return errorMsg;
	}
 

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
	/**
	 * Messages are appended on new lines: adding "a" then "b" gives "a\nb". This does not change
	 * success or errorCode.
	 */
	public void addErrorMsg(String errorMsg) {
		if(HRStringUtils.isEmpty(this.errorMsg))this.errorMsg=errorMsg;
		else this.errorMsg+="\n"+errorMsg;
	}
	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
    
}
