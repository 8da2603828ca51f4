/*
 * Serves model rows kept in memory, and metatags and objects loaded from a JSON data file, over
 * HTTP on localhost. handle passes each request to answer, which picks the endpoint from the
 * method and path and sets the shared status field. handle then sends that status together with
 * the returned body.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.codehaus.jettison.json.JSONArray;
import org.codehaus.jettison.json.JSONObject;

/**
 * Stand-in for the back end's REST server, which can't be had here. It keeps the model rows in
 * memory, serves the metatags and objects of a JSON data file, and answers only the endpoints that
 * the integration classes call. Start: RestServer PORT DATA_FILE (port 0 takes a free one).
 */
public class RestServer implements HttpHandler
{
	List<JSONObject> models = new ArrayList<JSONObject>();
	Map<String, JSONObject> metatags = new HashMap<String, JSONObject>();
	Map<String, JSONObject> objects = new HashMap<String, JSONObject>();
	HttpServer server;
	int status;
	
	public RestServer(int port,String dataFile) throws Exception
	{
		JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8));
		load(data.getJSONArray("metatags"), metatags);
		load(data.getJSONArray("objects"), objects);
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/", this);
		server.start();
	}
	
	public static void main(String[] args) throws Exception
	{
		RestServer s = new RestServer(Integer.parseInt(args[0]), args[1]);
		System.out.println("REST stand-in serving on http://localhost:" + s.getPort());
	}
	
	/**
	 * @return the port it listens on
	 */
	public int getPort()
	{
		return server.getAddress().getPort();
	}
	
	/**
	 * Stops serving.
	 */
	public void stop()
	{
		server.stop(0);
	}
	
	private static void load(JSONArray rows,Map<String, JSONObject> into) throws Exception
	{
		for(int i = 0;i < rows.length(); i++)
			into.put(rows.getJSONObject(i).getString("id"), rows.getJSONObject(i));
	}
	
	@Override
	public synchronized void handle(HttpExchange exchange) throws IOException
	{
		String output;
		try 
		{
			String input = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			output = answer(exchange.getRequestMethod(), exchange.getRequestURI().getPath().substring(1).split("/"), input);
		}
		catch (Exception e) 
		{
			status = 400;
			output = e.toString();
		}
		byte[] body = output.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}
	
	private String answer(String method,String[] path,String input) throws Exception
	{
		status = 200;
		String what = method + " " + String.join("/", path);
		if(what.startsWith("GET metatag/"))
			return found(metatags.get(path[1]));
		if(what.startsWith("GET object/"))
			return found(objects.get(path[1]));
		if(what.equals("GET model/maxId"))
		{
			int max = 0;
			for(JSONObject row : models)
				max = Math.max(max, key(row, "id"));
			return new JSONObject().put("modelspk", new JSONObject().put("id", max)).toString();
		}
		if(what.startsWith("GET model/"))
			return list(rows(Integer.valueOf(path[1]), null));
		if(what.startsWith("GET models"))
		{
			String filter = path.length == 1 ? "all" : path[1];
			Set<Integer> seen = new HashSet<Integer>();
			List<JSONObject> matching = new ArrayList<JSONObject>();
			for(JSONObject row : models)
				if(filter.equals("all") || (filter.equals("distinct") && seen.add(key(row, "id")))
						|| (filter.equals("listtag") && row.getString("modelName").equals(path[2]))
						|| filter.equals("" + key(row, "metaTagId")))
					matching.add(row);
			return list(matching);
		}
		JSONObject row = input.isEmpty() ? null : new JSONObject(input);
		if(what.equals("POST model"))
		{
			if(!rows(key(row, "id"), key(row, "metaTagId")).isEmpty())
				return fail(409, "The model row exists");
			if(!metatags.containsKey("" + key(row, "metaTagId")))
				return fail(409, "No such metatag");
			models.add(row);
			status = 201;
			return row.toString();
		}
		if(what.equals("PUT model"))
		{
			List<JSONObject> old = rows(key(row, "id"), key(row, "metaTagId"));
			if(old.isEmpty())
				return fail(404, "No such model row");
			models.set(models.indexOf(old.get(0)), row);
			return row.toString();
		}
		if(what.equals("PUT model/updateName"))
		{
			List<JSONObject> renamed = rows(key(row, "id"), null);
			for(JSONObject r : renamed)
				r.put("modelName", row.getString("modelName"));
			return renamed.isEmpty() ? fail(404, "No such model") : list(renamed);
		}
		if(what.startsWith("DELETE model/"))
		{
			List<JSONObject> removed = rows(Integer.parseInt(path[1]), path.length > 2 ? Integer.valueOf(path[2]) : null);
			if(removed.isEmpty())
				return fail(404, "No such model row");
			models.removeAll(removed);
			if(path.length > 2)
				status = rows(Integer.parseInt(path[1]), null).isEmpty() ? 202 : 206;
			return list(removed);
		}
		return fail(404, "No such endpoint");
	}
	
	private List<JSONObject> rows(Integer id,Integer metaTagId) throws Exception
	{
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for(JSONObject row : models)
			if(key(row, "id") == id && (metaTagId == null || key(row, "metaTagId") == metaTagId))
				rows.add(row);
		return rows;
	}
	
	private static int key(JSONObject row,String name) throws Exception
	{
		return row.getJSONObject("modelspk").getInt(name);
	}
	
	private static String list(List<JSONObject> rows) throws Exception
	{
		return new JSONObject().put("Models", rows.size() == 1 ? rows.get(0) : new JSONArray(rows)).toString();
	}
	
	private String found(JSONObject row)
	{
		return row == null ? fail(404, "Not found") : row.toString();
	}
	
	private String fail(int code,String message)
	{
		status = code;
		return message;
	}
}
