package model;

/**
 * One model row: a model id and one of its metatags, with the model name, the metatag order and
 * whether it is enabled. Jackson writes it through its getters.
 */
public class Models 
{
	ModelsPK modelspk;
	String modelName;
	Integer modelOrder;
	Boolean enabled;
	
	public Models(Integer modelId,Integer metaTagId,String modelName,Integer modelOrder,Boolean enabled)
	{
		this.modelspk = new ModelsPK(modelId,metaTagId);
		this.modelName = modelName;
		this.modelOrder = modelOrder;
		this.enabled = enabled;
	}
	
	/**
	 * Fills only the model id and the model name.
	 */
	public Models(Integer modelId,String modelName)
	{
		this(modelId,null,modelName,null,null);
	}
	
	/**
	 * @return primary key
	 */
	public ModelsPK getModelspk()
	{
		return modelspk;
	}
	
	/**
	 * @return model name
	 */
	public String getModelName()
	{
		return modelName;
	}
	
	/**
	 * @return metatag order in the model
	 */
	public Integer getModelOrder()
	{
		return modelOrder;
	}
	
	/**
	 * @return boolean
	 */
	public Boolean getEnabled()
	{
		return enabled;
	}
}
