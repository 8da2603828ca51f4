package integration;

import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;

import java.util.Date;

import model.Metatags;

import org.codehaus.jettison.json.JSONObject;

/**
 * Client for the metatag REST endpoints under baseUrl.
 */
public class MetatagsAccess 
{
	String baseUrl;
	
	public MetatagsAccess()
	{
		baseUrl = IntegrationFactory.getBaseURL();
	}
	
	/**
	 * The function receives the metatag id and returns the metatag.
	 * @param id metatag id
	 * @return Metatags
	 */
	public Object GETObjectsID(Integer id) throws Exception
	{
		Metatags m = null;
		try 
		{
			WebResource wr = IntegrationFactory.getClient().resource(baseUrl + "/metatag/" + id);
        	ClientResponse response = wr.type("application/json").get(ClientResponse.class);	
			String output = response.getEntity(String.class);
			Integer status = response.getStatus();
			if(status >= 400)
				throw new Exception(output);

			JSONObject result = new JSONObject(output);
			m = new Metatags(result.getString("logicname"), result.getString("type"));
		}
		catch (Exception e) 
		{
			System.err.println(e);
			throw e;
		}
		return m;
	}
	
	/**
	 * Maps a metatag type to the class of its values.
	 * @param type metatag type
	 * @return Integer for "Integer", Date for "Date", String for any other
	 */
	public Class<?> transformMetatype(String type)
	{
		if(type.equals("Integer"))
			return Integer.class;
		if(type.equals("Date"))
			return Date.class;
		return String.class;
	}
}
