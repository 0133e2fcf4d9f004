package com.melsatra.jnisdk;

/** 
 * 类名: InfoGroup <br/> 
 * 功能：
 * <p> 设备组信息</p>
 * 
 */
public class InfoGroup {
	
    /**	组ID	*/
    public int dwGroupID;        
    /**	父组ID	*/
    public int dwParentID;  
    /**	排序	*/
    public int dwSequence;  
    /**	组名称	*/
    public String groupName;  
    
    /**
     * Leaves every field at its default: 0 for the IDs and null for groupName.
     */
    public InfoGroup()	{
    }
    
    public InfoGroup(String groupName)	{
        this.groupName = groupName;
    }
    
    /** 
     *  
     * <p>构造函数</p> 
	 * @param nGroupID
	 * @param nParentID
	 * @param nSequence
	 * @param groupName
	 */
	public InfoGroup(int nGroupID, int nParentID, int nSequence, String groupName) {
		this.dwGroupID=nGroupID;
		this.dwParentID=nParentID;
		this.dwSequence=nSequence;  
		// new String(groupName) throws NullPointerException when groupName is null, unlike the
		// one-argument constructor.
		this.groupName= new String(groupName);
		
	}
}
