/*
 * Runs ModelsAccess end to end and checks two things: the rows the server reports back, and the
 * class files written into a temporary folder that is new for each test. start builds a new server
 * and a new ModelsAccess before each test, so model rows never carry over from one test to the
 * next. twoModels builds the four rows most tests share. modelClass, classFile and hasMethod look
 * at the generated classes on disk.
 */
package integration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.Models;

import modelsClasses.AbstractModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import server.RestServer;

/**
 * Calls ModelsAccess as a caller does, against the REST stand-in started on a free port with the
 * metatags Title (1, String), Pages (2, Integer), Created (3, Date) and objects 1 and 2.
 */
public class ModelsAccessTest 
{
	/**
	 * Each test gets an empty folder, so class files written by one test are never seen by
	 * another.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	RestServer server;
	ModelsAccess access;
	String path;
	
	@Before
	public void start() throws Exception
	{
		// Port 0 lets the OS pick a free port; the data file path is relative to the working
		// directory.
		server = new RestServer(0, "stubs/data.json");
		// Must run before ModelsAccess is built, since the access classes shown read the base URL
		// in their constructors.
		System.setProperty("integration.baseUrl", "http://localhost:" + server.getPort());
		access = new ModelsAccess();
		// The trailing separator matters: the generator and Reloader append "modelsClasses"
		// directly to this path, and Reloader sends a name to its parent loader when
		// "modelsClasses." starts at index 0.
		path = folder.getRoot() + File.separator;
	}
	
	@After
	public void stop()
	{
		// Stopping frees the port; the next test's server starts with no model rows.
		server.stop();
	}
	
	/** Model 1 "Report" with Title and Created, model 2 "Budget" with Title and Pages. */
	private void twoModels() throws Exception
	{
		// Leaves rows in this order, which later index checks rely on: (1,Title), (1,Created order
		// 2), (2,Title), (2,Pages order 2).
		access.insertModel(1, "Report", 1, true, path);
		access.insertModelId(1, 3, "Report", 2, true, path);
		access.insertModel(1, "Budget", 1, true, path);
		access.insertModelId(2, 2, "Budget", 2, true, path);
	}
	
	private Class<?> modelClass(String name) throws Exception
	{
		// A new loader every call, because Reloader calls defineClass on each load and one loader
		// cannot define the same name twice; this also picks up a rewritten file.
		return new Reloader().loadClass(path + "modelsClasses." + name);
	}
	
	private File classFile(String name)
	{
		// Matches the package folder layout that ModelClassGenerator.writeFile produces under
		// path.
		return new File(path + "modelsClasses" + File.separator + name + ".class");
	}
	
	private boolean hasMethod(String className,String method)
	{
		try 
		{
			// A missing class file also gives false, so assertFalse here passes whether the method
			// or the whole class is absent.
			return Arrays.stream(modelClass(className).getMethods()).anyMatch(m -> m.getName().equals(method));
		}
		catch (Exception e) 
		{
			return false;
		}
	}
	
	@Test
	public void insertModelTakesTheNextIdAndWritesTheClass() throws Exception
	{
		// Ids come from the largest stored id plus one: 0+1, then 1+1.
		assertEquals(Integer.valueOf(1), access.insertModel(1, "My Report", 1, true, path));
		assertEquals(Integer.valueOf(2), access.insertModel(2, "Other", 1, true, path));
		// Metatag 99 is not in the data, so the server refuses the row with 409 and null is
		// expected.
		assertNull(access.insertModel(99, "Ghost", 1, true, path));
		// The space in the model name is expected to become an underscore. Title's type is String,
		// which gives a String getter.
		assertEquals(String.class, modelClass("My_Report").getMethod("getTitle").getReturnType());
		assertEquals(AbstractModel.class, modelClass("My_Report").getSuperclass());
		assertEquals("My_Report", ((Models) access.GETObjectsID(1).get(0)).getModelName());
	}
	
	@Test
	public void insertModelIdAddsAPropertyOnlyUnderTheSameName() throws Exception
	{
		access.insertModel(1, "Report", 1, true, path);
		Models added = access.insertModelId(1, 3, "Report", 2, true, path);
		assertEquals(Integer.valueOf(3), added.getModelspk().getMetaTagId());
		// Created has type Date, so getMethod throws unless the setter takes a Date.
		modelClass("Report").getMethod("setCreated", Date.class);
		
		// Model 1 is named Report, so adding a metatag under "Other" is expected to add no row and
		// leave the class without Pages.
		assertNull(access.insertModelId(1, 2, "Other", 3, true, path));
		assertEquals(2, access.GETObjectsID(1).size());
		assertFalse(hasMethod("Report", "setPages"));
	}
	
	@Test
	public void renameModelMovesTheClassFileUnlessTheNameIsTheSame() throws Exception
	{
		twoModels();
		access.renameModel(1, "Big Report", path);
		assertFalse(classFile("Report").exists());
		assertTrue(hasMethod("Big_Report", "getCreated"));
		// The server renames every row of model 1; the names come back in row order.
		assertEquals("[Title, Created]", access.GETAllTagNameByModelName("Big_Report").toString());
		
		access.renameModel(2, "Budget", path);
		assertTrue(classFile("Budget").exists());
		// Renaming to the same name must keep the class file, not delete it after rewriting it.
		assertEquals(2, access.GETAllMMetatagsByModelId("Budget").size());
	}
	
	@Test
	public void PUTObjectUpdatesTheRow() throws Exception
	{
		access.insertModel(1, "Report", 1, true, path);
		// The server swaps the row with key (1,1) for this one, so order 5 and enabled false are
		// read back.
		Models m = (Models) access.PUTObject(new Models(1, 1, "Report", 5, false), path);
		assertEquals(Integer.valueOf(5), m.getModelOrder());
		Models stored = (Models) access.GETObjectsID(1).get(0);
		assertEquals(Integer.valueOf(5), stored.getModelOrder());
		assertEquals(Boolean.FALSE, stored.getEnabled());
		assertTrue(hasMethod("Report", "getTitle"));
	}
	
	@Test
	public void DELETEObjectRemovesTheModelAndItsClassFile() throws Exception
	{
		twoModels();
		access.DELETEObject(1, path);
		assertFalse(classFile("Report").exists());
		// Four rows minus model 1's two.
		assertEquals(2, access.GETAllObjects().size());
		try 
		{
			// The server answers 404 for model 9; the call must throw before touching any other
			// model's class file.
			access.DELETEObject(9, path);
			fail("an unknown model was deleted");
		}
		catch (Exception e) 
		{
			assertTrue(classFile("Budget").exists());
		}
	}
	
	@Test
	public void DELETEPartialObjectRewritesTheClassThenDeletesIt() throws Exception
	{
		twoModels();
		// Model 1 still has Title, so the class is expected to be rewritten without Created.
		access.DELETEPartialObject(1, 3, "Report", path);
		assertTrue(hasMethod("Report", "getTitle"));
		assertFalse(hasMethod("Report", "getCreated"));
		
		// This removes the last row of model 1, so the class file goes too.
		access.DELETEPartialObject(1, 1, "Report", path);
		assertFalse(classFile("Report").exists());
		assertTrue(access.GETObjectsID(1).isEmpty());
	}
	
	@Test
	public void GETObjectsIDReturnsTheRowsOfOneModel() throws Exception
	{
		twoModels();
		List<Object> rows = access.GETObjectsID(2);
		assertEquals(2, rows.size());
		// Index 1 is Budget's second row, metatag 2 (Pages).
		assertEquals(Integer.valueOf(2), ((Models) rows.get(1)).getModelspk().getMetaTagId());
	}
	
	@Test
	public void GETAllObjectsReturnsEveryRow() throws Exception
	{
		// With no rows, the server sends an empty array.
		assertTrue(access.GETAllObjects().isEmpty());
		twoModels();
		List<Object> rows = access.GETAllObjects();
		assertEquals(4, rows.size());
		assertEquals("Budget", ((Models) rows.get(3)).getModelName());
	}
	
	@Test
	public void GETAllModelsByMetatagIdReturnsTheRowsWithThatMetatag() throws Exception
	{
		twoModels();
		assertEquals(2, access.GETAllModelsByMetatagId(1).size());
		// Only Budget has metatag 2, so the server answers with a single object rather than an
		// array; it is still expected as a one-item list.
		assertEquals("Budget", ((Models) access.GETAllModelsByMetatagId(2).get(0)).getModelName());
	}
	
	@Test
	public void GETDistinctModelsGivesOneEntryPerModel() throws Exception
	{
		twoModels();
		List<Models> models = access.GETDistinctModels();
		assertEquals(2, models.size());
		// Distinct keeps the first row of each model id, so index 1 is model 2.
		assertEquals("Budget", models.get(1).getModelName());
		assertEquals(Integer.valueOf(2), models.get(1).getModelspk().getId());
	}
	
	@Test
	public void GETAllMMetatagsByModelIdFindsTheModelByName() throws Exception
	{
		twoModels();
		List<Models> rows = access.GETAllMMetatagsByModelId("Report");
		assertEquals(2, rows.size());
		// The second Report row is the Created one added with order 2.
		assertEquals(Integer.valueOf(3), rows.get(1).getModelspk().getMetaTagId());
		assertEquals(Integer.valueOf(2), rows.get(1).getModelOrder());
	}
	
	@Test
	public void GETAllTagNameByModelNameGivesTheLogicNames() throws Exception
	{
		twoModels();
		assertEquals("[Title, Pages]", access.GETAllTagNameByModelName("Budget").toString());
		// An unknown name is expected to give an empty list, not an exception.
		assertTrue(access.GETAllTagNameByModelName("None").isEmpty());
	}
	
	@Test
	public void getModelPropertiesMapsTheMetatagTypes() throws Exception
	{
		twoModels();
		Map<String, Class<?>> expected = new HashMap<String, Class<?>>();
		expected.put("Title", String.class);
		expected.put("Created", Date.class);
		// HashMap equality ignores order; only Report's two metatags are expected.
		assertEquals(expected, access.getModelProperties(1));
		assertEquals(Integer.class, access.getModelProperties(2).get("Pages"));
	}
	
	@Test
	public void getObjectInstanceSetsTheValuesAndTheId() throws Exception
	{
		twoModels();
		AbstractModel object = access.getObjectInstance(path, 1);
		assertEquals(Integer.valueOf(1), object.getId());
		assertEquals("Quarterly report", object.getClass().getMethod("getTitle").invoke(object));
		// Created is expected to come back as a Date equal to this parsed value.
		assertEquals(new SimpleDateFormat("dd.MM.yyyy.HH.mm.ss").parse("01.10.2026.09.30.00"),
				object.getClass().getMethod("getCreated").invoke(object));
		AbstractModel budget = access.getObjectInstance(path, 2);
		// Pages is an Integer metatag, so the getter returns a boxed 12.
		assertEquals(12, budget.getClass().getMethod("getPages").invoke(budget));
	}
	
	@Test(expected = Exception.class)
	public void anUnknownObjectThrows() throws Exception
	{
		// Object 99 is not in the data; the server answers 404.
		access.getObjectInstance(path, 99);
	}
}
