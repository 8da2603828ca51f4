package modelsClasses;

/**
 * Superclass of the generated model classes: each instance carries the id of its stored object.
 */
public abstract class AbstractModel 
{
	Integer id;
	
	/**
	 * @param id object id
	 */
	public void setId(Integer id)
	{
		this.id = id;
	}
	
	/**
	 * @return object id
	 */
	public Integer getId()
	{
		return id;
	}
}
