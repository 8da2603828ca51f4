package model;

/**
 * A metatag: its logic name and its type ("String", "Integer", "Date").
 */
public class Metatags 
{
	String logicname;
	String type;
	
	public Metatags(String logicname,String type)
	{
		this.logicname = logicname;
		this.type = type;
	}
	
	/**
	 * @return logic name
	 */
	public String getLogicname()
	{
		return logicname;
	}
	
	/**
	 * @return metatag type
	 */
	public String getType()
	{
		return type;
	}
}
