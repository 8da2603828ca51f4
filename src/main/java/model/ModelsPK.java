package model;

/**
 * Primary key of a model row: the model id and the id of one of its metatags.
 */
public class ModelsPK 
{
	Integer id;
	Integer metaTagId;
	
	public ModelsPK(Integer id,Integer metaTagId)
	{
		this.id = id;
		this.metaTagId = metaTagId;
	}
	
	/**
	 * @return model id
	 */
	public Integer getId()
	{
		return id;
	}
	
	/**
	 * @return metatag id
	 */
	public Integer getMetaTagId()
	{
		return metaTagId;
	}
}
