package model;

/**
 * A stored object of a model, its values held as a JSON string keyed by metatag logic names.
 */
public class Objects 
{
	Integer docModel;
	String metaTag;
	
	public Objects(Integer docModel,String metaTag)
	{
		this.docModel = docModel;
		this.metaTag = metaTag;
	}
	
	/**
	 * @return id of the object's model
	 */
	public Integer getDocModel()
	{
		return docModel;
	}
	
	/**
	 * @return the values' JSON
	 */
	public String getMetaTag()
	{
		return metaTag;
	}
}
