import integration.ModelsAccess;

import java.io.File;
import java.nio.file.Files;

import model.Models;

import modelsClasses.AbstractModel;

/**
 * Example: runs a few calls of ModelsAccess against the REST server at the base URL given as the
 * first argument (by default the stand-in on port 8080), with a class folder of its own.
 */
public class Example 
{
	public static void main(String[] args) throws Exception
	{
		System.setProperty("integration.baseUrl", args.length > 0 ? args[0] : "http://localhost:8080");
		String modelClassPath = Files.createTempDirectory("modelsClasses") + File.separator;
		ModelsAccess access = new ModelsAccess();
		
		Integer modelId = access.insertModel(1, "Quarterly Report", 1, true, modelClassPath);
		System.out.println("insertModel: model " + modelId);
		Models added = access.insertModelId(modelId, 3, "Quarterly Report", 2, true, modelClassPath);
		System.out.println("insertModelId: metatag " + added.getModelspk().getMetaTagId() + " added to " + added.getModelName());
		for(Object row : access.GETAllObjects())
		{
			Models m = (Models) row;
			System.out.println("row: model " + m.getModelspk().getId() + " " + m.getModelName() + ", metatag " + m.getModelspk().getMetaTagId() + ", order " + m.getModelOrder());
		}
		System.out.println("metatags of " + added.getModelName() + ": " + access.GETAllTagNameByModelName(added.getModelName()));
		
		AbstractModel object = access.getObjectInstance(modelClassPath, 1);
		System.out.println("object " + object.getId() + " is a " + object.getClass().getName());
		for(String property : access.getModelProperties(modelId).keySet())
			System.out.println("  get" + property + "() = " + object.getClass().getMethod("get" + property).invoke(object));
	}
}
