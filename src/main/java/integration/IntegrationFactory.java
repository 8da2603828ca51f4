package integration;

import com.sun.jersey.api.client.Client;

/**
 * Gives the access classes the REST base URL and the one Jersey client they share.
 */
public class IntegrationFactory 
{
	private static Client client;
	
	/**
	 * The base URL is read from the system property integration.baseUrl, by default a server on
	 * this machine.
	 * @return base URL of the REST endpoints
	 */
	public static String getBaseURL()
	{
		return System.getProperty("integration.baseUrl", "http://localhost:8080");
	}
	
	/**
	 * @return the shared Jersey client, made on the first call
	 */
	public static synchronized Client getClient()
	{
		if(client == null)
			client = Client.create();
		return client;
	}
}
