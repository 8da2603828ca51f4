package integration;

import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;

import model.Objects;

import org.codehaus.jettison.json.JSONObject;

/**
 * Client for the object REST endpoints under baseUrl.
 */
public class ObjectsAccess 
{
	String baseUrl;
	
	public ObjectsAccess()
	{
		baseUrl = IntegrationFactory.getBaseURL();
	}
	
	/**
	 * The function receives the object id and returns the stored object.
	 * @param id object id
	 * @return Objects
	 */
	public Object GETObjectsID(Integer id) throws Exception
	{
		Objects o = null;
		try 
		{
			WebResource wr = IntegrationFactory.getClient().resource(baseUrl + "/object/" + id);
        	ClientResponse response = wr.type("application/json").get(ClientResponse.class);	
			String output = response.getEntity(String.class);
			Integer status = response.getStatus();
			if(status >= 400)
				throw new Exception(output);

			JSONObject result = new JSONObject(output);
			o = new Objects(result.getInt("docModel"), result.getString("metaTag"));
		}
		catch (Exception e) 
		{
			System.err.println(e);
			throw e;
		}
		return o;
	}
}
