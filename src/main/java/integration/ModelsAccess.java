package integration;

import com.sun.jersey.api.client.ClientResponse;
import com.sun.jersey.api.client.WebResource;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import model.Metatags;
import model.Models;
import model.Objects;

import modelsClasses.AbstractModel;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.ObjectWriter;
import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

/**
 * Client for the model REST endpoints under baseUrl. It also keeps the generated model class files
 * under modelClassPath in step with the server rows. Most methods print failures to standard error
 * and rethrow them, but insertModel, insertModelId and renameModel only print them.
 */
public class ModelsAccess 
{
	String baseUrl;
	MetatagsAccess metatagAccess;	
	ObjectsAccess objectAccess;	
	ModelClassGenerator modelGenerator;
	
	public ModelsAccess()
	{
		// The base URL is read once, so a later change in IntegrationFactory does not reach this
		// instance.
		baseUrl = IntegrationFactory.getBaseURL();
		metatagAccess = new MetatagsAccess();	
		objectAccess = new ObjectsAccess();	
		modelGenerator = new ModelClassGenerator();
	}
	
	/**
	 * The function receives the model attributes as it appears in the database except the 
	 * primary key, the distinct files are already hyphened.
	 * The function automatically generates the model primary key and returns the model key if it was successfully inserted.
	 * In the case of failure or repeated primary key or primary key composed by the same values the function returns null.
	 * @param metaTagId metatag id
	 * @param modelName model name
	 * @param modelOrder model order
	 * @param enabled boolean
	 * @param modelClassPath path to the models classes files
	 * @return  max primary key returned by the database + 1
	 */
	public Integer insertModel(Integer metaTagId,String modelName, Integer modelOrder,Boolean enabled,String modelClassPath) 
	{
		Integer modelId = null;
		Models m;
		try 
		{
			// The id comes from a separate request before the POST. If that lookup or the POST
			// fails, null is returned.
			modelId = generateModelId();
			m = new Models(modelId,metaTagId,modelName,modelOrder,enabled);				
			POSTObject(m,modelClassPath);
		}		
		catch (Exception e) 
		{
			System.err.println(e);
			modelId = null;
		}
		return modelId;
	}
	
	/**
	 * Asks the database for the current max model id and generates the next one.
	 * @return  max primary key returned by the database + 1
	 */
	private Integer generateModelId() throws Exception
	{
		Integer maxValue = null;					
		try 
		{
			WebResource wr = IntegrationFactory.getClient().resource(baseUrl + "/model/maxId");
    		ClientResponse  response = wr.type("application/json").get(ClientResponse.class);	
			String output = response.getEntity(String.class);
			Integer status = response.getStatus();
			if(status >= 400)
				throw new Exception(output);			

			JSONObject result = new JSONObject(output);
			JSONObject pk = result.getJSONObject("modelspk");
			maxValue = pk.getInt("id");				
		}
		catch (Exception e) 
		{
			System.err.println(e);
			throw e;
		}
								
		// The next id is the current maximum plus one, so a maximum of 41 yields 42. A response
		// without modelspk.id throws instead of returning.
		return maxValue + 1;
	}
	
	/**
	 * The function receives all the model primary key and the other model attributes as it appears in the database.
	 * The distinct files are already hyphened.
	 * If the primary key was successfully inserted the function returns the inserted model.
	 * In the case of failure or repeated primary key, the function returns null.
	 * @param modelId model id
	 * @param metaTagId metatag id
	 * @param modelName model name
	 * @param modelOrder model order
	 * @param enabled boolean
	 * @param modelClassPath path to the models classes files
	 * @return  model inserted
	 */
	public Models insertModelId(Integer modelId,Integer metaTagId,String modelName, Integer modelOrder,Boolean enabled,String modelClassPath) 
	{
		Object obj = null;	
		String modelNameAux = modelName.replace(" ","_");
		Models m2 = new Models(modelId, metaTagId,modelName,modelOrder,enabled);	
		
		try 
		{	
			// check that the existing model with this id has the same name
			Models m1 = (Models) GETObjectsID(modelId).get(0);
			// Stored names use underscores for spaces, which is why the converted name is
			// compared, so "my model" matches a stored "my_model".
			if(!m1.getModelName().equals(modelNameAux))
			{
				// the id belongs to a model with another name so we cant insert
				throw new Exception("The model with the id = " + modelId + " dont have the name = " + modelNameAux);
			}
			obj = POSTObject(m2,modelClassPath);
		}		
		catch (Exception e) 
		{
			System.err.println(e);
		} 
		return (Models) obj;
	}
	
	/**
	 * The function accepts the old and new model name.
	 * If the model name changed successfully the function generates the model class file.
	 * In the case of failure the model name is not modified and the function records another Exception.
	 * @param modelId model id
	 * @param newModelName new model name
	 * @param modelClassPath path to the models classes files
	 */
	public void renameModel(Integer modelId,String newModelName,String modelClassPath) 
	{
		String modelNameAux = newModelName.replace(" ","_");
		// This constructor fills only the id and the name, and the name already carries
		// underscores.
		Models m2 = new Models(modelId,modelNameAux);			
		
		try 
		{	
			// A missing id makes get(0) throw. That failure and an unchanged name are only
			// printed, never passed to the caller.
			Models m1 = (Models) GETObjectsID(modelId).get(0);
			// check if the new model name is the same as the old one			
			if(m1.getModelName().equals(modelNameAux))
				throw new Exception("New name = old name");
			
			UpdateModelName(m1.getModelName(), m2,modelClassPath);				
		}		
		catch (Exception e) 
		{
			System.err.println(e);			
		} 				
	}
	
	/**
	 * The function accepts the old model name and the new model to generate the model classes file.
	 * If the model name changed successfully the function generates the model class file.
	 * In the case of failure the model name is not modified and throws another Exception.
	 * @param oldModelName old model name
	 * @param newModel model with the new name
	 * @param modelClassPath path to the models classes files
	 */
	private void UpdateModelName(String oldModelName ,Models newModel,String modelClassPath) throws Exception
	{
		try 
		{
			JSONObject JsonObjectReq = null;			
			ObjectMapper mapper = new ObjectMapper();
			ObjectWriter ow = mapper.writer().withDefaultPrettyPrinter();			
			String json = ow.writeValueAsString(newModel);
			JsonObjectReq = new JSONObject(json);	
			
			String oldNameAux = oldModelName.replace(" ","_");
			String newNameAux = newModel.getModelName().replace(" ","_");
			
			WebResource wr = IntegrationFactory.getClient().resource(baseUrl + "/model/updateName");
			ClientResponse  response = wr.accept("application/json").put(ClientResponse.class, JsonObjectReq);			
			String output = response.getEntity(String.class);
			Integer status = response.getStatus();
			// The server rename comes first, so a rejected rename leaves both class files
			// untouched. The old file is deleted before the new one is written.
			if(status >= 400)
				throw new Exception(output);									
			
			//delete the file correspondent to the old model name
			ModelClassGenerator.deleteClassFile(modelClassPath, "modelsClasses." + oldNameAux);
			
			//create a new class file for the new model name
			ModelClassGenerator.generateModelClass(modelClassPath, "modelsClasses." + newNameAux, 
					getModelProperties(newModel.getModelspk().getId()), newModel.getModelspk().getId());
					
		}
		catch (Exception e) 
		{
			System.err.println(e);
			throw e;
		}		
	}
	
	 /**
     * The function realizes the POST command in the interface
     * @param obj
     * @param modelClassPath	
     * @return
     * @throws Exception
     */
	public Object POSTObject(Object obj,String modelClassPath) throws Exception
	{
		JSONObject JsonObjectReq = null;	
		
		ObjectMapper mapper = new ObjectMapper();
		ObjectWriter ow = mapper.writer().withDefaultPrettyPrinter();		
		String json = ow.writeValueAsString(obj);
		// obj must serialise with a modelName field, or the get below throws. Spaces in it are
		// sent as underscores, e.g. "my model" becomes "my_model".
		JsonObjectReq = new JSONObject(json);
		
		// update model name directly in json file
		JsonObjectReq.put("modelName", JsonObjectReq.get("modelName").toString().replace(" ","_"));
		
		Models m = null;
		
		try 
		{	
			WebResource wr = IntegrationFactory.getClient().resource(baseUrl + "/model");
        	ClientResponse response = wr.accept("application/json")
        			.post(ClientResponse.class, JsonObjectReq);		
			String output = response.getEntity(String.class);
			Integer status = response.getStatus();
			// Here any status from 300 up counts as failure, while the other calls only fail from
			// 400 up.
			if(status >= 300)
				throw new Exception(output);

			JSONObject result = new JSONObject(output);
			JSONObject pk = result.getJSONObject("modelspk");
			String modelName = result.getString("modelName").replace(" ","_");
			// The class file is named from the name the server returns. Its properties are fetched
			// after the insert, so the new metatag is included.
			m = new Models(pk.getInt("id"), pk.getInt("metaTagId") , modelName, result.getInt("modelOrder"), result.getBoolean("enabled"));		
			
			//if a new model was created creates a new file
			ModelClassGenerator.generateModelClass(modelClassPath, "modelsClasses." + m.getModelName(), 
					getModelProperties(m.getModelspk().getId()), m.getModelspk().getId());
			
		}
		catch (Exception e) 
		{
			System.err.println(e);
			throw e;
		}								
		return m;
	}
	
	 /**
     * The function realizes the PUT command in the interface
     * @param obj
     * @param modelClassPath
     * @return
     * @throws Exception
     */
	public Object PUTObject(Object obj,String modelClassPath) throws Exception
	{
		JSONObject JsonObjectReq = null;		
		ObjectMapper mapper = new ObjectMapper();
		ObjectWriter ow = mapper.writer().withDefaultPrettyPrinter();		
		String json = ow.writeValueAsString(obj);
		JsonObjectReq = new JSONObject(json);
		
		// update model name directly in json file
		JsonObjectReq.put("modelName", JsonObjectReq.get("modelName").toString().replace(" ","_"));
		
		Models m = null;
		
		try 
		{			
			WebResource wr = IntegrationFactory.getClient().resource(baseUrl + "/model");
        	ClientResponse response = wr.accept("application/json")
        			.put(ClientResponse.class, JsonObjectReq);		
			String output = response.getEntity(String.class);
			Integer status = response.getStatus();
			if(status >= 400)
				throw new Exception(output);

			JSONObject result = new JSONObject(output);
			JSONObject pk = result.getJSONObject("modelspk");
			String modelName = result.getString("modelName").replace(" ","_");
			// The class file is regenerated from the row the server returns after the update.
			m = new Models(pk.getInt("id"), pk.getInt("metaTagId") , modelName, result.getInt("modelOrder"), result.getBoolean("enabled"));		
			
			//creates a new file
			ModelClassGenerator.generateModelClass(modelClassPath, "modelsClasses." + m.getModelName(), 
												   getModelProperties(m.getModelspk().getId()), m.getModelspk().getId());				

		}
		catch (Exception e) 
		{
			System.err.println(e);
			throw e;
		}								
		return m;
	}
	
	/**
     * The function realizes the DELETE command in the interface and
     * if successfully removed from database, deletes the model file
     * @param id
     * @param modelClassPath
     * @throws Exception
     */
	public void DELETEObject(Integer id,String modelClassPath) throws Exception
	{
		try 
		{			
			// the class file is named after the model, so the name is read before the delete
			String modelName = ((Models) GETObjectsID(id).get(0)).getModelName();
			WebResource wr = IntegrationFactory.getClient().resource(baseUrl +"/model/" + id);
        	ClientResponse response = wr.accept("application/json")
        			.delete(ClientResponse.class);
			String output = response.getEntity(String.class);
			Integer status = response.getStatus();			
			if(status >= 400)
			{
				throw new Exception(output);
			}	
			// The class file is removed only after the server accepted the delete, so a rejected
			// delete keeps it.
			ModelClassGenerator.deleteClassFile(modelClassPath, "modelsClasses." + modelName);
		}
		catch (Exception e) 
		{
			System.err.println(e);
			throw e;
		}								
	}
	
	/**
     * The function realizes the DELETE command in the interface.
     * Depending on the response status the model file is regenerated (206)
     * or deleted (202).
     * @param id
     * @param metatagId
     * @param modelName
     * @param modelClassPath
     * @throws Exception
     */
	public void DELETEPartialObject(Integer id,Integer metatagId, String modelName, String modelClassPath) throws Exception
	{
		try 
		{
			WebResource wr = IntegrationFactory.getClient().resource(baseUrl +"/model/" + id + "/" + metatagId);
        	ClientResponse response = wr.accept("application/json").delete(ClientResponse.class);							
			// Only 206 and 202 touch the class file. Any other status below 400, such as 200 or
			// 204, leaves the file as it is. The body is never read, so a failure carries an empty
			// message.
			Integer status = response.getStatus();			
			if(status >= 400)
				throw new Exception("");			
			
			//the model still has metatags, so the model file needs to be renewed
			if(status == 206)				
				ModelClassGenerator.generateModelClass(modelClassPath, "modelsClasses." + modelName, 
						getModelProperties(id), id);	
			
			//if was the last metatag, deletes the model file
			if(status == 202)
				ModelClassGenerator.deleteClassFile(modelClassPath, "modelsClasses." + modelName);
		}
		catch (Exception e) 
		{
			System.err.println(e);
			throw e;
		}								
		
	}
	
	@SuppressWarnings("unchecked")
	/**
	 * The function receives the primary key of the model that you 
	 * want to search and returns the objects.
	 * @param id models Model id. A single parameter should be used if the primary key composed by only one attribute.
	 * @return models - lista de modelos
	 */
	public List<Object> GETObjectsID(Object id) throws Exception
	{
		List<Object> list = new ArrayList<Object>();
	
		try 
		{				
			WebResource wr = IntegrationFactory.getClient().resource(baseUrl+"/model/" + id);
        	ClientResponse response = wr.type("application/json").get(ClientResponse.class);	
			String output = response.getEntity(String.class);
			Integer status = response.getStatus();
			if(status >= 400)
				throw new Exception(output);

			JSONObject result = new JSONObject(output);
			// "Models" comes as an array for several rows and as a bare object for one. Any other
			// value leaves the list empty, and a missing key throws. Each row is one (id,
			// metaTagId) pair, so a model with three metatags comes back as three entries.
			Object models = result.get("Models");		
			if(models instanceof JSONArray)
			{
				JSONArray JsonArray = (JSONArray) models; 
				for (int i = 0;i < JsonArray.length(); i++) 
				{
					JSONObject json = JsonArray.getJSONObject(i);
					JSONObject pk = json.getJSONObject("modelspk");
					list.add(new Models(pk.getInt("id"), pk.getInt("metaTagId"),json.getString("modelName"),json.getInt("modelOrder"),json.getBoolean("enabled")));
				}
			}
			else if(models instanceof JSONObject)
			{
				JSONObject JsonObject = (JSONObject) models; 
				JSONObject pk = JsonObject.getJSONObject("modelspk");
				list.add(new Models(pk.getInt("id"), pk.getInt("metaTagId"),JsonObject.getString("modelName"),JsonObject.getInt("modelOrder"),JsonObject.getBoolean("enabled")));
			}
				
		}
		catch (Exception e) 
		{
			System.err.println(e);
			throw e;
		}
				
		return list;
	}
	
	@SuppressWarnings("unchecked")
	/**
	 * Returns all the models stored in the database.
	 * @return All the model objects
	 */
	public List<Object> GETAllObjects() throws Exception
	{
		List<Object> list = new ArrayList<Object>();		
		try 
		{			
			WebResource wr = IntegrationFactory.getClient().resource(baseUrl +"/models");
        	ClientResponse response = wr.type("application/json").get(ClientResponse.class);	
			String output = response.getEntity(String.class);
			Integer status = response.getStatus();
			if(status >= 400)
				throw new Exception(output);
				
			JSONObject result = new JSONObject(output);
			Object models = result.get("Models");		
			if(models instanceof JSONArray)
			{
				JSONArray JsonArray = (JSONArray) models; 
				for (int i = 0;i < JsonArray.length(); i++) 
				{
					JSONObject tag = JsonArray.getJSONObject(i);
					JSONObject pk = tag.getJSONObject("modelspk");
					list.add(new Models(pk.getInt("id"), pk.getInt("metaTagId"),tag.getString("modelName"),tag.getInt("modelOrder"),tag.getBoolean("enabled")));
				}
			}
			else if(models instanceof JSONObject)
			{
				JSONObject JsonObject = (JSONObject) models; 
				JSONObject pk = JsonObject.getJSONObject("modelspk");
				list.add(new Models(pk.getInt("id"), pk.getInt("metaTagId"),JsonObject.getString("modelName"),JsonObject.getInt("modelOrder"),JsonObject.getBoolean("enabled")));
			}
		}
		catch (Exception e) 
		{
			System.err.println(e);
			throw e;
		}								
		return list;
	}
		
	/**
	 * The function receives the a metatag id and returns the list of models
	 * in which the metatag is present.
	 * @param id metatag id
	 * @return models - lista de modelos
	 */	
	
	@SuppressWarnings("unchecked")
	public List<Object> GETAllModelsByMetatagId(Integer id) throws Exception
	{		
		List<Object> list = new ArrayList<Object>();	
		try 
		{			
			WebResource wr = IntegrationFactory.getClient().resource(baseUrl + "/models/" + id);
        	ClientResponse response = wr.type("application/json").get(ClientResponse.class);	
			String output = response.getEntity(String.class);
			Integer status = response.getStatus();
			if(status >= 400)
				throw new Exception(output);

			JSONObject result = new JSONObject(output);
			Object models = result.get("Models");		
			if(models instanceof JSONArray)
			{
				JSONArray JsonArray = (JSONArray) models; 
				for (int i = 0;i < JsonArray.length(); i++) 
				{
					JSONObject tag = JsonArray.getJSONObject(i);
					JSONObject pk = tag.getJSONObject("modelspk");
					list.add(new Models(pk.getInt("id"), pk.getInt("metaTagId"),tag.getString("modelName"),tag.getInt("modelOrder"),tag.getBoolean("enabled")));
				}
			}
			else if(models instanceof JSONObject)
			{
				JSONObject JsonObject = (JSONObject) models;
				JSONObject pk = JsonObject.getJSONObject("modelspk");
				list.add(new Models(pk.getInt("id"), pk.getInt("metaTagId"),JsonObject.getString("modelName"),JsonObject.getInt("modelOrder"),JsonObject.getBoolean("enabled")));
			}
		}
		catch (Exception e) 
		{
			System.err.println(e);		
			throw e;
		}		
		return list;
	}
	
	/**
	 * Returns the metatags present in the model represented by the primary key
	 * @param modelId model id
	 * @return Map<String, Class<?>>
	 */
	public Map<String, Class<?>> getModelProperties(Integer modelId) throws Exception
	{
		Map<String, Class<?>> props = new HashMap<String, Class<?>>(); 
		
		try
		{			
			List<Object> listModels = GETObjectsID(modelId);
			Iterator<Object> it = listModels.iterator();
			while(it.hasNext())
			{
				Models model = (Models) it.next();	
				Metatags metatag = (Metatags) metatagAccess.GETObjectsID(model.getModelspk().getMetaTagId());
			
				// Keys are metatag logic names, so two metatags sharing a logic name keep only the
				// later type. A model with no rows gives an empty map.
				props.put(metatag.getLogicname(), metatagAccess.transformMetatype(metatag.getType()));
			}											
		}
		catch (Exception e) 
		{
			throw e;
		}

		return props;		
	}
	
	/**
	 * Returns the object json and the generated class which carries this json
	 * @param modelClassPath path of models classes files
	 * @param objId json object id
	 * @return AbstractModel
	 */
	public AbstractModel getObjectInstance(String modelClassPath,Integer objId) throws Exception
	{		
		JSONObject JsonMetatag = null;		
		Object obj = null;
		Models m;
		
		try 
		{
			Objects objs  = (Objects) objectAccess.GETObjectsID(objId);
			
			m = (Models) GETObjectsID(objs.getDocModel()).get(0);
			
			JsonMetatag = new JSONObject(objs.getMetaTag());
			Map<String, Class<?>> classProperties = getModelProperties(objs.getDocModel());
													
			// This must match the name the class generator used: "modelsClasses." plus the model
			// name with spaces as underscores.
			Class<?> clazz = new Reloader().loadClass(modelClassPath + "modelsClasses." + 
											 			m.getModelName().replace(" ","_"));
			// The instance is created through its no-argument constructor. Its id is set to objId
			// only after all setters have run.
			obj = clazz.newInstance();

			Iterator<String>it = JsonMetatag.keys();		
			while(it.hasNext())
			{
				String key = it.next();
				Object value = JsonMetatag.get(key); 
				// Every key in the stored metatag JSON must be one of the model's metatags. A key
				// missing from classProperties leaves propertyType null, and the equals call below
				// then throws. Setters are looked up as "set" plus the key verbatim, with the metatag's
				// mapped type as the parameter type.
				Class<?> propertyType = classProperties.get(key);
				
				//dates are stored as strings, convert them before calling the setter
				if(propertyType.equals(Date.class) && isValidDate(value.toString()))
				{
					// Only a Date-typed value that parses is converted. A Date-typed value that
					// does not parse reaches the setter as the raw stored value.
					Object date = stringToDate(value.toString());
					clazz.getMethod("set" + key, propertyType ).invoke(obj, date);
				}
				else
					clazz.getMethod("set" + key, propertyType ).invoke(obj, value);				
			}		
			
		} 
		catch (Exception e) 
		{
			throw e;
		}

		((AbstractModel) obj).setId(objId);
		return (AbstractModel) obj;
	}
	
	/** 
	 * If valid format transforms a string into a date
	 * @param dateValue
	 * in the database dates are represented this way 01.01.2001.00.00.00
	 * @return Object
	 */
	@SuppressWarnings("deprecation")
	private Object stringToDate(String dateValue) 
	{
		// A new formatter is made per call because SimpleDateFormat is not thread-safe.
		// "01.01.2001.00.00.00" is 1 January 2001 at midnight in the default time zone. The parser
		// is lenient, so "32.01.2001.00.00.00" gives 1 February 2001. On a ParseException the
		// trace is printed and null is returned.
		DateFormat df = new SimpleDateFormat("dd.MM.yyyy.HH.mm.ss");
		Date dateRes = null;
		try 
		{			
			dateRes = df.parse(dateValue);
		} 
		catch (ParseException e) 
		{
			e.printStackTrace();
		}

		return dateRes;
	}
	
	/** 
	 * Used to check if the date format is valid
	 * in the database dates are represented this way 01.01.2001.00.00.00
	 * @param dateString
	 * @return boolean
	 */
	private boolean isValidDate(String dateString) 
	{
		// Lenient parsing accepts some strings outside the exact pattern, such as a day of 32
		// rolling into the next month, so those count as valid here.
		SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy.HH.mm.ss");
	 	try 
	 	{
	 		df.parse(dateString);
	 		return true;
	  	}  
	  	catch (ParseException e)
      	{
			return false;
		}
	}
	
	@SuppressWarnings("unchecked")
	/**
	 * Returns the distinct models, with only their id and name filled.
	 * @return list
	 */
	public List<Models> GETDistinctModels() throws Exception
	{
		List<Models> list = new ArrayList<Models>();
	
		try 
		{				
			WebResource wr = IntegrationFactory.getClient().resource(baseUrl + "/models/distinct");
        	ClientResponse response = wr.type("application/json").get(ClientResponse.class);	
			String output = response.getEntity(String.class);
			Integer status = response.getStatus();
			if(status >= 400)
				throw new Exception(output);

			JSONObject result = new JSONObject(output);
			Object models = result.get("Models");		
			if(models instanceof JSONArray)
			{
				JSONArray JsonArray = (JSONArray) models; 
				for (int i = 0;i < JsonArray.length(); i++) 
				{
					JSONObject tag = JsonArray.getJSONObject(i);
					JSONObject pk = tag.getJSONObject("modelspk");
					// Only id and name are read here, and the other fields are not taken from the
					// response.
					list.add(new Models(pk.getInt("id"),tag.getString("modelName")));
				}
			}
			else if(models instanceof JSONObject)
			{
				JSONObject JsonObject = (JSONObject) models;
				JSONObject pk = JsonObject.getJSONObject("modelspk");
				list.add(new Models(pk.getInt("id"),JsonObject.getString("modelName")));
			}			
		}
		catch (Exception e) 
		{
			System.err.println(e);
			throw e;
		}
				
		return list;
	}

	@SuppressWarnings("unchecked")
	/**
	 * Returns Models with same ModelId and ModelName but with different MetatagIds.
	 * @param modelName model name
	 * @return models - lista de modelos
	 */
	public List<Models> GETAllMMetatagsByModelId(String modelName) throws Exception
	{
		List<Models> list = new ArrayList<Models>();	
		try 
		{			
			WebResource wr = IntegrationFactory.getClient().resource(baseUrl + "/models/listtag/" + modelName);
        	ClientResponse response = wr.type("application/json").get(ClientResponse.class);	
			String output = response.getEntity(String.class);
			Integer status = response.getStatus();
			if(status >= 400)
				throw new Exception(output);
						
			JSONObject result = new JSONObject(output);
			Object models = result.get("Models");		
			if(models instanceof JSONArray)
			{
				JSONArray JsonArray = (JSONArray) models; 
				for (int i = 0;i < JsonArray.length(); i++) 
				{
					JSONObject tag = JsonArray.getJSONObject(i);
					JSONObject pk = tag.getJSONObject("modelspk");
					list.add(new Models(pk.getInt("id"), pk.getInt("metaTagId"),tag.getString("modelName"),tag.getInt("modelOrder"),tag.getBoolean("enabled")));
				}
			}
			else if(models instanceof JSONObject)
			{
				JSONObject JsonObject = (JSONObject) models;
				JSONObject pk = JsonObject.getJSONObject("modelspk");
				list.add(new Models(pk.getInt("id"), pk.getInt("metaTagId"),JsonObject.getString("modelName"),JsonObject.getInt("modelOrder"),JsonObject.getBoolean("enabled")));
			}
		}
		catch (Exception e) 
		{
			System.err.println(e);
			throw e;
		}		
		return list;
	}
	
	/**
	 * Returns all the names of the metatags present in the model with the given name
	 * @param modelName model name
	 * @return List<String>
	 */
	public List<String> GETAllTagNameByModelName(String modelName) throws Exception
	{
		List<String> listRes = new ArrayList<String>(); 
		List<Models> listModels = GETAllMMetatagsByModelId(modelName);
		Iterator<Models> it = listModels.iterator();
		while(it.hasNext())
		{
			Models m = it.next();
			Metatags meta = (Metatags) metatagAccess.GETObjectsID(m.getModelspk().getMetaTagId());
			// There is one name per row, in the order the server lists them. A model without rows
			// gives an empty list.
			listRes.add(meta.getLogicname());
		}	
		
		return listRes;		
	}				
}
