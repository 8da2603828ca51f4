package integration;

import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Loads a generated model class from its file each time it is asked, so a rewritten file is seen.
 * A name is a path followed by "modelsClasses." and the model name; every other name goes to the
 * parent loader, so the generated classes share AbstractModel with the caller.
 */
public class Reloader extends ClassLoader 
{
	public Reloader()
	{
		super(Reloader.class.getClassLoader());
	}
	
	/**
	 * @param name modelClassPath + "modelsClasses." + model name, or any other class name
	 * @return the class
	 */
	@Override
	public Class<?> loadClass(String name) throws ClassNotFoundException
	{
		int start = name.lastIndexOf("modelsClasses.");
		if(start <= 0)
			return super.loadClass(name);
		String className = name.substring(start);
		try 
		{
			byte[] bytes = Files.readAllBytes(Paths.get(name.substring(0, start) + className.replace('.', '/') + ".class"));
			return defineClass(className, bytes, 0, bytes.length);
		}
		catch (Exception e) 
		{
			System.err.println(e);
			throw new ClassNotFoundException(name, e);
		}
	}
}
